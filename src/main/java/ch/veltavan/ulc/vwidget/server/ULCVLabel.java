/*
 * Standard ULC label built with an icon; the only difference is the client-side class named in
 * typeString.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.util.ULCIcon;

public class ULCVLabel extends ULCLabel
{
  
  public ULCVLabel(ULCIcon icon)
  {
    super(icon);
  }
  
  @Override
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVLabel";
  }


}

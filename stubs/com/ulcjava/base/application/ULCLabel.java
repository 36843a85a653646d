// Stand-in for ULC's ULCLabel (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.datatype.IDataType;
import com.ulcjava.base.application.util.ULCIcon;

/** A label with a text and an icon; its client half is a UILabel. */
public class ULCLabel extends ULCComponent
{
  private String fText;
  private ULCIcon fIcon;
  private IDataType fDataType;

  public ULCLabel()
  {
  }

  public ULCLabel(String text)
  {
    setText(text);
  }

  public ULCLabel(ULCIcon icon)
  {
    setIcon(icon);
  }

  public String getText()
  {
    return fText;
  }

  public void setText(String text)
  {
    fText = setStateUI("text", fText, text);
  }

  public ULCIcon getIcon()
  {
    return fIcon;
  }

  public void setIcon(ULCIcon icon)
  {
    fIcon = setStateUI("icon", fIcon, icon);
  }

  /** The format of the values the label shows as a renderer. */
  public void setDataType(IDataType dataType)
  {
    fDataType = setStateUI("dataType", fDataType, dataType);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UILabel";
  }
}

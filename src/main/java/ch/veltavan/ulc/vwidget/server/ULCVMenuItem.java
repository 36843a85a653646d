/*
 * Server-side menu item: a button with text and an optional icon, plus a server-only key-value
 * property map. A null icon is never applied, and typeString names the client class that renders
 * it.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCAbstractButton;
import com.ulcjava.base.application.util.ULCIcon;

import java.util.HashMap;
import java.util.Map;

public class ULCVMenuItem extends ULCAbstractButton
{
  private static final long serialVersionUID = 3626378333482431925L;
  private Map<Object, Object> fProperty;

  protected String getPropertyPrefix()
  {
    return null;
  }
  
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVMenuItem";
  }
  
  public ULCVMenuItem(String text)
  {
    super();
    setText(text);
    // The map is created after setText, so putProperty and getProperty work from construction on.
    fProperty = new HashMap<Object, Object>();
  }
  
  public ULCVMenuItem(String text, ULCIcon icon)
  {
    this(text);
    setIconInternal(icon);
  }
  
  @Override
  public void setIcon(ULCIcon icon)
  {
    setIconInternal(icon);
  }
  
  /**
   * Ignores null, so passing null to setIcon or to the constructor leaves the existing icon
   * unchanged.
   */
  private void setIconInternal(ULCIcon icon)
  {
    if (icon != null)
    {
      super.setIcon(icon);
    }
  }
  
  public void putProperty(Object key, Object value){
    fProperty.put(key, value);
  }
  
  public Object getProperty(Object key){
    return fProperty.get(key);
  }
}

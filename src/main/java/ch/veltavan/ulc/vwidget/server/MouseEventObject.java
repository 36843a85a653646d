/*
 * Event carrying a click count and a component name for a source object; both are filled in
 * through setters after construction.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.EventObject;

public class MouseEventObject extends EventObject
{
  private static final long serialVersionUID = -8858083292086287810L;

  /**
   * Stays 0 until setClickCount is called.
   */
  private int fClickCount;
  private String fComponentName;

  public int getClickCount()
  {
    return fClickCount;
  }

  public void setClickCount(int clickCount)
  {
    this.fClickCount = clickCount;
  }

  public MouseEventObject(Object source)
  {
    super(source);
  }

  public String getComponentName()
  {
    return fComponentName;
  }

  public void setComponentName(String componentName)
  {
    this.fComponentName = componentName;
  }
}

// Stand-in for ULC's UILabel (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JLabel;

/** The client half of a label: a JLabel. */
public class UILabel extends UIComponent
{
  public static class BasicLabel extends JLabel
  {
    public BasicLabel(UILabel label)
    {
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicLabel(this);
  }

  public BasicLabel getBasicLabel()
  {
    return (BasicLabel) getBasicObject();
  }
}

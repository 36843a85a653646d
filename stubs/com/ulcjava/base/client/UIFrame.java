// Stand-in for ULC's UIFrame (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JFrame;

/** The client half of a frame: a JFrame. */
public class UIFrame extends UIWindow
{
  public static class BasicFrame extends JFrame
  {
    public BasicFrame(UIFrame frame)
    {
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicFrame(this);
  }

  public JFrame getBasicFrame()
  {
    return (JFrame) getBasicObject();
  }
}

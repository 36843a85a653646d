// Stand-in for ULC's UIIcon (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.ImageIcon;

/** The client half of an icon: an ImageIcon of the server's bytes. */
public class UIIcon extends UIProxy
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new ImageIcon((byte[]) arguments[0]);
  }

  public ImageIcon getBasicIcon()
  {
    return (ImageIcon) getBasicObject();
  }
}

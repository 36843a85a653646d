// Stand-in for ULC's UIFiller (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Dimension;

import javax.swing.Box;

/** The client half of a filler: a Box.Filler of no size that may grow. */
public class UIFiller extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
  }
}

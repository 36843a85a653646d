// Stand-in for ULC's UIMenuItem (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JMenuItem;

/** The client half of a menu item: a JMenuItem. */
public class UIMenuItem extends UIAbstractButton
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JMenuItem();
  }
}

// Stand-in for ULC's UIToolBar (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JToolBar;

/** The client half of a tool bar: a JToolBar; the state goes to it. */
public class UIToolBar extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JToolBar();
  }
}

// Stand-in for ULC's UICheckBoxMenuItem (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JCheckBoxMenuItem;

/** The client half of a check box menu item: a JCheckBoxMenuItem. */
public class UICheckBoxMenuItem extends UIMenuItem
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JCheckBoxMenuItem();
  }
}

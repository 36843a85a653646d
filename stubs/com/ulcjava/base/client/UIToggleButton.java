// Stand-in for ULC's UIToggleButton (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JToggleButton;

/** The client half of a toggle button: a JToggleButton. */
public class UIToggleButton extends UIAbstractButton
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JToggleButton();
  }
}

// Stand-in for ULC's UIButton (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JButton;

/** The client half of a push button: a JButton. */
public class UIButton extends UIAbstractButton
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JButton();
  }
}

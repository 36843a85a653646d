// Stand-in for ULC's UITextField (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JTextField;

/** The client half of a text field: a JTextField. */
public class UITextField extends UITextComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JTextField();
  }
}

// Stand-in for ULC's UITextArea (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JTextArea;

/** The client half of a text area: a JTextArea. */
public class UITextArea extends UITextComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JTextArea();
  }

  public JTextArea getBasicTextArea()
  {
    return (JTextArea) getBasicObject();
  }
}

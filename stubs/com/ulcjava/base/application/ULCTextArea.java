// Stand-in for ULC's ULCTextArea (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A text area; its client half is a UITextArea. */
public class ULCTextArea extends ULCTextComponent
{
  public ULCTextArea()
  {
  }

  public ULCTextArea(String text)
  {
    this(text, 0, 0);
  }

  public ULCTextArea(int rows, int columns)
  {
    this(null, rows, columns);
  }

  public ULCTextArea(String text, int rows, int columns)
  {
    setText(text);
    setStateUI("rows", 0, rows);
    setStateUI("columns", 0, columns);
  }

  public void setValue(Object value)
  {
    setText(value == null ? null : value.toString());
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITextArea";
  }
}

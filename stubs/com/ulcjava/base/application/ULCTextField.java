// Stand-in for ULC's ULCTextField (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.datatype.IDataType;

/** A one-line text field; its client half is a UITextField. Its value is its text, or its data type's value. */
public class ULCTextField extends ULCTextComponent
{
  private IDataType fDataType;

  public ULCTextField()
  {
  }

  public ULCTextField(int columns)
  {
    this(null, columns);
  }

  public ULCTextField(String text)
  {
    this(text, 0);
  }

  public ULCTextField(String text, int columns)
  {
    setText(text);
    setStateUI("columns", 0, columns);
  }

  /** The text; with a data type the value the client converted. */
  public Object getValue()
  {
    return fDataType == null ? getText() : fValue;
  }

  /** With a data type the client shows the value formatted. */
  public void setValue(Object value)
  {
    if (fDataType == null)
    {
      setText(value == null ? null : value.toString());
    }
    else
    {
      fValue = setStateUI("value", value);
    }
  }

  public IDataType getDataType()
  {
    return fDataType;
  }

  public void setDataType(IDataType dataType)
  {
    fDataType = setStateUI("dataType", fDataType, dataType);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITextField";
  }
}

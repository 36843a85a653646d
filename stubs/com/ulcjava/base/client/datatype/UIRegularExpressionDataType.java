// Stand-in for ULC's UIRegularExpressionDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorObject;

import java.util.regex.Pattern;

/**
 * The client half of a regular expression data type: a text that does not match the validation expression is refused
 * with the error code; typed text that does not match the input filter expression is not let in.
 */
public class UIRegularExpressionDataType extends UIDataType
{
  private Pattern fValidateExpression;
  private Pattern fInputFilterExpression;
  private String fErrorCode;

  public void setValidateExpression(String expression)
  {
    fValidateExpression = expression == null ? null : Pattern.compile(expression);
  }

  public void setInputFilterExpression(String expression)
  {
    fInputFilterExpression = expression == null ? null : Pattern.compile(expression);
  }

  public String getErrorCode()
  {
    return fErrorCode;
  }

  public void setErrorCode(String errorCode)
  {
    fErrorCode = errorCode;
  }

  @Override
  public Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException
  {
    if (text == null || text.isEmpty())
    {
      return null;
    }
    if (fValidateExpression != null && !fValidateExpression.matcher(text).matches())
    {
      throw new DataTypeConversionException(text + " does not match " + fValidateExpression,
          new ErrorObject(fErrorCode, text));
    }
    return text;
  }

  @Override
  public String filterInput(String text)
  {
    return fInputFilterExpression == null || fInputFilterExpression.matcher(text).matches() ? text : null;
  }

  @Override
  public String convertToString(Object value, boolean forEditing)
  {
    return value == null ? "" : value.toString();
  }
}

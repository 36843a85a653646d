// Stand-in for ULC's DataTypeConversionException (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorObject;

/** A text that a data type cannot convert, with its error. */
public class DataTypeConversionException extends Exception
{
  private final ErrorObject fErrorObject;

  public DataTypeConversionException(String message, ErrorObject errorObject)
  {
    this(message, null, errorObject);
  }

  public DataTypeConversionException(String message, Throwable cause, ErrorObject errorObject)
  {
    super(message, cause);
    fErrorObject = errorObject;
  }

  public ErrorObject getErrorObject()
  {
    return fErrorObject;
  }
}

// Stand-in for ULC's ErrorObject (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

import java.io.Serializable;

/** A validation error: its code and the value that is not valid. */
public class ErrorObject implements Serializable
{
  private final String fCode;
  private final Serializable fIllegalValue;

  public ErrorObject(String code, Serializable illegalValue)
  {
    fCode = code;
    fIllegalValue = illegalValue;
  }

  public String getCode()
  {
    return fCode;
  }

  public Serializable getIllegalValue()
  {
    return fIllegalValue;
  }

  /** The parameters of the error's message: the illegal value. */
  public Object[] getParameter()
  {
    return new Object[] {fIllegalValue};
  }
}

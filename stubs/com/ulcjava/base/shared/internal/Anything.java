// Stand-in for ULC's Anything (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.internal;

import java.io.Serializable;

/** One value (a number, text, flag or bytes) sent between client and server. */
public class Anything implements Serializable
{
  private final Object fValue;

  public Anything()
  {
    fValue = null;
  }

  public Anything(long value)
  {
    fValue = value;
  }

  public Anything(String value)
  {
    fValue = value;
  }

  public Anything(boolean value)
  {
    fValue = value;
  }

  public Anything(byte[] value)
  {
    fValue = value;
  }

  public long toLong()
  {
    return fValue instanceof Number ? ((Number) fValue).longValue() : 0;
  }

  public boolean toBoolean()
  {
    return Boolean.TRUE.equals(fValue);
  }

  public Object toObject()
  {
    return fValue;
  }

  @Override
  public String toString()
  {
    return String.valueOf(fValue);
  }
}

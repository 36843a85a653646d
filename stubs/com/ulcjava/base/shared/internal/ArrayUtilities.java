// Stand-in for ULC's ArrayUtilities (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.internal;

public final class ArrayUtilities
{
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

  private ArrayUtilities()
  {
  }
}

/*
 * Null-tolerant equality: two nulls are equal, and a null never equals a non-null value.
 */
package ch.veltavan.ivy.ulc.client.validation;

import java.util.Objects;

public final class ObjectUtils
{
  private ObjectUtils()
  {
  }

  public static boolean checkEqual(Object first, Object second)
  {
    return Objects.equals(first, second);
  }
}

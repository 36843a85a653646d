/*
 * Finds the first element of a list whose runtime class is exactly the given type, or null if
 * none.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.List;

public final class GeneralUtils
{
  private GeneralUtils()
  {
    // Hide the Constructor
  }

  @SuppressWarnings("unchecked")
  public static <T> T findByClassType(List<?> list, Class<T> type)
  {
    for (Object obj : list)
    {
      // Only an exact class match counts, so subclass instances are skipped.
      if ((obj != null) && (type.equals(obj.getClass())))
      {
        return (T) obj;
      }
    }
    return null;
  }
}

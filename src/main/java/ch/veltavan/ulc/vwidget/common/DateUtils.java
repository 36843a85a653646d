package ch.veltavan.ulc.vwidget.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils
{

  /**
   * Shared by both conversions, which hold the class lock while they use it, as a SimpleDateFormat
   * is not thread-safe. It uses the default time zone. The format is lenient, so out-of-range
   * fields such as month 13 roll over instead of failing.
   */
  private static final SimpleDateFormat SIMPLE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); //$NON-NLS-1$

  private DateUtils()
  {
    //static util class
  }

  /**
   * Convert string to date format.
   * @param date a string presenting date
   * @return a date object, null if the string cannot be parsed
   */
  public static synchronized Date convertStringToDate(String date)
  {
    try
    {
      return SIMPLE_FORMAT.parse(date);
    }
    catch (ParseException e)
    {
      return null;
    }
  }

  /**
   * Convert date to string format.
   * @param date a date object
   * @return string presenting date
   */
  public static synchronized String convertDateToString(Date date)
  {
    return SIMPLE_FORMAT.format(date);
  }
  
  /**
   * Get the format pattern that can be used in MessageFormat
   * @return the long date pattern of the default locale as MessageFormat element
   */
  public static String getDateFormatPattern()
  {
    // The pattern depends on the default locale, and the cast assumes the JDK returns a
    // SimpleDateFormat. A pattern P becomes "{0,date,P}".
    SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance(DateFormat.LONG);
    return "{0,date,"+format.toPattern()+"}";
  }
}

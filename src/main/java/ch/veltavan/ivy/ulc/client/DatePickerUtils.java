package ch.veltavan.ivy.ulc.client;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The day of a date picker's text and date, in this JVM's time zone.
 */
public final class DatePickerUtils
{
  private DatePickerUtils()
  {
  }

  /** The date of the editor's text in the first of the formats (DateFormat) that reads it, else null. */
  public static Calendar getCalendarOfDateAsStringOnEditor(List<Object> formats, String text)
  {
    for (Object format : formats)
    {
      try
      {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(((DateFormat) format).parse(text));
        return calendar;
      }
      catch (ParseException ex)
      {
        // the next format
      }
    }
    return null;
  }

  /** Sets the day of the date (in this JVM's time zone) as that day in the picker's time zone. */
  public static void setSuitableDateToAvoidTimeZone(JXDatePicker picker, Date date, List<Object> formats)
  {
    Calendar day = Calendar.getInstance();
    day.setTime(date);
    Calendar inPicker = Calendar.getInstance(picker.getTimeZone());
    inPicker.clear();
    inPicker.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
    picker.setDate(inPicker.getTime());
  }
}

package ch.veltavan.ivy.ulc.client;

import java.text.DateFormat;

import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.calendar.DatePickerFormatter;

/**
 * The formatter of a date picker's editor with a date data type: shows a date in the data type's display format and
 * reads it in any of its input formats. Being the picker's own kind of formatter, it stays when the locale changes.
 */
public class VDateFormatter extends DatePickerFormatter
{
  public VDateFormatter(JFormattedTextField field, UIDateDataType2 dataType)
  {
    super(dataType.getAllInputDateFormats().toArray(new DateFormat[0]), dataType.getFormattingLocale());
  }
}

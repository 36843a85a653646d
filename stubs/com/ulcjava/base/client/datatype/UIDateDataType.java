// Stand-in for ULC's UIDateDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The client half of a date data type: a text in the pattern (else the short date format) becomes a Date. */
public class UIDateDataType extends UIDataType
{
  private String fPattern;

  public String getPattern()
  {
    return fPattern;
  }

  public void setPattern(String pattern)
  {
    fPattern = pattern;
  }

  /** The format a date is shown in. */
  public DateFormat getDisplayFormat()
  {
    return fPattern == null ? DateFormat.getDateInstance(DateFormat.SHORT) : new SimpleDateFormat(fPattern);
  }

  /** The formats (DateFormat) a text may have, tried in turn: a new list each call. */
  public List<Object> getAllInputDateFormats()
  {
    List<Object> formats = new ArrayList<>();
    formats.add(getDisplayFormat());
    return formats;
  }

  /** The date of a text that one of the input formats reads whole (not leniently). */
  @Override
  public Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException
  {
    String trimmed = text == null ? "" : text.trim();
    if (trimmed.isEmpty())
    {
      return null;
    }
    for (Object format : getAllInputDateFormats())
    {
      DateFormat dateFormat = (DateFormat) format;
      dateFormat.setLenient(false);
      ParsePosition position = new ParsePosition(0);
      Date date = dateFormat.parse(trimmed, position);
      if (date != null && position.getIndex() == trimmed.length())
      {
        return date;
      }
    }
    throw new DataTypeConversionException("Not a date: " + text, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, text));
  }

  @Override
  public String convertToString(Object value, boolean forEditing)
  {
    return value instanceof Date ? getDisplayFormat().format(value) : value == null ? "" : value.toString();
  }
}

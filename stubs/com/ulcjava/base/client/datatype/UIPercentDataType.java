// Stand-in for ULC's UIPercentDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/** The client half of a percent data type: "12%" in the locale's percent format is 0.12 (a Double). */
public class UIPercentDataType extends UIDataType
{
  private Locale fLocale = Locale.getDefault();
  private int fFractionalDigits;
  private NumberFormat fFormat;

  public Locale getLocale()
  {
    return fLocale;
  }

  public void setLocale(Locale locale)
  {
    fLocale = locale;
  }

  /** The digits shown after the percent's decimal separator. */
  public int getFractionalDigits()
  {
    return fFractionalDigits;
  }

  public void setFractionalDigits(int fractionalDigits)
  {
    fFractionalDigits = fractionalDigits;
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    fFormat = NumberFormat.getPercentInstance(fLocale);
    fFormat.setMaximumFractionDigits(fFractionalDigits);
  }

  @Override
  public Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException
  {
    if (text == null || text.isEmpty())
    {
      return null;
    }
    ParsePosition position = new ParsePosition(0);
    Number number = fFormat.parse(text, position);
    if (number == null || position.getIndex() < text.length())
    {
      throw new DataTypeConversionException("Not a percentage: " + text,
          new ErrorObject(ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, text));
    }
    return number.doubleValue();
  }

  @Override
  public String convertToString(Object value, boolean forEditing)
  {
    return value instanceof Number ? fFormat.format(value) : value == null ? "" : value.toString();
  }
}

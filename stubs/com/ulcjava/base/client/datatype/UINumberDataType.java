// Stand-in for ULC's UINumberDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The client half of a number data type: a text in the locale's (or the pattern's) number format becomes a Long (an
 * integer) or a Double within the bounds; only digits, the separators and the minus sign can be typed.
 */
public class UINumberDataType extends UIDataType
{
  protected IStringConverter<Number> fConverter;
  protected String fValidChars;
  private DecimalFormat fFormat = (DecimalFormat) NumberFormat.getInstance();
  private boolean fInteger;
  private Number fMin;
  private Number fMax;

  /** Comes first: it replaces the format. */
  public void setLocale(Locale locale)
  {
    fFormat = (DecimalFormat) NumberFormat.getInstance(locale);
  }

  public void setSymbols(DecimalFormatSymbols symbols)
  {
    fFormat.setDecimalFormatSymbols(symbols);
  }

  public void setPattern(String pattern)
  {
    fFormat.applyPattern(pattern);
  }

  public void setMinFractionDigits(int digits)
  {
    fFormat.setMinimumFractionDigits(digits);
  }

  public void setMaxFractionDigits(int digits)
  {
    fFormat.setMaximumFractionDigits(digits);
  }

  public void setGroupingUsed(boolean groupingUsed)
  {
    fFormat.setGroupingUsed(groupingUsed);
  }

  /** One of the ordinals of RoundingMode. */
  public void setRoundingMode(int roundingMode)
  {
    fFormat.setRoundingMode(RoundingMode.valueOf(roundingMode));
  }

  public void setMin(Number min)
  {
    fMin = min;
  }

  public void setMax(Number max)
  {
    fMax = max;
  }

  public void setInteger(boolean integer)
  {
    fInteger = integer;
  }

  public boolean isInteger()
  {
    return fInteger;
  }

  /** The class of the values. */
  public Class<? extends Number> getClassType()
  {
    return fInteger ? Long.class : Double.class;
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    DecimalFormatSymbols symbols = fFormat.getDecimalFormatSymbols();
    fValidChars = "0123456789" + symbols.getMinusSign() + symbols.getGroupingSeparator()
        + (fInteger ? "" : symbols.getDecimalSeparator());
    fFormat.setParseIntegerOnly(fInteger);
    fConverter = new IStringConverter<Number>()
    {
      @Override
      public Number convertToObject(String text) throws DataTypeConversionException
      {
        ParsePosition position = new ParsePosition(0);
        Number number = fFormat.parse(text, position);
        if (number == null || position.getIndex() < text.length())
        {
          throw new DataTypeConversionException("Not a number: " + text,
              new ErrorObject(ErrorCodes.ERROR_CODE_BAD_NUMBER_FORMAT, text));
        }
        return fInteger ? (Number) number.longValue() : (Number) number.doubleValue();
      }

      @Override
      public String convertToString(Number value)
      {
        return fFormat.format(value);
      }

      @Override
      public String convertToEditString(Number value)
      {
        return fFormat.format(value);
      }
    };
    if (fMin != null || fMax != null)
    {
      UIRangeConverter<Number> range = UIRangeConverter.getInstance(getClassType(), fConverter);
      range.setMin(fMin);
      range.setMax(fMax);
      fConverter = range;
    }
  }

  @Override
  public Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException
  {
    return text == null || text.isEmpty() ? null : fConverter.convertToObject(text);
  }

  @Override
  public String convertToString(Object value, boolean forEditing)
  {
    if (!(value instanceof Number))
    {
      return value == null ? "" : value.toString();
    }
    return forEditing ? fConverter.convertToEditString((Number) value) : fConverter.convertToString((Number) value);
  }

  /** Refuses a text with a character that is not valid. */
  @Override
  public String filterInput(String text)
  {
    return text.chars().allMatch(c -> fValidChars.indexOf(c) >= 0) ? text : null;
  }
}

/*
 * Wraps a number converter, passing formatting straight through and adding one check when reading:
 * the count of digits after the decimal separator.
 */
package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IStringConverter;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

/**
 * Refuses a text with more digits after its decimal separator than allowed (an integer allows none), once the inner
 * converter has read it.
 */
public class UIFractionAssertConverter implements IStringConverter<Number>
{
  private final IStringConverter<Number> fConverter;
  private final char fDecimalSeparator;
  private final int fMaxFractionDigits;

  public UIFractionAssertConverter(IStringConverter<Number> converter, char decimalSeparator, int maxFractionDigits,
      boolean isInteger)
  {
    fConverter = converter;
    fDecimalSeparator = decimalSeparator;
    // An integer allows no fraction digits, whatever maxFractionDigits says.
    fMaxFractionDigits = isInteger ? 0 : maxFractionDigits;
  }

  @Override
  public Number convertToObject(String string) throws DataTypeConversionException
  {
    // The inner converter reads first, so its own errors come before the digit check.
    Number number = fConverter.convertToObject(string);
    int digits = 0;
    // Counts the unbroken run of digits after the first separator. Without a separator, indexOf
    // gives -1, so i starts at 0 and nothing is counted. With '.' and a maximum of 2, '12.345'
    // counts 3 and is refused, while '12.3x5' counts 1.
    for (int i = string.indexOf(fDecimalSeparator) + 1; i > 0 && i < string.length()
        && Character.isDigit(string.charAt(i)); i++)
    {
      digits++;
    }
    if (digits > fMaxFractionDigits)
    {
      throw new DataTypeConversionException("More than " + fMaxFractionDigits + " fraction digits: " + string,
          new ErrorObject(ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, string));
    }
    return number;
  }

  @Override
  public String convertToString(Number object)
  {
    return fConverter.convertToString(object);
  }

  @Override
  public String convertToEditString(Number object)
  {
    return fConverter.convertToEditString(object);
  }
}

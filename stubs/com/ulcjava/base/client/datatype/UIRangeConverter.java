// Stand-in for ULC's UIRangeConverter (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

/** Refuses a number the inner converter reads when it is below the minimum or above the maximum (null: no bound). */
public class UIRangeConverter<T> implements IStringConverter<T>
{
  private final IStringConverter<T> fConverter;
  private T fMin;
  private T fMax;

  private UIRangeConverter(IStringConverter<T> converter)
  {
    fConverter = converter;
  }

  /** The range check of the converter's values (numbers of the value class). */
  public static <T> UIRangeConverter<T> getInstance(Class<?> valueClass, IStringConverter<T> converter)
  {
    return new UIRangeConverter<>(converter);
  }

  public void setMin(T min)
  {
    fMin = min;
  }

  public void setMax(T max)
  {
    fMax = max;
  }

  @Override
  public T convertToObject(String text) throws DataTypeConversionException
  {
    T value = fConverter.convertToObject(text);
    if (value != null && (fMin != null && compare(value, fMin) < 0 || fMax != null && compare(value, fMax) > 0))
    {
      throw new DataTypeConversionException(text + " is not within " + fMin + " and " + fMax,
          new ErrorObject(ErrorCodes.ERROR_CODE_VALUE_OUT_OF_RANGE, text));
    }
    return value;
  }

  private static int compare(Object value, Object bound)
  {
    return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
  }

  @Override
  public String convertToString(T value)
  {
    return fConverter.convertToString(value);
  }

  @Override
  public String convertToEditString(T value)
  {
    return fConverter.convertToEditString(value);
  }
}

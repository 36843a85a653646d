/*
 * Reads numbers as the superclass does and returns them as Long values.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.scripting.format.NumberFormatType;

import com.ulcjava.base.client.datatype.DataTypeConversionException;

import java.util.Locale;

/**
 * Converts whole numbers: the value is a Long.
 */
public class UIIntegerNumberFormatConverter2 extends UINumberFormatConverter2
{
  public UIIntegerNumberFormatConverter2(Locale locale, NumberFormatType numberFormatType)
  {
    super(locale, numberFormatType);
  }

  @Override
  public Number convertToObject(String string) throws DataTypeConversionException
  {
    // longValue drops any fraction toward zero, so a parsed 2.7 becomes 2 and -2.7 becomes -2,
    // boxed as a Long.
    return super.convertToObject(string).longValue();
  }
}

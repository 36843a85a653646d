/*
 * Reads numbers as the superclass does and returns them as Double values.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.scripting.format.NumberFormatType;

import com.ulcjava.base.client.datatype.DataTypeConversionException;

import java.util.Locale;

/**
 * Converts decimal numbers: the value is a Double.
 */
public class UIDoubleNumberFormatConverter2 extends UINumberFormatConverter2
{
  public UIDoubleNumberFormatConverter2(Locale locale, NumberFormatType numberFormatType)
  {
    super(locale, numberFormatType);
  }

  @Override
  public Number convertToObject(String string) throws DataTypeConversionException
  {
    // Whatever Number the superclass returns becomes a Double through doubleValue and autoboxing,
    // so a Long 2 becomes 2.0.
    return super.convertToObject(string).doubleValue();
  }
}

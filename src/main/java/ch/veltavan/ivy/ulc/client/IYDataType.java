package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.datatype.DataTypeConversionException;

import javax.swing.JComponent;

/**
 * A data type that converts the text of a widget to its value.
 */
public interface IYDataType
{
  Object convertToObject(JComponent widget, String text, Object previousValue) throws DataTypeConversionException;

  /** The value of the text (null for none), without marking an error. */
  Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException;
}

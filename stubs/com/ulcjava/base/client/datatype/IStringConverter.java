// Stand-in for ULC's IStringConverter (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

/** Converts a text to a value and a value to its display text or its text for editing. */
public interface IStringConverter<T>
{
  T convertToObject(String text) throws DataTypeConversionException;

  String convertToString(T value);

  String convertToEditString(T value);
}

// Stand-in for ULC's client IDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import javax.swing.JComponent;

/** Converts a widget's value to its text (for display, or for editing while it has the focus) and back. */
public interface IDataType
{
  String convertToString(Object value, boolean forEditing);

  /** The value of the widget's text, null for none; a text it cannot convert is marked as the widget's error. */
  Object convertToObject(JComponent widget, String text, Object previousValue) throws DataTypeConversionException;

  /** The typed text let in, null to refuse it. */
  String filterInput(String text);
}

// Stand-in for ULC's client IDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

/** Converts a widget's value to its text (for display, or for editing while it has the focus) and back. */
public interface IDataType
{
  String convertToString(Object value, boolean forEditing);
}

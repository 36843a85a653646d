// Stand-in for ULC's IDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

/** A data type on the server (a proxy): its client half converts a widget's text to its value and back. */
public interface IDataType
{
}

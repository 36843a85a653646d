// Stand-in for ULC's ErrorCodes (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

/** The codes of the data types' errors. */
public interface ErrorCodes
{
  String ERROR_CODE_BAD_FORMAT = "badFormat";
  String ERROR_CODE_BAD_NUMBER_FORMAT = "badNumberFormat";
  String ERROR_CODE_BAD_DOUBLE_FORMAT = "badDoubleFormat";
  String ERROR_CODE_VALUE_DOES_NOT_MATCH = "valueDoesNotMatch";
  String ERROR_CODE_VALUE_OUT_OF_RANGE = "valueOutOfRange";
}

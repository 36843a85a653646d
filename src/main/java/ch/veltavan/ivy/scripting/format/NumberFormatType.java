package ch.veltavan.ivy.scripting.format;

/**
 * The kind of number format a number data type shows; it crosses to the client as its ordinal.
 */
public enum NumberFormatType
{
  /** A plain number (the default). */
  NUMBER, INTEGER, CURRENCY, PERCENT
}

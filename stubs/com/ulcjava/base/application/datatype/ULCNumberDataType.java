// Stand-in for ULC's ULCNumberDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.ULCProxy;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A number data type: the locale's number format or a pattern with its symbols; the digits and grouping start as the
 * format has them. Its settings reach the client half with the upload.
 */
public class ULCNumberDataType extends ULCProxy implements IDataType
{
  private final Locale fLocale;
  private final String fPattern;
  private final DecimalFormatSymbols fSymbols;
  private int fMinFractionDigits;
  private int fMaxFractionDigits;
  private boolean fGroupingUsed;
  private boolean fInteger;
  private int fRoundingMode = RoundingMode.HALF_EVEN.ordinal();
  private Number fMin;
  private Number fMax;
  private boolean fDisplayAllLeadingZeros;

  public ULCNumberDataType(ULCAbstractErrorManager errorManager, Locale locale)
  {
    this(errorManager, locale, null, null, NumberFormat.getInstance(locale));
  }

  public ULCNumberDataType(ULCAbstractErrorManager errorManager, String pattern, DecimalFormatSymbols symbols)
  {
    this(errorManager, null, pattern, symbols, new DecimalFormat(pattern, symbols));
  }

  private ULCNumberDataType(ULCAbstractErrorManager errorManager, Locale locale, String pattern,
      DecimalFormatSymbols symbols, NumberFormat format)
  {
    setStateUI("errorManager", errorManager);
    fLocale = locale;
    fPattern = pattern;
    fSymbols = symbols;
    fMinFractionDigits = format.getMinimumFractionDigits();
    fMaxFractionDigits = format.getMaximumFractionDigits();
    fGroupingUsed = format.isGroupingUsed();
  }

  /**
   * In this stub the setters only store the value, which the client gets with the upload, so a
   * change made after the data type is uploaded stays on the server; ULC's own setters send the
   * new value to the client at once.
   */
  public void setMinFractionDigits(int minFractionDigits)
  {
    fMinFractionDigits = minFractionDigits;
  }

  public void setMaxFractionDigits(int maxFractionDigits)
  {
    fMaxFractionDigits = maxFractionDigits;
  }

  public void setGroupingUsed(boolean groupingUsed)
  {
    fGroupingUsed = groupingUsed;
  }

  /** Whole numbers only (Long values). */
  public void setInteger(boolean integer)
  {
    fInteger = integer;
  }

  /** The ordinal of a RoundingMode. */
  public void setRoundingMode(int roundingMode)
  {
    fRoundingMode = roundingMode;
  }

  public void setMin(Number min)
  {
    fMin = min;
  }

  public void setMax(Number max)
  {
    fMax = max;
  }

  /** Shows the leading zeros typed ("007"). */
  public void setDisplayAllLeadingZeros(boolean displayAllLeadingZeros)
  {
    fDisplayAllLeadingZeros = displayAllLeadingZeros;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    if (fLocale != null)
    {
      setStateUI("locale", fLocale);
    }
    else
    {
      setStateUI("symbols", fSymbols);
      setStateUI("pattern", fPattern);
    }
    setStateUI("minFractionDigits", fMinFractionDigits);
    setStateUI("maxFractionDigits", fMaxFractionDigits);
    setStateUI("groupingUsed", fGroupingUsed);
    setStateUI("integer", fInteger);
    setStateUI("roundingMode", fRoundingMode);
    setStateUI("min", fMin);
    setStateUI("max", fMax);
    setStateUI("displayAllLeadingZeros", false, fDisplayAllLeadingZeros);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.datatype.UINumberDataType";
  }
}

/*
 * Client-side number data type that keeps locale, separator, digit, grouping, pattern, range and
 * rounding settings and turns them into a chain of string converters. postInitializeState first
 * builds the set of accepted input characters and then the converter, so the settings must be in
 * place before it runs; initConverter can be called again later to rebuild the converter. Text
 * typed by the user is screened by filterInput, parsed in doStringToObjectConversion through
 * fConverter, and formatted back in convertToString. When leading zeros are to be shown, the zeros
 * counted while parsing are kept in a buffer and put back in front of the next formatted value.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.scripting.format.NumberFormatType;
import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;
import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IStringConverter;
import com.ulcjava.base.client.datatype.UINumberDataType;
import com.ulcjava.base.client.datatype.UIRangeConverter;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComponent;

@FeaturePatch(description = "Add 'Feel' of ivy validation framework")
public class UINumberDataType2 extends UINumberDataType implements IYDataType
{
    /**
     * Zeros seen after an optional minus sign in the last non-empty parsed text; rewritten by each
     * such parse while leading-zero display is on, and read by addLeadingZeros.
     */
    private StringBuffer fLeadingZerosString;
    private boolean fDisplayAllLeadingZeros;
    private Locale fLocale;
    /**
     * Separators used for the accepted-character set and, when a pattern is set, for the display
     * and editing formats; without a pattern the converter uses the locale's own symbols.
     */
    private DecimalFormatSymbols fSymbols;
    private int fMinFractionDigits;
    private int fMaxFractionDigits;
    private int fMinIntegerDigits;
    private int fMaxIntegerDigits;
    private boolean fGroupingUsed;
    private String fPattern;
    private Number fMin;
    private Number fMax;
    private int fRoundingMode;
    /**
     * Ordinal into NumberFormatType.values(); initConverter indexes that array with it, so a value
     * outside its range makes initConverter throw.
     */
    private int fType;

    public UINumberDataType2()
    {
        // Default-locale symbols, so the separator getters and setters work before any locale is
        // set.
        fSymbols = new DecimalFormatSymbols(Locale.getDefault());
        fLeadingZerosString = new StringBuffer();
    }

    /**
     * @return Returns the locale.
     */
    public Locale getLocale()
    {
        return fLocale;
    }

    /**
     * @param locale
     *            The locale to set.
     */
    public void setLocale(Locale locale)
    {
        fLocale = locale;
        // The symbols object is replaced, so separator changes made through setDecimalSeparator or
        // setGroupingSeparator before this call are lost; a null locale falls back to the
        // default-locale symbols.
        if (locale != null)
        {
            setSymbols(new DecimalFormatSymbols(locale));
        }
        else
        {
            setSymbols(new DecimalFormatSymbols());
        }
    }

    /**
     * @return Returns the symbols.
     */
    public DecimalFormatSymbols getSymbols()
    {
        return fSymbols;
    }

    /**
     * @param symbols
     *            The symbols to set.
     */
    public void setSymbols(DecimalFormatSymbols symbols)
    {
        // The given object itself is kept, so the separator setters below change the caller's
        // instance as well.
        fSymbols = symbols;
    }

    /**
     * @return the decimal separator
     */
    public char getDecimalSeparator()
    {
        return fSymbols.getDecimalSeparator();
    }

    /**
     * set the decimal separator of the used Symbol group
     * 
     * @param decimalSeparator
     */
    public void setDecimalSeparator(char decimalSeparator)
    {
        fSymbols.setDecimalSeparator(decimalSeparator);
    }

    /**
     * @return the group separator of the the used Symbol group
     */
    public char getGroupingSeparator()
    {
        return fSymbols.getGroupingSeparator();
    }

    /**
     * Set the group separator of the used symbol group
     * 
     * @param groupingSeparator
     */
    public void setGroupingSeparator(char groupingSeparator)
    {
        fSymbols.setGroupingSeparator(groupingSeparator);
    }

    public boolean isDisplayAllLeadingZeros()
    {
        return fDisplayAllLeadingZeros;
    }

    public void setDisplayAllLeadingZeros(boolean displayAllLeadingZeros)
    {
        fDisplayAllLeadingZeros = displayAllLeadingZeros;
    }

    public int getMaxFractionDigits()
    {
        return fMaxFractionDigits;
    }

    public void setMaxFractionDigits(int maxFractionDigits)
    {
        fMaxFractionDigits = maxFractionDigits;
    }

    public int getMinIntegerDigits()
    {
        return fMinIntegerDigits;
    }

    public void setMinIntegerDigits(int minIntegerDigits)
    {
        fMinIntegerDigits = minIntegerDigits;
    }

    public int getMaxIntegerDigits()
    {
        return fMaxIntegerDigits;
    }

    public void setMaxIntegerDigits(int maxIntegerDigits)
    {
        fMaxIntegerDigits = maxIntegerDigits;
    }

    public int getMinFractionDigits()
    {
        return fMinFractionDigits;
    }

    public void setMinFractionDigits(int minFractionDigits)
    {
        fMinFractionDigits = minFractionDigits;
    }

    public boolean isGroupingUsed()
    {
        return fGroupingUsed;
    }

    /**
     * Generate Grouping for the converter
     * 
     * @param groupingUsed
     */
    public void setGroupingUsed(boolean groupingUsed)
    {
        fGroupingUsed = groupingUsed;
    }

    public void setType(int typeOrdinal)
    {
        fType = typeOrdinal;
    }

    public int getType()
    {
        return fType;
    }

    public String getPattern()
    {
        return fPattern;
    }

    /**
     * @param pattern
     */
    public void setPattern(String pattern)
    {
        fPattern = pattern;
    }

    public Number getMax()
    {
        return fMax;
    }

    /**
     * @param max
     */
    public void setMax(Number max)
    {
        fMax = max;
    }

    public Number getMin()
    {
        return fMin;
    }

    /**
     * @param min
     */
    public void setMin(Number min)
    {
        fMin = min;
    }

    /**
     * @return the rounding mode
     */
    public int getRoundingMode()
    {
        return fRoundingMode;
    }

    /**
     * set the rounding Mode for the number converter
     * 
     * @param roundingMode
     */
    public void setRoundingMode(int roundingMode)
    {
        fRoundingMode = roundingMode;
    }



    /**
     * helpermethod
     */
    public Object doStringToObjectConversion(String newString, Object previousValue) throws DataTypeConversionException
    {
        // Null or empty text yields null, so an emptied field clears the value instead of failing
        // conversion.
        if (newString != null && newString.length() > 0)
        {
            // Counting happens before parsing, since the parsed Number keeps no trace of the zeros
            // typed.
            if (fDisplayAllLeadingZeros)
                rememberLeadingZeros(newString);
            return fConverter.convertToObject(newString);
        }
        else
        {
            return null;
        }
    }


    private void rememberLeadingZeros(String newString)
    {
        // Example: " -007.5 " trims to "-007.5", the minus is skipped and two zeros are recorded;
        // "0" records one zero.
        String trimmed = newString.trim();
        // Cleared first so a value without leading zeros does not inherit the count from a
        // previous parse.
        fLeadingZerosString.setLength(0);
        if (trimmed.length() == 0)
        {
            return;
        }
        for (int pos = (trimmed.charAt(0) != '-') ? 0 : 1; pos < trimmed.length() && trimmed.charAt(pos) == '0'; pos++)
        {
            fLeadingZerosString.append("0");
        }
    }

    public String convertToString(Object o, boolean isForEditing)
    {
        String result;
        if (o == null)
        {
            result = "";
        }
        else
        {
            if (o instanceof Number)
            {
                // Display and edit text come from the converter's two formatting methods; values
                // that are not numbers fall back to toString.
                if (!isForEditing)
                    result = fConverter.convertToString((Number)o);
                else
                    result = fConverter.convertToEditString((Number)o);
            }
            else
            {
                result = o.toString();
            }
            // Zeros are prepended to both display and edit text, and to non-numeric values as
            // well.
            if (fDisplayAllLeadingZeros)
            {
                result = addLeadingZeros(result);
            }
        }
        return result;
    }

    /**
     * If the formatted text already starts with a zero, one remembered zero is dropped to avoid
     * doubling it. With "000" remembered, 0 formats as "0" and the result is "000". The drop
     * holds for this result only: the remembered zeros are restored for later calls.
     */
    private String addLeadingZeros(String string)
    {
        String returnValue = string;
        // deleteCharAt below changes the buffer in place, so this copy is what puts the full count
        // back.
        StringBuffer remembered = new StringBuffer(fLeadingZerosString);
        if (returnValue != null && returnValue.startsWith("-"))
        {
            if (returnValue.substring(1).startsWith("0") && (fLeadingZerosString.length() > 0))
            {
                fLeadingZerosString = fLeadingZerosString.deleteCharAt(0);
            }
            // The minus stays in front: with "00" remembered, "-7.5" becomes "-007.5".
            returnValue = "-" + fLeadingZerosString + returnValue.substring(1);
        }
        else if (returnValue != null)
        {
            if (returnValue.startsWith("0") && (fLeadingZerosString.length() > 0))
            {
                fLeadingZerosString = fLeadingZerosString.deleteCharAt(0);
            }
            returnValue = fLeadingZerosString + returnValue;
        }
        fLeadingZerosString = remembered;
        return returnValue;
    }

    public String filterInput(String newString)
    {
        // Returning null marks rejected input; the whole string is rejected when any one character
        // is outside the allowed set.
        if (hasValidCharacters(newString))
        {
            return newString;
        }
        else
        {
            return null;
        }
    }

    /**
     * is the Input string valid
     * 
     * @param s
     *            the string to check
     * @return true if it is a valid String
     */
    public boolean hasValidCharacters(String s)
    {
        // An empty string passes; each character is looked up in the set built by initValidChars.
        for (int i = 0; i < s.length(); i++)
        {
            if (fValidChars.indexOf(s.charAt(i)) < 0)
            {
                return false;
            }
        }
        return true;
    }


    protected void postInitializeState()
    {
        super.postInitializeState();
        // Valid characters are built before the converter, and only here; both read the settings
        // and symbols as they stand at this point.
        initValidChars();
        initConverter();
    }


    /**
     * Builds the converter from the current format, range and fraction settings.
     */
    public void initConverter()
    {
        IStringConverter<Number> conv = null;
        // The integer flag picks the converter subclass; the locale (default when null) and the
        // format type choose its underlying formats.
        UINumberFormatConverter2 nfConv = UINumberFormatConverter2.getInstance(isInteger(), fLocale, NumberFormatType.values()[fType]);
        nfConv.setGroupingUsed(fGroupingUsed);
        // Integer data or the INTEGER format type force zero fraction digits; integer digit limits
        // and the rounding mode are then not applied.
        if (isInteger() || (NumberFormatType.INTEGER.ordinal() == fType)) 
        {
            nfConv.setMaximumFractionDigits(0);
            nfConv.setMinimumFractionDigits(0);
        }
        else
        {
            nfConv.setMaximumFractionDigits(fMaxFractionDigits);
            nfConv.setMinimumFractionDigits(fMinFractionDigits);
            nfConv.setMaximumIntegerDigits(fMaxIntegerDigits);
            nfConv.setMinimumIntegerDigits(fMinIntegerDigits);
            nfConv.setRoundingMode(fRoundingMode);
        }
        // Applied after the digit settings, so the digit counts a pattern defines replace the ones
        // set above; this is also the only place fSymbols reaches the formats.
        if (fPattern != null)
        {
            nfConv.applyPattern(fPattern, fSymbols);
        }
        conv = nfConv;
        // A range wrapper is added when either bound is set; a null bound is passed on as it is.
        if (fMin != null || fMax != null)
        {
            UIRangeConverter<Number> rConv = UIRangeConverter.<Number> getInstance(getClassType(), conv);
            rConv.setMin(fMin);
            rConv.setMax(fMax);
            fConverter = rConv;
        }
        else
        {
            fConverter = conv;
        }
        // Outermost wrapper, built around the range or format converter with the current decimal
        // separator and maximum fraction digits.
        fConverter = new UIFractionAssertConverter(fConverter, getDecimalSeparator(), getMaxFractionDigits(), isInteger());
    }

    private void initValidChars()
    {
        StringBuffer buffer = new StringBuffer();
        // blank will check in parse
        buffer.append("0123456789 ");
        // Integer data accepts no decimal separator, so typing one is rejected by filterInput.
        if (!isInteger())
        {
            // add the decimal separator
            buffer.append(getSymbols().getDecimalSeparator());
        }
        // add the group separator
        buffer.append(getSymbols().getGroupingSeparator());
        buffer.append(getSymbols().getMinusSign());
        // Only an upper-case E is accepted; a plus sign, percent sign or currency sign is not in
        // the set.
        buffer.append("E"); // scientific notation
        fValidChars = buffer.toString();
    }

    @Override
    public Object convertToObject(JComponent widget, String newString, Object previousValue)
                    throws DataTypeConversionException
    {
        // Conversion from the widget goes through the shared validation helper, which receives
        // this data type.
        return ValidationUtils.doConvertToObject(this, widget, newString, previousValue);
    }

}

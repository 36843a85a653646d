/*
 * Converts between Number and text with three DecimalFormat roles chosen by format type: a display
 * format, an ungrouped editing format and an input format that is tried first when parsing. For
 * the CURRENCY type input and editing share one plain number format and the display format carries
 * the currency; for the other types the input format is the display format itself. The digit,
 * grouping and rounding setters touch only the display format, while applyPattern reaches the
 * display and editing formats.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.scripting.format.NumberFormatType;
import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IStringConverter;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * A converter class which can convert {@link Number} from and to String. Besides the display format it uses an "edit"
 * and an input DecimalFormat.
 */
@FeaturePatch(description = "Add 'Feel' of ivy validation framework")
public class UINumberFormatConverter2 implements IStringConverter<Number>
{
    private DecimalFormat fFormat = null;
    /**
     * Used to format the text for editing. E.g. for CurrencyFormat: editing number 123456 must return "123456" instead of
     * "SFR 123'456"
     */
    private DecimalFormat fPreferredEditingFormat;
    /**
     * Used to parse the text of the input component. If parsing with it fails, the display format is tried as well.
     */
    private DecimalFormat fPreferredInputFormat;
    private int fRoundingMode;

    public UINumberFormatConverter2(Locale locale, NumberFormatType numberFormatType)
    {
        // A null locale falls back to the JVM default locale.
        Locale myLocale = locale;
        if (myLocale == null)
        {
            myLocale = Locale.getDefault();
        }

        switch (numberFormatType)
        {
            case INTEGER:
                // The casts assume the locale's factory returns a DecimalFormat; otherwise a
                // ClassCastException is thrown here.
                fFormat = (DecimalFormat)NumberFormat.getIntegerInstance(myLocale);
                fPreferredEditingFormat = (DecimalFormat)NumberFormat.getIntegerInstance(myLocale);
                // Same object as the display format, so the digit and grouping setters also govern
                // parsing.
                fPreferredInputFormat = fFormat;
                break;
            case CURRENCY:
                // We need a currency format
                fFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(myLocale);
                // editing and input text is without currency
                fPreferredEditingFormat = (DecimalFormat)NumberFormat.getInstance(myLocale);
                // Same object as the editing format, so applyPattern and the grouping switch below
                // act on input parsing too.
                fPreferredInputFormat = fPreferredEditingFormat;
                break;
            case PERCENT:
                fFormat = (DecimalFormat)NumberFormat.getPercentInstance(myLocale);
                fPreferredEditingFormat = (DecimalFormat)NumberFormat.getPercentInstance(myLocale);
                fPreferredInputFormat = fFormat;
                break;
            default:
                fFormat = (DecimalFormat)NumberFormat.getInstance(myLocale);
                fPreferredEditingFormat = (DecimalFormat)NumberFormat.getInstance(myLocale);
                fPreferredInputFormat = fFormat;
        }
        // grouping of digits is hidden during editing of number
        // (even though it might be used for printing)
        fPreferredEditingFormat.setGroupingUsed(false);
    }

    public String convertToEditString(Number object)
    {
        return fPreferredEditingFormat.format(object);
    }

    public Number convertToObject(String string) throws DataTypeConversionException
    {
        Number result;
        ParsePosition start = new ParsePosition(0);
        result = fPreferredInputFormat.parse(string, start);
        // A parse counts as failed when it reports an error or stops before the end of the text.
        // The fallback runs only when the input format differs from the display format by
        // DecimalFormat.equals, which compares settings, so for the CURRENCY type text carrying
        // the currency symbol is parsed again with the display format.
        if ((start.getErrorIndex() > -1 || start.getIndex() < string.length()) && !fPreferredInputFormat.equals(fFormat))
        {
            start = new ParsePosition(0);
            result = fFormat.parse(string, start);
        }
        // Partial matches are errors too: with the default format, "12abc" parses 12 but stops
        // before the end and is rejected.
        if (start.getErrorIndex() > -1 || start.getIndex() < string.length())
        {
            throw new DataTypeConversionException("Unable to convert String: \"" + string + "\" to Number",
                            new ErrorObject(ErrorCodes.ERROR_CODE_BAD_NUMBER_FORMAT, string));
        }
        return result;
    }

    public String convertToString(Number object)
    {
        return fFormat.format(object);
    }

    public static UINumberFormatConverter2 getInstance(boolean isInteger, Locale locale, NumberFormatType numberFormatType)
    {
        if (isInteger)
        {
            // The subclass depends only on the integer flag; locale and format type are passed
            // through.
            return new UIIntegerNumberFormatConverter2(locale, numberFormatType);
        }
        else
        {
            return new UIDoubleNumberFormatConverter2(locale, numberFormatType);
        }
    }

    /**
     * Only the display format is changed; editing stays ungrouped.
     */
    public void setGroupingUsed(boolean useGrouping)
    {
        fFormat.setGroupingUsed(useGrouping);
    }

    public void setMaximumFractionDigits(int newValue)
    {
        fFormat.setMaximumFractionDigits(newValue);
    }

    public void setMinimumFractionDigits(int newValue)
    {
        fFormat.setMinimumFractionDigits(newValue);
    }

    public void setMaximumIntegerDigits(int newValue)
    {
        fFormat.setMaximumIntegerDigits(newValue);
    }

    public void setMinimumIntegerDigits(int newValue)
    {
        fFormat.setMinimumIntegerDigits(newValue);
    }

    public void applyPattern(String pattern, DecimalFormatSymbols symbols)
    {
        // The pattern is read with the standard pattern characters, while the symbols set first
        // decide the separators in formatted and parsed text.
        fFormat.setDecimalFormatSymbols(symbols);
        fFormat.applyPattern(pattern);

        fPreferredEditingFormat.setDecimalFormatSymbols(symbols);
        fPreferredEditingFormat.applyPattern(pattern);
    }

    public void setRoundingMode(int roundingMode)
    {
        // The int is kept for the getter; RoundingMode.valueOf(int) maps the BigDecimal rounding
        // constants and throws IllegalArgumentException for any other value.
        fRoundingMode = roundingMode;
        fFormat.setRoundingMode(RoundingMode.valueOf(roundingMode));
    }

    public int getRoundingMode()
    {
        return fRoundingMode;
    }
}

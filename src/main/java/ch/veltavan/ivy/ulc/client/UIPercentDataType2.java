/*
 * Percent data type that parses and formats with its own percent NumberFormat for the data type's
 * locale and fraction digit count, created in postInitializeState, so no conversion may run before
 * that call. One format serves display and editing alike. Parsing accepts text with or without the
 * percent sign, rejects more fraction digits than allowed and returns the value as a Double
 * fraction, so "25%" becomes 0.25.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;
import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.UIPercentDataType;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComponent;

@FeaturePatch(description = "Add 'Feel' of ivy validation framework")
public class UIPercentDataType2 extends UIPercentDataType implements IYDataType
{
    private NumberFormat fPercentFormat;

    protected void postInitializeState()
    {
        super.postInitializeState();
        fPercentFormat = NumberFormat.getPercentInstance(getLocale());
        // Minimum and maximum are set to the same count, so with two digits 0.5 displays with two
        // decimals, as "50.00%" in an English locale.
        int fractionalDigits = getFractionalDigits();
        fPercentFormat.setMaximumFractionDigits(fractionalDigits);
        fPercentFormat.setMinimumFractionDigits(fractionalDigits);
    }

    public String convertToString(Object o, boolean isForEditing)
    {
        String result = "";
        if (o == null)
            return result;
        // Values that are not numbers give an empty string rather than an error, and isForEditing
        // is ignored.
        if (!(o instanceof Number))
        {
            return result;
        }
        result = convertToEditString(o);
        return result;
    }

    public String convertToEditString(Object o)
    {
        return fPercentFormat.format(o);
    }

    public Object doStringToObjectConversion(String newString, Object previousValue) throws DataTypeConversionException
    {
        if (newString == null || newString.length() == 0)
        {
            return null;

        }
        // additional safety check: minus, dot and comma are not digits which enables us to better test for integer input
        if (newString.length() == 1 && !Character.isDigit(newString.charAt(0)))
        {
            return null;
        }
        Number number = null;
        Exception formatException = null;
        try
        {
            number = fPercentFormat.parse(newString);
        }
        catch (ParseException e1)
        {
            formatException = e1;
            try
            {
                // A bare number lacks the percent suffix the format expects, so it is retried with
                // one appended: "25" parses as "25%", that is 0.25.
                number = fPercentFormat.parse(newString + "%");
            }
            catch (ParseException e)
            {
                formatException = e;
            }
        }
        // Null only when both attempts threw; the exception from the second attempt is attached.
        if (number == null)
        {
            throw new DataTypeConversionException("format error", formatException, new ErrorObject(
                            ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, newString));
        }
        if (fPercentFormat instanceof DecimalFormat)
        {
            DecimalFormat dec = (DecimalFormat)fPercentFormat;
            validateMaxFraction(dec, newString);
        }

        // The parsed fraction, not the percent figure, is stored: "7.5%" gives 0.075.
        return new Double(number.doubleValue());
    }

    private void validateMaxFraction(DecimalFormat dec, String newString) throws DataTypeConversionException
    {
        char decimalSeparator = dec.getDecimalFormatSymbols().getDecimalSeparator();

        // Only text after the first decimal separator is inspected; i counts every character
        // there, so with one fraction digit allowed "12.34" fails on the 4 while "12.5 %" passes.
        int decimalSeparatorIndex = newString.indexOf(decimalSeparator);
        if (decimalSeparatorIndex >= 0)
        {
            String substring = newString.substring(decimalSeparatorIndex + 1);
            for (int i = 0; i < substring.length(); i++)
            {
                char charAt = substring.charAt(i);
                if (charAt <= '9' && charAt >= '0')
                {
                    if (i >= getFractionalDigits())
                        throw new DataTypeConversionException("format error", null, new ErrorObject(
                                        ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, newString));
                }
            }
        }
    }

    public Object convertToObject(JComponent widget, String newString, Object previousValue)
                    throws DataTypeConversionException
    {
        return ValidationUtils.doConvertToObject(this, widget, newString, previousValue);
    }
}

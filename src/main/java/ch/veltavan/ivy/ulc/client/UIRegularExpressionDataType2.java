/*
 * Adds a maximum length to the regular-expression data type: text that is too long is refused
 * before the superclass checks it.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.UIRegularExpressionDataType;
import com.ulcjava.base.shared.ErrorObject;

import javax.swing.JComponent;

/**
 * Client half of ULCRegularExpressionDataType2: a text longer than the maximum length is refused with the pattern's
 * error code too.
 */
public class UIRegularExpressionDataType2 extends UIRegularExpressionDataType implements IYDataType
{
  private int fMaxLength;

  public void setMaxLength(int maxLength)
  {
    fMaxLength = maxLength;
  }

  @Override
  public Object doStringToObjectConversion(String text, Object previousValue) throws DataTypeConversionException
  {
    // A maximum of zero (the default) or below means no limit, and null text goes on to the
    // superclass. With a maximum of 5, 'abcdef' has length 6 and is refused with the same error
    // code as a pattern mismatch.
    if (fMaxLength > 0 && text != null && text.length() > fMaxLength)
    {
      throw new DataTypeConversionException("Longer than " + fMaxLength + ": " + text,
          new ErrorObject(getErrorCode(), text));
    }
    return super.doStringToObjectConversion(text, previousValue);
  }

  @Override
  public Object convertToObject(JComponent widget, String newString, Object previousValue)
      throws DataTypeConversionException
  {
    return ValidationUtils.doConvertToObject(this, widget, newString, previousValue);
  }
}

package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.UIDateDataType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Client half of ULCDateDataType2: dates are shown in the date style of the formatting locale (or the pattern) and
 * read in that format or in any style of the locale.
 */
public class UIDateDataType2 extends UIDateDataType implements IYDataType
{
  private int fDateStyle = DateFormat.SHORT;
  private Locale fFormattingLocale = Locale.getDefault();

  public int getDateStyle()
  {
    return fDateStyle;
  }

  public void setDateStyle(int dateStyle)
  {
    fDateStyle = dateStyle;
  }

  public Locale getFormattingLocale()
  {
    return fFormattingLocale;
  }

  public void setFormattingLocale(Locale formattingLocale)
  {
    fFormattingLocale = formattingLocale;
  }

  @Override
  public DateFormat getDisplayFormat()
  {
    return getPattern() != null ? new SimpleDateFormat(getPattern(), fFormattingLocale) : getFormat(-1);
  }

  /** The locale's format of the style; -1 stands for the style of this data type. */
  protected DateFormat getFormat(int style)
  {
    return DateFormat.getDateInstance(style < 0 ? fDateStyle : style, fFormattingLocale);
  }

  @Override
  public List<Object> getAllInputDateFormats()
  {
    List<Object> formats = super.getAllInputDateFormats();
    for (int style : new int[] {DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG})
    {
      formats.add(getFormat(style));
    }
    return formats;
  }

  @Override
  public Object convertToObject(JComponent widget, String newString, Object previousValue)
      throws DataTypeConversionException
  {
    return ValidationUtils.doConvertToObject(this, widget, newString, previousValue);
  }
}

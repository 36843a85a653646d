/*
 * Extends ULC's date data type with a formatting locale plus separate date and time DateFormat
 * styles, and names UIDateTimeDataType2 as its client counterpart. The setters send each change
 * through setStateUI. uploadStateUI sends both styles and then the locale after the parent's
 * state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCDateDataType;

import java.text.DateFormat;
import java.util.Locale;

@FeaturePatch(description = "Support localization and editing format validation")
public class ULCDateTimeDataType2 extends ULCDateDataType
{
  private Locale fFormattingLocale = Locale.getDefault();
  private int fDateStyle = DateFormat.SHORT;
  private int fTimeStyle = DateFormat.SHORT;

  public ULCDateTimeDataType2(ULCAbstractErrorManager errorManager, int dateTimeStyle, Locale formattingLocale)
  {
    // A null pattern goes with style-based formatting, and one style drives both parts: passing
    // DateFormat.MEDIUM sets the date style and the time style to MEDIUM.
    super(errorManager, null);
    fDateStyle = dateTimeStyle;
    fTimeStyle = dateTimeStyle;
    fFormattingLocale = formattingLocale;
  }

  public ULCDateTimeDataType2(ULCAbstractErrorManager errorManager, String pattern, Locale formattingLocale)
  {
    // With a pattern, both styles keep their SHORT defaults and only the locale is taken from the
    // caller.
    super(errorManager, pattern);
    fFormattingLocale = formattingLocale;
  }

  public void setFormattingLocale(Locale formattingLocale)
  {
    fFormattingLocale = (Locale) setStateUI("formattingLocale", fFormattingLocale, formattingLocale);
  }

  public void setDateStyle(int dateStyle)
  {
    fDateStyle = setStateUI("dateStyle", fDateStyle, dateStyle);
  }

  public void setTimeStyle(int timeStyle)
  {
    fTimeStyle = setStateUI("timeStyle", fTimeStyle, timeStyle);
  }

  @Override
  protected void uploadStateUI()
  {
    // The parent's state goes first and the added values follow it, in the order date style, time
    // style, locale.
    super.uploadStateUI();
    setStateUI("dateStyle", fDateStyle);
    setStateUI("timeStyle", fTimeStyle);
    setStateUI("formattingLocale", fFormattingLocale);
  }

  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIDateTimeDataType2";
  }
}

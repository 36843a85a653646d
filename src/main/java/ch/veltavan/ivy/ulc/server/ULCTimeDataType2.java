/*
 * Extends ULC's date data type so that it carries a time-only DateFormat style and a formatting
 * locale, and names UITimeDataType2 as its client counterpart. The setters send changes through
 * setStateUI. uploadStateUI sends the style and then the locale after the parent's state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UITimeDataType2;
import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCDateDataType;

import java.text.DateFormat;
import java.util.Locale;

@FeaturePatch(description = "Support localization and editing format validation")
public class ULCTimeDataType2 extends ULCDateDataType
{
  private Locale fFormattingLocale = Locale.getDefault();
  private int fTimeStyle = DateFormat.SHORT;

  public ULCTimeDataType2(ULCAbstractErrorManager errorManager, int timeStyle, Locale formattingLocale)
  {
    // A null pattern goes with style-based formatting driven by timeStyle; the pattern constructor
    // instead leaves the style at SHORT.
    super(errorManager, null);
    fTimeStyle = timeStyle;
    fFormattingLocale = formattingLocale;
  }

  public ULCTimeDataType2(ULCAbstractErrorManager errorManager, String pattern, Locale formattingLocale)
  {
    super(errorManager, pattern);
    fFormattingLocale = formattingLocale;
  }

  public void setFormattingLocale(Locale formattingLocale)
  {
    fFormattingLocale = (Locale) setStateUI("formattingLocale", fFormattingLocale, formattingLocale);
  }

  public void setTimeStyle(int timeStyle)
  {
    fTimeStyle = setStateUI("timeStyle", fTimeStyle, timeStyle);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("timeStyle", fTimeStyle);
    setStateUI("formattingLocale", fFormattingLocale);
  }

  protected String typeString()
  {
    // Taking the name from the class literal keeps it in step if the client class is renamed.
    return UITimeDataType2.class.getName();
  }
}

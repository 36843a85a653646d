/*
 * Extends ULC's date data type with a formatting locale and a DateFormat style, and names
 * UIDateDataType2 as its client counterpart. Each setter passes the change through setStateUI so
 * the client is kept in step. uploadStateUI sends the style and the locale after the parent's
 * state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCDateDataType;
import com.ulcjava.base.application.datatype.ULCDefaultErrorManager;

import java.text.DateFormat;
import java.util.Locale;

@FeaturePatch(description = "Support localization and editing format validation")
public class ULCDateDataType2 extends ULCDateDataType
{
  private Locale fFormattingLocale = Locale.getDefault();
  private int fDateStyle = DateFormat.SHORT;

  public ULCDateDataType2(ULCAbstractErrorManager errorManager, int dateStyle, Locale formattingLocale)
  {
    // A null pattern is passed on, and the style is assigned after this(...) so that the chosen
    // value, for example DateFormat.LONG, replaces the SHORT default from the field initializer.
    this(errorManager, null, formattingLocale);
    fDateStyle = dateStyle;
  }

  public ULCDateDataType2(ULCAbstractErrorManager errorManager, String pattern, Locale formattingLocale)
  {
    super(errorManager, pattern);
    fFormattingLocale = formattingLocale;
  }

  public Locale getFormattingLocale()
  {
    return fFormattingLocale;
  }

  public int getDateStyle()
  {
    return fDateStyle;
  }

  public void setFormattingLocale(Locale formattingLocale)
  {
    // setStateUI is given the old and the new value and returns the value that is stored here.
    fFormattingLocale = (Locale) setStateUI("formattingLocale", fFormattingLocale, formattingLocale);
  }

  public void setDateStyle(int dateStyle)
  {
    fDateStyle = setStateUI("dateStyle", fDateStyle, dateStyle);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("dateStyle", fDateStyle);
    setStateUI("formattingLocale", fFormattingLocale);
  }

  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIDateDataType2";
  }

  public void setErrorManager(ULCDefaultErrorManager manager) {
    // The manager is only sent to the client and is not kept in a field, so uploadStateUI does not
    // send it again.
    setStateUI("errorManager", manager);
  }
}

package ch.veltavan.ivy.ulc.client;

import java.text.DateFormat;

/**
 * Client half of ULCDateTimeDataType2: dates with their time in the date and time styles of the formatting locale.
 */
public class UIDateTimeDataType2 extends UIDateDataType2
{
  private int fTimeStyle = DateFormat.SHORT;

  public void setTimeStyle(int timeStyle)
  {
    fTimeStyle = timeStyle;
  }

  @Override
  protected DateFormat getFormat(int style)
  {
    return DateFormat.getDateTimeInstance(style < 0 ? getDateStyle() : style, style < 0 ? fTimeStyle : style,
        getFormattingLocale());
  }
}

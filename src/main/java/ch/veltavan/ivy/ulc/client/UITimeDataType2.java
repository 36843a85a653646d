package ch.veltavan.ivy.ulc.client;

import java.text.DateFormat;

/**
 * Client half of ULCTimeDataType2: times in the time style of the formatting locale.
 */
public class UITimeDataType2 extends UIDateDataType2
{
  private int fTimeStyle = DateFormat.SHORT;

  public void setTimeStyle(int timeStyle)
  {
    fTimeStyle = timeStyle;
  }

  @Override
  protected DateFormat getFormat(int style)
  {
    return DateFormat.getTimeInstance(style < 0 ? fTimeStyle : style, getFormattingLocale());
  }
}

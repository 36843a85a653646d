// Stand-in for the community SwingX date picker ULCXDatePicker (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.server.IDispatcher;

/**
 * A date picker; its client half, a UIXDatePicker, is SwingX's JXDatePicker. The date is its milliseconds,
 * Long.MIN_VALUE for none; a date picked or typed on the client comes back.
 */
public class ULCXDatePicker extends ULCComponent
{
  private long fDateInMillis = Long.MIN_VALUE;
  private boolean fEditable = true;
  private long fLinkDate;

  public ULCXDatePicker()
  {
  }

  public ULCXDatePicker(long millis)
  {
    setDateInMillis(millis);
  }

  public long getDateInMillis()
  {
    return fDateInMillis;
  }

  public void setDateInMillis(long millis)
  {
    fDateInMillis = setStateUI("dateInMillis", fDateInMillis, millis);
  }

  public boolean isEditable()
  {
    return fEditable;
  }

  public void setEditable(boolean editable)
  {
    fEditable = setStateUI("editable", fEditable, editable);
  }

  public long getLinkDate()
  {
    return fLinkDate;
  }

  /** The day the popup links to, shown with the MessageFormat pattern (null: the picker's own). */
  public void setLinkDate(long linkDate, String formatPattern)
  {
    fLinkDate = linkDate;
    setStateUI("linkDate", new Object[] {linkDate, formatPattern});
  }

  @Override
  protected String typeString()
  {
    return "com.canoo.ulc.community.ulcswingx.client.UIXDatePicker";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCXDatePickerDispatcher(this);
  }

  public static class ULCXDatePickerDispatcher extends ULCComponentDispatcher
  {
    private final ULCXDatePicker fPicker;

    protected ULCXDatePickerDispatcher(ULCXDatePicker picker)
    {
      super(picker);
      fPicker = picker;
    }

    public void updateDateInMillis(long millis)
    {
      fPicker.fDateInMillis = millis;
    }
  }
}

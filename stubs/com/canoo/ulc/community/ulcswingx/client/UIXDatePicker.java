// Stand-in for the community SwingX date picker's client half UIXDatePicker (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.client;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.shared.UlcEventCategories;

import java.util.Date;
import java.util.TimeZone;

import org.jdesktop.swingx.JXDatePicker;

/** The client half of a date picker: SwingX's JXDatePicker, whose date changes by the user go to the server. */
public class UIXDatePicker extends UIComponent
{
  private boolean fFromServer;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JXDatePicker();
  }

  public JXDatePicker getBasicDatePicker()
  {
    return (JXDatePicker) getBasicObject();
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicDatePicker().addPropertyChangeListener("date", e -> {
      if (!fFromServer)
      {
        Date date = getBasicDatePicker().getDate();
        updateStateULC("dateInMillis", date == null ? Long.MIN_VALUE : date.getTime());
      }
    });
  }

  public void setDateInMillis(long millis)
  {
    fFromServer = true;
    try
    {
      getBasicDatePicker().setDate(millis == Long.MIN_VALUE ? null : new Date(millis));
    }
    finally
    {
      fFromServer = false;
    }
  }

  /** {millis, MessageFormat pattern}; without a pattern the picker keeps its own. */
  public void setLinkDate(Object[] linkDate)
  {
    Date day = new Date(((Number) linkDate[0]).longValue());
    if (linkDate[1] == null || "".equals(linkDate[1]))
    {
      getBasicDatePicker().setLinkDay(day);
    }
    else
    {
      getBasicDatePicker().setLinkDay(day, (String) linkDate[1]);
    }
  }

  protected void fireValueChangedULC()
  {
    fireEventULC(UlcEventCategories.VALUE_CHANGED_EVENT_CATEGORY, "valueChanged");
  }

  /** Tells the server's action listeners of the picker's action: the stand-in's server takes none. */
  protected void fireActionPerformedULC(String command, int modifiers)
  {
  }

  public void setTimeZone(String zoneId)
  {
    getBasicDatePicker().setTimeZone(TimeZone.getTimeZone(zoneId));
  }
}

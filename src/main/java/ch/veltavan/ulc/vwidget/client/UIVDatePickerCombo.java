package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.common.DateUtils;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.shared.UlcEventCategories;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Client half of ULCVDatePickerCombo: a JXDatePicker whose date crosses as a DateUtils string. A date the user picks
 * or types (with any of the formats) goes to the server, followed by a value changed event; a cleared date goes as "".
 */
public class UIVDatePickerCombo extends UIComponent
{
    private boolean fFromServer;

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        JXDatePicker picker = new JXDatePicker(DateUtils.convertStringToDate((String) arguments[0]));
        picker.addPropertyChangeListener("date", e -> {
            if (!fFromServer)
            {
                invokeULC("updateValue", new Object[] { picker.getDate() == null ? ""
                    : DateUtils.convertDateToString(picker.getDate()) });
                fireEventULC(UlcEventCategories.VALUE_CHANGED_EVENT_CATEGORY, "valueChanged");
            }
        });
        return picker;
    }

    public JXDatePicker getBasicDatePicker()
    {
        return (JXDatePicker) getBasicObject();
    }

    public void setDate(String date)
    {
        fFromServer = true;
        try
        {
            getBasicDatePicker().setDate(DateUtils.convertStringToDate(date));
        }
        finally
        {
            fFromServer = false;
        }
    }

    /**
     * One {pattern, two-digit year start} per format; the first one shows the date.
     */
    public void setFormats(Object[][] formats)
    {
        SimpleDateFormat[] dateFormats = new SimpleDateFormat[formats.length];
        for (int i = 0; i < formats.length; i++)
        {
            dateFormats[i] = new SimpleDateFormat((String) formats[i][0]);
            if (formats[i][1] != null)
            {
                dateFormats[i].set2DigitYearStart((Date) formats[i][1]);
            }
        }
        getBasicDatePicker().setFormats(dateFormats);
    }
}

package ch.veltavan.ulc.vwidget.client;

import java.text.ParseException;
import java.util.Locale;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The date picker of UIVDatePicker: a JXDatePicker whose commitEdit keeps the last valid date, instead of throwing,
 * when the editor's text does not parse.
 */
public class JVDatePicker extends JXDatePicker
{
    @Override
    public void commitEdit()
    {
        try
        {
            super.commitEdit();
        }
        catch (ParseException ex)
        {
            // the date stays the last valid one
        }
    }

    /**
     * Formats and parses the dates for the locale (null: unchanged).
     */
    public void setFormattingLocale(Locale locale)
    {
        if (locale != null)
        {
            setLocale(locale);
        }
    }
}

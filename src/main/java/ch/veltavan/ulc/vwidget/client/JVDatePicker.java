package ch.veltavan.ulc.vwidget.client;

import java.awt.Color;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    /**
     * Shows the dates in the format; typed text is read in it and in the picker's other formats.
     */
    public void setDisplayFormat(DateFormat format)
    {
        List<DateFormat> formats = new ArrayList<>(Arrays.asList(getFormats()));
        formats.remove(format);
        formats.add(0, format);
        setFormats(formats.toArray(new DateFormat[0]));
    }

    /**
     * The picker's background is its editor's: a mandatory or error mark shows there.
     */
    @Override
    public Color getBackground()
    {
        return getEditor() == null ? super.getBackground() : getEditor().getBackground();
    }

    @Override
    public void setBackground(Color background)
    {
        if (getEditor() == null)
        {
            super.setBackground(background);
        }
        else
        {
            getEditor().setBackground(background);
        }
    }
}

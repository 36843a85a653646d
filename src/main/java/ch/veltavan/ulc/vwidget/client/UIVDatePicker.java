/*
 * Applies the same look rules as UIVComboBox, but to the picker's JFormattedTextField editor
 * instead of the whole component. The editor's background at creation becomes the fallback
 * background. setFade wraps or unwraps the editor's current border only when the wanted state
 * differs from the current one. updateBackground then picks the parent's colour or the picker's
 * own.
 */
package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.border.FadingBorder;

import com.canoo.ulc.community.ulcswingx.client.UIXDatePicker;

import java.awt.Color;
import java.util.Locale;

import javax.swing.JFormattedTextField;

/**
 * Client half of ULCVDatePicker: a JVDatePicker with week numbers, formatting locale and link date. While it fades,
 * the editor's border fades out when it becomes read-only and in when it becomes editable, and a read-only editor
 * shows its parent's background.
 */
public class UIVDatePicker extends UIXDatePicker
{
    private boolean fFade;
    private int fDuration;
    private boolean fSameAllFormatDate;
    private Color fBackground;
    private Color fParentBackground;

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        return createRealBasicObject();
    }

    /**
     * The picker, for subclasses that set it up further.
     */
    protected JVDatePicker createRealBasicObject()
    {
        JVDatePicker picker = new JVDatePicker();
        // The editor's starting background becomes the colour shown when not fading.
        fBackground = picker.getEditor().getBackground();
        return picker;
    }

    @Override
    public JVDatePicker getBasicDatePicker()
    {
        // The cast holds because createRealBasicObject is declared to return a JVDatePicker, and
        // subclasses override that method.
        return (JVDatePicker) super.getBasicDatePicker();
    }

    public JVDatePicker getVBasicDatePicker()
    {
        return getBasicDatePicker();
    }

    public void setShowingWeekNumber(boolean showingWeekNumber)
    {
        getBasicDatePicker().getMonthView().setShowingWeekNumber(showingWeekNumber);
    }

    public void setFormattingLocale(Locale locale)
    {
        getBasicDatePicker().setFormattingLocale(locale);
    }

    public void setSameAllFormatDate(boolean sameAllFormatDate)
    {
        fSameAllFormatDate = sameAllFormatDate;
    }

    public void setDuration(int duration)
    {
        fDuration = duration;
    }

    public void setFade(boolean fade)
    {
        fFade = fade;
        JFormattedTextField editor = getBasicDatePicker().getEditor();
        // Acts only when the flag differs from whether the border is already a FadingBorder, so
        // repeated calls never nest wrappers or unwrap a plain border.
        if (fade != editor.getBorder() instanceof FadingBorder)
        {
            editor.setBorder(fade ? new FadingBorder(editor.getBorder(), editor, editor.isEditable())
                : ((FadingBorder) editor.getBorder()).getBorder());
        }
        updateBackground();
    }

    public void setEditable(boolean editable)
    {
        getBasicDatePicker().setEditable(editable);
        FadingBorder.fade(getBasicDatePicker().getEditor(), editable, fDuration);
        updateBackground();
    }

    public void setBackground(Color background)
    {
        fBackground = background;
        updateBackground();
    }

    public void setParentBackground(int red, int green, int blue)
    {
        fParentBackground = new Color(red, green, blue);
        updateBackground();
    }

    private void updateBackground()
    {
        JFormattedTextField editor = getBasicDatePicker().getEditor();
        // Unlike the combo box, there is no fallback to the client parent: without a server parent
        // colour, the picker's own background stays.
        Color background = fFade && !editor.isEditable() && fParentBackground != null ? fParentBackground : fBackground;
        if (background != null)
        {
            editor.setBackground(background);
        }
    }
}

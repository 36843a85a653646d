/*
 * Keeps the area's own background and a parent background, and picks which to show each time
 * either colour, the fade flag or the editable state changes. setFade wraps or unwraps the border
 * in a FadingBorder, and setEditable starts that border's fade with the duration set beforehand.
 */
package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.border.FadingBorder;

import com.ulcjava.base.client.UITextArea;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Client half of ULCVTextArea. While it fades, its border fades out when it becomes read-only and in when it becomes
 * editable, and a read-only area shows its parent's background.
 */
public class UIVTextArea extends UITextArea
{
    private Color fBackground;
    private Color fParentBackground;
    private int fDuration;
    private boolean fFade;

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        JTextArea area = (JTextArea) super.createBasicObject(arguments);
        // Kept so that updateBackground can return to the area's own colour after a read-only
        // phase showed the parent's.
        fBackground = area.getBackground();
        return area;
    }

    @Override
    protected void postInitializeState()
    {
        super.postInitializeState();
        updateBackground();
    }

    public void setBackground(int red, int green, int blue)
    {
        fBackground = new Color(red, green, blue);
        updateBackground();
    }

    public void setParentBackground(int red, int green, int blue)
    {
        fParentBackground = new Color(red, green, blue);
        updateBackground();
    }

    public void setDuration(int duration)
    {
        fDuration = duration;
    }

    public void setFade(boolean fade)
    {
        fFade = fade;
        JTextArea area = getBasicTextArea();
        Border border = area.getBorder() instanceof FadingBorder ? ((FadingBorder) area.getBorder()).getBorder()
            : area.getBorder();
        // Unwrapping first keeps repeated setFade(true) calls from nesting FadingBorders. The new
        // border starts shown when editable and faded out when read-only.
        area.setBorder(fade ? new FadingBorder(border, area, area.isEditable()) : border);
        updateBackground();
    }

    public void setEditable(boolean editable)
    {
        getBasicTextArea().setEditable(editable);
        // This does nothing unless the border is a FadingBorder. Until setDuration is called the
        // duration is 0, and the border then jumps straight to its target.
        FadingBorder.fade(getBasicTextArea(), editable, fDuration);
        updateBackground();
    }

    /**
     * The parent's background is the server's, else that of the parent on the client.
     */
    private void updateBackground()
    {
        JTextArea area = getBasicTextArea();
        Color parentBackground = fParentBackground == null && area.getParent() != null
            ? area.getParent().getBackground() : fParentBackground;
        // Example: fading and read-only, with no server colour and a grey client parent, shows
        // grey; once editable again, the area's own colour returns.
        Color background = fFade && !area.isEditable() ? parentBackground : fBackground;
        // Null when neither the server nor the client parent gives a colour; the area then keeps
        // its current background.
        if (background != null)
        {
            area.setBackground(background);
        }
    }
}

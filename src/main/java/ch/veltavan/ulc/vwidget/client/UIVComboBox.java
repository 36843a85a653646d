/*
 * Wraps the JComboBox built by UIComboBox and keeps its own copies of the border, the background
 * and the parent background, because fading replaces what is set on the component. updateBorder
 * and updateBackground rebuild the visible border and background from these fields and the
 * editable flag. The setters that change the look end by calling one of them. A popup listener
 * closes the popup whenever the box is not selectable.
 */
package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.border.FadingBorder;

import com.ulcjava.base.client.UIComboBox;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JComboBox;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Client half of ULCVComboBox. While it fades, its border (the editor border) fades out when its editor becomes
 * read-only and in when it becomes editable, and a read-only combo box shows its parent's background. A combo box that
 * is not selectable keeps its popup closed and takes no focus.
 */
public class UIVComboBox extends UIComboBox
{
    private boolean fFade;
    private int fDuration;
    /**
     * The unwrapped border; a FadingBorder wraps it while fading, so it must be kept apart from
     * the component's current border.
     */
    private Border fBorder;
    private boolean fSelectable = true;
    /**
     * Background shown when not fading or when editable; it starts as the combo box's own.
     */
    private Color fBackground;
    private Color fParentBackground;

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        JComboBox<?> comboBox = (JComboBox<?>) super.createBasicObject(arguments);
        fBorder = comboBox.getBorder();
        fBackground = comboBox.getBackground();
        comboBox.addPopupMenuListener(new PopupMenuListener()
        {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                if (!fSelectable)
                {
                    // The popup is still about to open while this listener runs, so the hide is
                    // queued to run after it opens.
                    EventQueue.invokeLater(comboBox::hidePopup);
                }
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
        return comboBox;
    }

    @Override
    protected void postInitializeState()
    {
        super.postInitializeState();
        // Applies the stored background once the inherited state is in place.
        updateBackground();
    }

    public void setFade(boolean fade)
    {
        fFade = fade;
        updateBorder();
    }

    public void setDuration(int duration)
    {
        fDuration = duration;
    }

    /**
     * A border from the server is treated as the editor border, so it goes through the same fading
     * wrapper.
     */
    public void setBorder(Border border)
    {
        setEditorBorder(border);
    }

    public void setEditorBorder(Border border)
    {
        fBorder = border;
        updateBorder();
    }

    public void setMode(boolean selectable)
    {
        fSelectable = selectable;
        // Not focusable, so the keyboard cannot reach it; the popup listener blocks the mouse.
        getBasicComboBox().setFocusable(selectable);
    }

    public void setEditorEditable(boolean editable)
    {
        // The editable flag must be set before updateBackground, which reads it to choose between
        // the parent's background and the box's own.
        getBasicComboBox().setEditable(editable);
        FadingBorder.fade(getBasicComboBox(), editable, fDuration);
        updateBackground();
    }

    public void setBackground(int red, int green, int blue)
    {
        fBackground = new Color(red, green, blue);
        updateBackground();
    }

    public void setParentBackground(Color color)
    {
        fParentBackground = color;
        updateBackground();
    }

    private void updateBorder()
    {
        JComboBox<?> comboBox = getBasicComboBox();
        // A new FadingBorder is built on each call, starting from the current editable state.
        comboBox.setBorder(fFade ? new FadingBorder(fBorder, comboBox, comboBox.isEditable()) : fBorder);
        updateBackground();
    }

    /**
     * The parent's background is the server's, else that of the parent on the client.
     */
    private void updateBackground()
    {
        JComboBox<?> comboBox = getBasicComboBox();
        // Example: with no server colour, a box inside a grey panel takes grey. With no server
        // colour and no parent, the value is null and the background is left as it is.
        Color parentBackground = fParentBackground == null && comboBox.getParent() != null
            ? comboBox.getParent().getBackground() : fParentBackground;
        Color background = fFade && !comboBox.isEditable() ? parentBackground : fBackground;
        if (background != null)
        {
            comboBox.setBackground(background);
        }
    }
}

package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.border.FadingBorder;
import ch.veltavan.ulc.vwidget.client.common.LeadingTrailingIconHandler;

import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * The text field of UIVTextField: its text keeps clear of the leading and trailing icons, and while its owner fades,
 * its border is a FadingBorder.
 */
public class VTextField extends JTextField implements IVTextField
{
    private final UIVTextField fOwner;

    public VTextField(UIVTextField owner)
    {
        fOwner = owner;
    }

    @Override
    public Insets getInsets()
    {
        Insets insets = super.getInsets();
        if (fOwner == null)
        {
            return insets;
        }
        LeadingTrailingIconHandler icons = fOwner.getIconsHandler();
        return new Insets(insets.top, insets.left + icons.getLeadingIconArea(), insets.bottom,
            insets.right + icons.getTrailingIconArea());
    }

    /**
     * UIVTextField.setFade sets the border again, so that it gets or loses its FadingBorder.
     */
    @Override
    public void setBorder(Border border)
    {
        boolean fade = fOwner != null && fOwner.isFade();
        if (border instanceof FadingBorder && !fade)
        {
            border = ((FadingBorder) border).getBorder();
        }
        else if (fade && !(border instanceof FadingBorder))
        {
            border = new FadingBorder(border, this, isEditable());
        }
        super.setBorder(border);
    }

    @Override
    public void updateIconAreas()
    {
        Insets border = super.getInsets();
        fOwner.getIconsHandler().layoutIcons(border, getWidth(), getHeight());
        Insets text = getInsets();
        fOwner.getPrompt().setBounds(text.left, text.top, getWidth() - text.left - text.right,
            getHeight() - text.top - text.bottom);
        revalidate();
        repaint();
    }
}

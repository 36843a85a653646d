/*
 * Keeps two slots, leading and trailing, each with a label, a tooltip and a mouse-over icon.
 * Setting a label takes the old one off the field, adds the new one to the field, then reapplies
 * visibility. The field reads the icon areas for its insets and calls layoutIcons to place the
 * labels. init must come before any label is set, because setIcon uses the field.
 */
package ch.veltavan.ulc.vwidget.client.common;

import ch.veltavan.ulc.vwidget.client.ScalableLabel;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTextField;

/**
 * Shows a leading and a trailing icon label inside a text field, with their tooltips and mouse-over icons. An icon
 * that is shown takes its width plus the padding from the field's text area.
 */
public class LeadingTrailingIconHandler
{
    private static final int LEADING = 0;
    private static final int TRAILING = 1;

    /**
     * Set by init. setIcon uses it whenever it adds or removes a label.
     */
    private JTextField fField;
    private final ScalableLabel[] fIcons = new ScalableLabel[2];
    /**
     * Stored per side, so a tooltip set before its label exists still reaches the label in
     * setIcon.
     */
    private final String[] fTooltips = new String[2];
    private final Icon[] fMouseOverIcons = new Icon[2];
    /**
     * Defaults to 0. It is added only in getIconArea and not in layoutIcons, so it widens the gap
     * between the icon and the text.
     */
    private int fIconPadding;
    private boolean fIconsVisible = true;
    private boolean fTrailingIconVisible = true;

    public void init(JTextField field, boolean nimbus)
    {
        fField = field;
    }

    public int getIconPadding()
    {
        return fIconPadding;
    }

    public void setIconPadding(int padding)
    {
        fIconPadding = padding;
    }

    public void setIconsVisible(boolean visible)
    {
        fIconsVisible = visible;
        updateVisibility();
    }

    public void setTrailingIconVisible(boolean visible)
    {
        fTrailingIconVisible = visible;
        updateVisibility();
    }

    public void setLeadingIcon(ScalableLabel label)
    {
        setIcon(LEADING, label);
    }

    public void setLeadingIconTooltip(String tooltip)
    {
        setTooltip(LEADING, tooltip);
    }

    /**
     * Read at each mouseEntered, so a mouse-over icon set later also applies to a label already
     * shown.
     */
    public void setLeadingIconMouseOver(Icon icon)
    {
        fMouseOverIcons[LEADING] = icon;
    }

    public void removeLeadingIcon()
    {
        setIcon(LEADING, null);
    }

    public void setTrailingIcon(ScalableLabel label)
    {
        setIcon(TRAILING, label);
    }

    public void setTrailingIconTooltip(String tooltip)
    {
        setTooltip(TRAILING, tooltip);
    }

    public void setTrailingIconMouseOver(Icon icon)
    {
        fMouseOverIcons[TRAILING] = icon;
    }

    public void removeTrailingIcon()
    {
        setIcon(TRAILING, null);
    }

    /**
     * The width the leading icon takes from the text: none while it is hidden.
     */
    public int getLeadingIconArea()
    {
        return getIconArea(LEADING);
    }

    public int getTrailingIconArea()
    {
        return getIconArea(TRAILING);
    }

    /**
     * Places the icons at the two ends of the field, inside its border.
     */
    public void layoutIcons(Insets border, int width, int height)
    {
        for (int side = LEADING; side <= TRAILING; side++)
        {
            if (fIcons[side] != null)
            {
                int iconWidth = fIcons[side].getPreferredSize().width;
                // The leading label sits at the left inset; the trailing one ends at the right
                // inset. Example: width 200, border.right 3, icon 16 gives x = 181. Both labels
                // span the height inside the border.
                fIcons[side].setBounds(side == LEADING ? border.left : width - border.right - iconWidth, border.top,
                    iconWidth, height - border.top - border.bottom);
            }
        }
    }

    private int getIconArea(int side)
    {
        // Example: a visible label 16 wide with padding 4 takes 20. A hidden or absent label takes
        // 0.
        return fIcons[side] != null && fIcons[side].isVisible() ? fIcons[side].getPreferredSize().width + fIconPadding : 0;
    }

    private void setIcon(int side, ScalableLabel label)
    {
        if (fIcons[side] != null)
        {
            fField.remove(fIcons[side]);
        }
        fIcons[side] = label;
        if (label != null)
        {
            // Applies the stored tooltip, so the order of setting the tooltip and the icon does
            // not matter.
            label.setToolTipText(fTooltips[side]);
            // The mouse-over icon replaces the icon while the mouse is over it.
            label.addMouseListener(new MouseAdapter()
            {
                private Icon fIcon;

                @Override
                public void mouseEntered(MouseEvent e)
                {
                    if (fMouseOverIcons[side] != null)
                    {
                        // The icon is remembered only when a mouse-over icon exists, so
                        // mouseExited restores only after a real swap.
                        fIcon = label.getIcon();
                        label.setIcon(fMouseOverIcons[side]);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e)
                {
                    if (fIcon != null)
                    {
                        label.setIcon(fIcon);
                        // Cleared so that a second exit does not restore a stale icon.
                        fIcon = null;
                    }
                }
            });
            fField.add(label);
        }
        // A new label gets the current flags at once.
        updateVisibility();
    }

    private void setTooltip(int side, String tooltip)
    {
        fTooltips[side] = tooltip;
        if (fIcons[side] != null)
        {
            fIcons[side].setToolTipText(tooltip);
        }
    }

    private void updateVisibility()
    {
        for (int side = LEADING; side <= TRAILING; side++)
        {
            if (fIcons[side] != null)
            {
                // The trailing label needs both flags, the leading one only fIconsVisible.
                // Example: icons visible but trailing off shows only the leading label, and
                // getTrailingIconArea returns 0.
                fIcons[side].setVisible(fIconsVisible && (side == LEADING || fTrailingIconVisible));
            }
        }
    }
}

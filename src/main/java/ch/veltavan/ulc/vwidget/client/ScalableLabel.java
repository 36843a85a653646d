/*
 * Replaces normal painting only when the icon is wider or taller than the label. In that case it
 * draws only the icon, scaled by one factor on both axes and centred, on a copy of the Graphics.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UILabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A label whose icon shrinks to fit the label, keeping its proportions, when the label is smaller than the icon.
 */
public class ScalableLabel extends UILabel.BasicLabel
{
    public ScalableLabel(UILabel label)
    {
        super(label);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Icon icon = getIcon();
        // With no icon, or an icon that fits on both axes, the label paints as usual with its
        // text; the scaled path below paints no text.
        if (icon == null || icon.getIconWidth() <= getWidth() && icon.getIconHeight() <= getHeight())
        {
            super.paintComponent(g);
            return;
        }
        // The smaller ratio keeps proportions: a 50x40 label with a 100x100 icon gives scale 0.4,
        // a 40x40 icon drawn at offset (5, 0).
        double scale = Math.min(getWidth() / (double) icon.getIconWidth(), getHeight() / (double) icon.getIconHeight());
        // A copy keeps the hint, translate and scale off the caller's Graphics; it is disposed at
        // the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.translate((getWidth() - icon.getIconWidth() * scale) / 2, (getHeight() - icon.getIconHeight() * scale) / 2);
        g2.scale(scale, scale);
        icon.paintIcon(this, g2, 0, 0);
        g2.dispose();
    }
}

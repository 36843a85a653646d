/*
 * Keeps the badge state in fields of the proxy. An inner JButton subclass reads those fields on
 * every paint. Each call to setShowBadge, whether it shows or hides the badge, records a start
 * time and starts a Swing timer that repaints every 15 ms. Each paint derives its alpha from the
 * time elapsed since then, and the timer stops itself once the alpha reaches 1.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIButton;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Client half of ULCVButton: a button that can show a badge, a disc of the badge colour with the badge value at its
 * top right corner. A badge that is shown fades in over the animation duration.
 */
public class UIVButton extends UIButton
{
    private boolean fShowBadge;
    private Integer fBadgeValue;
    private Color fBadgeColor = Color.red;
    private int fAnimationDuration;
    private long fShownAt;
    /**
     * The Swing Timer fires on the event dispatch thread, so it may repaint and read the fields
     * directly.
     */
    private final Timer fTimer = new Timer(15, e -> repaintBadge());

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        // The first two creation arguments are the show flag and the value; no fade starts for
        // this initial state.
        fShowBadge = (Boolean) arguments[0];
        fBadgeValue = (Integer) arguments[1];
        return new BadgeButton();
    }

    public void setShowBadge(boolean showBadge)
    {
        fShowBadge = showBadge;
        fShownAt = System.currentTimeMillis();
        fTimer.start();
    }

    public void setBadgeValue(Integer value)
    {
        fBadgeValue = value;
        getBasicComponent().repaint();
    }

    public void setBadgeColor(Color color)
    {
        fBadgeColor = color;
        getBasicComponent().repaint();
    }

    public void setAnimationDuration(int duration)
    {
        fAnimationDuration = duration;
    }

    private float getBadgeAlpha()
    {
        long shown = System.currentTimeMillis() - fShownAt;
        // The alpha ramps linearly: with a duration of 300, 150 ms after the badge is shown gives
        // 0.5. A duration of 0 or less means no fade and alpha 1.
        return fAnimationDuration <= 0 || shown >= fAnimationDuration ? 1 : shown / (float) fAnimationDuration;
    }

    private void repaintBadge()
    {
        // The timer stops here, but the repaint below still runs, so the last frame is painted at
        // full alpha.
        if (getBadgeAlpha() >= 1)
        {
            fTimer.stop();
        }
        getBasicComponent().repaint();
    }

    private class BadgeButton extends JButton
    {
        @Override
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            // A null value hides the badge even while it is shown.
            if (fShowBadge && fBadgeValue != null)
            {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setComposite(AlphaComposite.SrcOver.derive(getBadgeAlpha()));
                g2.setFont(getFont().deriveFont(getFont().getSize2D() * 0.8f));
                FontMetrics metrics = g2.getFontMetrics();
                String text = fBadgeValue.toString();
                int height = metrics.getHeight();
                // The badge is at least as wide as it is tall, with arcs equal to its height. One
                // digit gives a circle; longer text gives a pill as wide as the text plus half the
                // height.
                int width = Math.max(height, metrics.stringWidth(text) + height / 2);
                g2.setColor(fBadgeColor);
                g2.fillRoundRect(getWidth() - width, 0, width, height, height, height);
                g2.setColor(Color.white);
                // The text is centred horizontally, and its baseline sits at the ascent so it fits
                // in the top strip of the badge.
                g2.drawString(text, getWidth() - width + (width - metrics.stringWidth(text)) / 2, metrics.getAscent());
                g2.dispose();
            }
        }
    }
}

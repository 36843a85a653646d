package ch.veltavan.ulc.vwidget.client.border;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * Paints the border it wraps with an opacity that fades in or out over the animation duration. Its insets stay those
 * of the wrapped border, so the layout does not move while it fades.
 */
public class FadingBorder implements Border
{
    private final Border fBorder;
    private final JComponent fComponent;
    private final Timer fTimer = new Timer(15, e -> repaint());
    private int fDuration;
    private float fFrom;
    private float fTo;
    private long fStart;

    /**
     * @param shown whether the border starts fully shown or faded out
     */
    public FadingBorder(Border border, JComponent component, boolean shown)
    {
        fBorder = border;
        fComponent = component;
        fFrom = fTo = shown ? 1 : 0;
    }

    public Border getBorder()
    {
        return fBorder;
    }

    public void setAnimationDuration(int millis)
    {
        fDuration = millis;
    }

    public void fadeIn()
    {
        fade(1);
    }

    public void fadeOut()
    {
        fade(0);
    }

    /**
     * Fades the component's border in or out over the duration, when it is a FadingBorder.
     */
    public static void fade(JComponent component, boolean in, int duration)
    {
        if (component.getBorder() instanceof FadingBorder)
        {
            ((FadingBorder) component.getBorder()).setAnimationDuration(duration);
            ((FadingBorder) component.getBorder()).fade(in ? 1 : 0);
        }
    }

    /**
     * Fades from the current opacity to the target.
     */
    private void fade(float target)
    {
        fFrom = getAlpha();
        fTo = target;
        fStart = System.currentTimeMillis();
        fTimer.start();
        repaint();
    }

    private float getAlpha()
    {
        float done = fDuration <= 0 ? 1 : (System.currentTimeMillis() - fStart) / (float) fDuration;
        return done >= 1 ? fTo : fFrom + (fTo - fFrom) * done;
    }

    private void repaint()
    {
        if (getAlpha() == fTo)
        {
            fTimer.stop();
        }
        fComponent.repaint();
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        float alpha = getAlpha();
        if (fBorder != null && alpha > 0)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setComposite(AlphaComposite.SrcOver.derive(alpha));
            fBorder.paintBorder(c, g2, x, y, width, height);
            g2.dispose();
        }
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return fBorder == null ? new Insets(0, 0, 0, 0) : fBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return false;
    }
}

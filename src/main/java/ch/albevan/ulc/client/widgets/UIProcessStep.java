package ch.albevan.ulc.client.widgets;

import ch.albevan.ulc.client.util.ColorUtil;

import com.ulcjava.base.client.UILabel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Client half of ULCProcessStep: a label drawn as an arrow pointing right, filled from a brighter shade of the base
 * colour down to the base colour and outlined in a darker shade. A step after the first has a notch on its left.
 */
public class UIProcessStep extends UILabel
{
  private static final int TIP = 10;

  private boolean fFirstStep = true;
  private int fBorderSize = 2;
  private Color fBaseColor = new Color(160, 160, 255);
  private int fFontSize = -1;
  private int fFontStyle = Font.PLAIN;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    BasicLabel label = new BasicLabel(this)
    {
      @Override
      protected void paintComponent(Graphics g)
      {
        paintStep((Graphics2D) g.create(), getWidth(), getHeight());
        super.paintComponent(g);
      }
    };
    label.setHorizontalAlignment(SwingConstants.CENTER);
    // the server sends the style only when it is not its default, so the label starts in the default style
    label.setFont(label.getFont().deriveFont(fFontStyle));
    label.setBorder(BorderFactory.createEmptyBorder(4, 2 * TIP, 4, 2 * TIP));
    return label;
  }

  private void paintStep(Graphics2D g, int width, int height)
  {
    Polygon step = new Polygon();
    step.addPoint(0, 0);
    step.addPoint(width - 1 - TIP, 0);
    step.addPoint(width - 1, height / 2);
    step.addPoint(width - 1 - TIP, height - 1);
    step.addPoint(0, height - 1);
    if (!fFirstStep)
    {
      step.addPoint(TIP, height / 2);
    }
    g.setPaint(new GradientPaint(0, 0, ColorUtil.brighter(fBaseColor), 0, height, fBaseColor));
    g.fillPolygon(step);
    if (fBorderSize > 0)
    {
      g.setColor(ColorUtil.darker(fBaseColor));
      g.setStroke(new BasicStroke(fBorderSize));
      g.drawPolygon(step);
    }
    g.dispose();
  }

  public void setFirstStep(boolean firstStep)
  {
    fFirstStep = firstStep;
    getBasicLabel().repaint();
  }

  public void setBorderSize(int borderSize)
  {
    fBorderSize = borderSize;
    getBasicLabel().repaint();
  }

  public void setBaseColor(Color baseColor)
  {
    fBaseColor = baseColor;
    getBasicLabel().repaint();
  }

  public void setFontSize(int fontSize)
  {
    fFontSize = fontSize;
    updateFont();
  }

  public void setFontStyle(int fontStyle)
  {
    fFontStyle = fontStyle;
    updateFont();
  }

  private void updateFont()
  {
    getBasicLabel().setFont(getBasicLabel().getFont().deriveFont(fFontStyle,
        fFontSize == -1 ? getBasicLabel().getFont().getSize2D() : fFontSize));
  }
}

/*
 * Drives the outlook bar widgets and the process step through a real client session. Each test
 * builds server proxies on the event thread and uploads them. It then looks up their client
 * components through the session registry and checks what they show. Selection is checked on both
 * halves after client clicks, and server setters called afterwards are checked on the client. The
 * session is created in each test's first Edt block and stopped in tearDown, so client lookups
 * work only after that block has run.
 */
package ch.albevan.ulc.server.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.albevan.ulc.client.util.ColorUtil;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.client.UISession;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The outlook bar's buttons, label and separator, and the process step, with their client halves. */
class ULCOutlookBarTest
{
  /**
   * Set inside each test's first Edt call and stopped after each test; client() reads its
   * registry, so it must be set before any lookup.
   */
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private <T extends JComponent> T client(ULCProxy proxy) throws Exception
  {
    // Finds the client proxy registered under the server proxy's id and returns the Swing
    // component it wraps; the cast to T is unchecked, so a wrong expected type fails only at the
    // assignment in the caller.
    @SuppressWarnings("unchecked")
    T component = (T) Edt.call(() -> ((UIProxy) fSession.getRegistry().find(proxy.getId())).getBasicObject());
    return component;
  }

  private static boolean marked(JToggleButton button)
  {
    // A button counts as marked when its border is a compound border whose outer part is a matte
    // border; the test expects only the button flagged as last in its group to have one.
    return button.getBorder() instanceof CompoundBorder
        && ((CompoundBorder) button.getBorder()).getOutsideBorder() instanceof MatteBorder;
  }

  @Test
  void outlookBarKeepsOneButtonSelectedAndTakesMarginsAndHeights() throws Exception
  {
    ULCProxy[] proxies = Edt.call(() -> {
      // The session must exist before the uploads below so the proxies get client halves to look
      // up.
      fSession = new UISession();
      OutlookButtonGroup group = new OutlookButtonGroup();
      ULCProxy[] result = {new ULCOutlookButton("Mail", true), new ULCOutlookButton("Tasks"),
          new ULCOutlookButton("Notes"), new ULCOutlookLabel("Folders"), new ULCOutlookSeparator(),
          new ULCOutlookSeparator(20)};
      for (int i = 0; i < result.length; i++)
      {
        // Only the first three entries are buttons; the label and the two separators take no
        // button group.
        if (i < 3)
        {
          ((ULCOutlookButton) result[i]).setButtonGroup(group);
        }
        result[i].upload();
      }
      ((ULCOutlookButton) result[2]).setLastButtonInGroup(true);
      return result;
    });
    JToggleButton mail = client(proxies[0]);
    JToggleButton tasks = client(proxies[1]);
    JLabel label = client(proxies[3]);
    assertTrue(mail.isSelected());
    // Default margin the test expects of a button: 4 top and bottom, 5 left, 15 right.
    assertEquals(new java.awt.Insets(4, 5, 4, 15), mail.getMargin());
    assertFalse(marked(mail));
    assertTrue(marked(client(proxies[2])), "the last one is marked");
    assertEquals(new java.awt.Insets(0, 5, 0, 0), label.getInsets());
    // A separator built without a height is expected to be 10 high, and one built with 20 is 20
    // high.
    assertEquals(10, client(proxies[4]).getPreferredSize().height);
    assertEquals(20, client(proxies[5]).getPreferredSize().height);

    Edt.run(() -> tasks.doClick());
    // Clicking another button moves the selection on the client and on the server proxy, so the
    // group keeps one selected.
    assertTrue(tasks.isSelected() && ((ULCOutlookButton) proxies[1]).isSelected());
    assertFalse(mail.isSelected() || ((ULCOutlookButton) proxies[0]).isSelected());
    // A second click on the selected button must not deselect it, unlike a plain toggle button.
    Edt.run(() -> tasks.doClick());
    assertTrue(tasks.isSelected() && ((ULCOutlookButton) proxies[1]).isSelected(), "a click on it keeps it selected");

    // Server-side changes after upload; the assertions below expect the client label's insets and
    // the separator's height to follow them.
    Edt.run(() -> {
      ((ULCOutlookLabel) proxies[3]).setMargin(new Insets(1, 2, 3, 4));
      ((ULCOutlookSeparator) proxies[4]).setSeparatorHeight(4);
    });
    assertEquals(new java.awt.Insets(1, 2, 3, 4), label.getInsets());
    assertEquals(4, client(proxies[4]).getPreferredSize().height);
  }

  private static BufferedImage paint(JLabel label) throws Exception
  {
    return Edt.call(() -> {
      // A 120 by 30 ARGB image: pixels the label does not paint keep alpha 0, which the tip and
      // notch checks rely on.
      BufferedImage image = new BufferedImage(120, 30, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = image.createGraphics();
      // Sized by hand because the label is painted outside any layout.
      label.setSize(120, 30);
      label.paint(g);
      g.dispose();
      return image;
    });
  }

  private static void assertColor(Color expected, BufferedImage image, int x, int y)
  {
    Color actual = new Color(image.getRGB(x, y), true);
    // Each colour channel may differ from the expected one by at most 3, and the pixel must be
    // fully opaque.
    assertTrue(Math.abs(expected.getRed() - actual.getRed()) < 4 && Math.abs(expected.getGreen() - actual.getGreen()) < 4
        && Math.abs(expected.getBlue() - actual.getBlue()) < 4 && actual.getAlpha() == 255, actual + " at " + x + "," + y);
  }

  @Test
  void processStepDrawsAnArrowInShadesOfItsBaseColour() throws Exception
  {
    ULCProcessStep step = Edt.call(() -> {
      fSession = new UISession();
      return new ULCProcessStep("Step");
    });
    JLabel label = client(step);
    assertEquals(step.getFontStyle(), label.getFont().getStyle(), "the server's default style");
    BufferedImage image = paint(label);
    // Base colour the test expects a new step to use.
    Color base = new Color(160, 160, 255);
    // At x=30 the top row should be the darker shade of the base and mid height the mix of
    // brighter and base; x=3 at mid height is painted too, since a first step has no left notch.
    assertColor(ColorUtil.darker(base), image, 30, 0);
    assertColor(ColorUtil.getMiddleColor(ColorUtil.brighter(base), base), image, 30, 15);
    assertColor(ColorUtil.getMiddleColor(ColorUtil.brighter(base), base), image, 3, 15);
    // The top right corner beside the arrow tip stays transparent, so its alpha bits are 0.
    assertEquals(0, image.getRGB(118, 2) >>> 24, "beside the tip");

    Edt.run(() -> {
      // A later step without border and with a new base colour: its top row turns to the brighter
      // shade, and the left notch at x=3 stays unpainted.
      step.setFirstStep(false);
      step.setBorderSize(0);
      step.setBaseColor(new com.ulcjava.base.application.util.Color(100, 150, 50));
      step.setFontSize(20);
      step.setFontStyle(Font.BOLD);
    });
    image = paint(label);
    base = new Color(100, 150, 50);
    assertColor(ColorUtil.brighter(base), image, 30, 0);
    assertColor(ColorUtil.getMiddleColor(ColorUtil.brighter(base), base), image, 30, 15);
    assertEquals(0, image.getRGB(3, 15) >>> 24, "in the notch of a later step");
    assertEquals(20, label.getFont().getSize());
    assertTrue(label.getFont().isBold());
  }
}

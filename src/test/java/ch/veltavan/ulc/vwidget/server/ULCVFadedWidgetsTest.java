/*
 * Tests several faded or extended widgets against their Swing halves. Each test creates a new
 * UISession on the event dispatch thread and builds the widget there. The widget is either shown
 * in a green frame through show or uploaded directly. Its client half is then looked up in the
 * session registry by id. The tests then check colours, borders, popups, key handling, badges and
 * icon sizes after server-side changes.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.UIVIcon;
import ch.veltavan.ulc.vwidget.client.UIVSpinner;
import ch.veltavan.ulc.vwidget.client.border.FadingBorder;

import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVFadedWidgetsTest
{
  /**
   * The frame's background, which a faded read-only widget is expected to show.
   */
  private static final java.awt.Color GREEN = new java.awt.Color(0, 200, 0);
  /**
   * The widget's own background, expected once the widget is editable again.
   */
  private static final java.awt.Color PALE = new java.awt.Color(250, 250, 200);
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /** Shows the widget in a frame with a green background; answers the widget's Swing component. */
  private Component show(ULCComponent widget) throws Exception
  {
    Edt.run(() -> {
      ULCFrame frame = new ULCFrame("Faded");
      frame.setBackground(new Color(0, 200, 0));
      frame.add(widget);
      frame.setSize(300, 200);
      frame.setVisible(true);
    });
    // Looked up after the frame is visible, so the widget has been uploaded and its client half is
    // registered.
    return Edt.call(() -> ((UIComponent) fSession.getRegistry().find(widget.getId())).getBasicComponent());
  }

  @Test
  void fadedTextAreaShowsItsParentsBackgroundWhileReadOnly() throws Exception
  {
    ULCVTextArea area = Edt.call(() -> {
      fSession = new UISession();
      ULCVTextArea a = new ULCVTextArea("text", 3, 10);
      a.setBackground(new Color(250, 250, 200));
      a.setFade(true);
      a.setEditable(false);
      return a;
    });
    JTextArea basic = (JTextArea) show(area);
    assertEquals(3, basic.getRows());
    assertInstanceOf(FadingBorder.class, basic.getBorder());
    // While faded and read-only, the area takes its parent's green instead of its own pale
    // background.
    assertEquals(GREEN, basic.getBackground());
    Edt.run(() -> area.setEditable(true));
    // Making it editable again restores the pale background set on the server.
    assertEquals(PALE, basic.getBackground());
    assertEquals("text", basic.getText());
  }

  @Test
  void fadedComboBoxFadesItsEditorBorderAndKeepsItsPopupClosedUnlessSelectable() throws Exception
  {
    ULCVComboBox combo = Edt.call(() -> {
      fSession = new UISession();
      ULCVComboBox c = new ULCVComboBox(new Object[] {"a", "b"});
      c.setFade(true);
      c.setAnimationDuration(0);
      c.setBackground(new Color(250, 250, 200));
      // The client form of this border is a 2-pixel blue LineBorder, so painted border pixels can
      // be counted.
      c.setBorder(new ULCAbstractBorder()
      {
        @Override
        public Object toClient()
        {
          return new LineBorder(java.awt.Color.blue, 2);
        }
      });
      c.setSelectable(false);
      return c;
    });
    JComboBox<?> basic = (JComboBox<?>) show(combo);
    assertEquals(2, basic.getItemCount());
    assertFalse(basic.isEditable());
    assertEquals(GREEN, basic.getBackground());
    assertInstanceOf(FadingBorder.class, basic.getBorder());
    // No border pixels are painted while the combo is faded and not selectable.
    assertEquals(0, Edt.call(() -> ULCVTextFieldTest.paintedBorderPixels(basic)));
    Edt.run(basic::showPopup);
    // The popup is asked to open, but because the combo is not selectable it must end up closed;
    // waitFor polls until then.
    assertTrue(Edt.waitFor(() -> !basic.isPopupVisible()));

    Edt.run(() -> {
      combo.setSelectable(true);
      combo.setEditable(true);
    });
    assertTrue(basic.isEditable());
    assertEquals(PALE, basic.getBackground());
    // Once selectable and editable, the blue border is painted again.
    assertTrue(Edt.call(() -> ULCVTextFieldTest.paintedBorderPixels(basic)) > 0);
    Edt.run(basic::showPopup);
    // Waits 200 ms so the check proves that the popup stays open rather than being closed shortly
    // after showing.
    Thread.sleep(200);
    assertTrue(Edt.call(basic::isPopupVisible));
  }

  /**
   * Builds a KEY_TYPED event with an undefined key code and hands it straight to each of the
   * field's key listeners, without going through the event queue. The result is true when any
   * listener consumed it, which here means the character was refused.
   */
  private static boolean consumed(Component field, char key) throws Exception
  {
    KeyEvent event = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
    Edt.run(() -> Arrays.stream(field.getKeyListeners()).forEach(listener -> listener.keyTyped(event)));
    return event.isConsumed();
  }

  @Test
  void spinnerWithoutCharactersRefusesLettersUntilAllowedAgain() throws Exception
  {
    ULCVSpinner spinner = Edt.call(() -> {
      fSession = new UISession();
      ULCVSpinner s = new ULCVSpinner();
      s.setCharacterEnabled(false);
      // Uploading directly creates the client half without showing a frame.
      s.upload();
      return s;
    });
    // The listeners under test sit on the spinner's inner formatted text field, which UIVSpinner
    // exposes.
    JFormattedTextField field = Edt.call(() -> ((UIVSpinner) fSession.getRegistry().find(spinner.getId())).getTextField());
    assertTrue(consumed(field, 'a'));
    // Digits pass even while characters are disabled.
    assertFalse(consumed(field, '5'));
    // Disabling twice and then enabling once checks that a single enable lets letters through
    // again.
    Edt.run(() -> spinner.setCharacterEnabled(false));
    Edt.run(() -> spinner.setCharacterEnabled(true));
    assertFalse(consumed(field, 'a'));
  }

  /**
   * Paints the button into an 80 by 30 RGB image and counts pixels whose colour is exactly
   * 0x0000FF. That pure blue matches the badge colour 0, 0, 255.
   */
  private static int bluePixels(JButton button) throws Exception
  {
    return Edt.call(() -> {
      button.setSize(80, 30);
      BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
      button.paint(image.getGraphics());
      return (int) Arrays.stream(image.getRGB(0, 0, 80, 30, null, 0, 80)).filter(p -> (p & 0xFFFFFF) == 0xFF).count();
    });
  }

  @Test
  void buttonShowsItsBadgeInItsColour() throws Exception
  {
    ULCVButton button = Edt.call(() -> {
      fSession = new UISession();
      ULCVButton b = new ULCVButton(ULCVTextFieldTest.icon(16, 16), 7);
      b.setBadgeColor(new Color(0, 0, 255));
      b.upload();
      return b;
    });
    JButton basic = Edt.call(() -> (JButton) ((UIComponent) fSession.getRegistry().find(button.getId())).getBasicComponent());
    // The badge is hidden until shown, so no blue pixels are painted at first.
    assertEquals(0, bluePixels(basic));
    Edt.run(() -> button.setShowBadge(true));
    assertTrue(bluePixels(basic) > 0);
    Edt.run(() -> button.setShowBadge(false));
    assertEquals(0, bluePixels(basic));
  }

  @Test
  void iconKnowsThePixelSizeOfItsImage() throws Exception
  {
    ULCVIcon[] icons = Edt.call(() -> {
      fSession = new UISession();
      // The second icon is built from three bytes that form no image, so its size is expected to
      // be 0 by 0.
      ULCVIcon[] i = {new ULCVIcon(ULCVTextFieldTest.icon(7, 3).getIconData()), new ULCVIcon(new byte[] {1, 2, 3})};
      assertEquals(new Dimension(7, 3), i[0].getSize());
      assertEquals(new Dimension(0, 0), i[1].getSize());
      i[0].upload();
      i[1].upload();
      return i;
    });
    // The uploaded icon's client half is a UIVIcon.
    assertTrue(fSession.getRegistry().find(icons[0].getId()) instanceof UIVIcon);
    assertEquals(new Dimension(7, 3), icons[0].getSize());
    assertEquals(new Dimension(0, 0), icons[1].getSize(), "an image the client cannot decode keeps the server's size");
  }
}

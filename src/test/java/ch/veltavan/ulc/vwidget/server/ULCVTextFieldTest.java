/*
 * Tests the client half of ULCVTextField: prompt text and its styling, leading and trailing icons
 * with hover and click events, clear mode, text-change listeners and the fading border. The static
 * helpers icon, icons and mouse are shared with the search field and tabbed pane tests. show
 * uploads the field without a frame, gives its Swing field a fixed 200×24 size, and waits until
 * the prompt has a width, so that assertions about positions see a laid-out field.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.ScalableLabel;
import ch.veltavan.ulc.vwidget.client.UIVTextField;
import ch.veltavan.ulc.vwidget.client.border.FadingBorder;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVTextFieldTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /** An icon of that pixel size. */
  static ULCIcon icon(int width, int height) throws Exception
  {
    // Encodes a blank transparent image of the given size as PNG bytes for ULCIcon. The tests only
    // read back the icon's width.
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", png);
    return new ULCIcon(png.toByteArray());
  }

  /** Uploads the field; answers its client half once the field has a size. */
  UIVTextField show(ULCVTextField field) throws Exception
  {
    Edt.run(field::upload);
    UIVTextField client = Edt.call(() -> (UIVTextField) fSession.getRegistry().find(field.getId()));
    // The field is never put in a frame, so it gets an explicit size before its prompt and icons
    // are laid out.
    Edt.run(() -> client.getBasicComponent().setSize(200, 24));
    assertTrue(Edt.waitFor(() -> client.getPrompt().getWidth() > 0));
    return client;
  }

  /**
   * Collects the visible ScalableLabel children in child order. Hidden labels are skipped, so the
   * count is the number of icons showing, and the tests take index 0 as the leading icon.
   */
  static List<ScalableLabel> icons(JTextField field)
  {
    List<ScalableLabel> icons = new ArrayList<>();
    for (Component child : field.getComponents())
    {
      if (child instanceof ScalableLabel && child.isVisible())
      {
        icons.add((ScalableLabel) child);
      }
    }
    return icons;
  }

  static void mouse(Component target, int id) throws Exception
  {
    // Dispatches a one-click mouse event at (1,1) through the component's own mouse listeners.
    Edt.run(() -> target.dispatchEvent(new MouseEvent(target, id, 0, 0, 1, 1, 1, false)));
  }

  @Test
  void promptIconsClicksAndTextChangesWork() throws Exception
  {
    List<String> events = new ArrayList<>();
    ULCVTextField field = Edt.call(() -> {
      fSession = new UISession();
      ULCVTextField f = new ULCVTextField();
      f.setPromptText("Name");
      f.setPromptTextColor(new Color(0, 0, 255));
      f.setPromptTextFont(new Font("Dialog", java.awt.Font.ITALIC, 11));
      f.setLeadingIconTooltip("Find");
      f.setLeadingIcon(icon(10, 10));
      f.setLeadingIconMouseOver(icon(12, 12));
      // A second 10-pixel icon, which the listeners below swap in while they are being called.
      ULCIcon other = icon(10, 10);
      // listeners that set the icon or the clear mode while called; the others still hear of it
      f.addLeadingIconListener(e -> f.setLeadingIcon(other));
      f.addLeadingIconListener(e -> events.add(e.getActionCommand()));
      f.setTrailingIcon(icon(10, 10));
      f.addTrailingIconListener(e -> f.setTrailingIcon(other));
      f.addTrailingIconListener(e -> events.add(e.getActionCommand()));
      // The text-change listeners are reached through the field's list directly. The first one
      // turns on clear mode during the change, and the second must still be called.
      f.fTextChangedListeners.add(e -> f.setUseTrailingIconForClear(true));
      f.fTextChangedListeners.add(e -> events.add("changed " + f.getText()));
      return f;
    });
    UIVTextField client = show(field);
    JTextField basic = (JTextField) client.getBasicComponent();
    assertTrue(client.getPrompt().isVisible());
    assertEquals("Name", client.getPrompt().getText());
    assertEquals(java.awt.Color.blue, client.getPrompt().getForeground());
    assertEquals(java.awt.Font.ITALIC, client.getPrompt().getFont().getStyle());

    List<ScalableLabel> icons = icons(basic);
    assertEquals(2, icons.size());
    ScalableLabel leading = icons.get(0);
    assertEquals("Find", leading.getToolTipText());
    // The left inset reaches at least the leading icon's right edge, so typed text and the prompt
    // start after the icon.
    assertTrue(basic.getInsets().left >= leading.getX() + leading.getWidth(), "the text keeps clear of the icon");
    assertTrue(client.getPrompt().getX() >= leading.getX() + leading.getWidth());
    Icon normal = leading.getIcon();
    // Entering shows the 12-pixel mouse-over icon; leaving restores the very same normal Icon
    // object.
    mouse(leading, MouseEvent.MOUSE_ENTERED);
    assertEquals(12, leading.getIcon().getIconWidth());
    mouse(leading, MouseEvent.MOUSE_EXITED);
    assertEquals(normal, leading.getIcon());

    mouse(leading, MouseEvent.MOUSE_CLICKED);
    mouse(icons.get(1), MouseEvent.MOUSE_CLICKED);
    Edt.run(() -> basic.setText("abc"));
    assertFalse(client.getPrompt().isVisible());
    assertEquals("abc", field.getText());
    // Each kind of event reaches its recording listener exactly once, in the order the actions
    // happened.
    assertEquals(Arrays.asList("leadingIconClicked", "trailingIconClicked", "changed abc"), events);
  }

  @Test
  void clearIconShowsOnlyWhileThereIsTextAndClearsIt() throws Exception
  {
    ULCVTextField field = Edt.call(() -> {
      fSession = new UISession();
      ULCVTextField f = new ULCVTextField();
      f.setUseTrailingIconForClear(true);
      return f;
    });
    JTextField basic = (JTextField) show(field).getBasicComponent();
    // In clear mode an empty field shows no icon; one appears once there is text.
    assertTrue(icons(basic).isEmpty());
    Edt.run(() -> basic.setText("x"));
    List<ScalableLabel> icons = icons(basic);
    assertEquals(1, icons.size());
    assertEquals("Click to clear", icons.get(0).getToolTipText());
    // The label captured before removeTrailingIcon is clicked anyway, and in clear mode it still
    // empties both the client text and the server text.
    Edt.run(field::removeTrailingIcon);
    mouse(icons.get(0), MouseEvent.MOUSE_CLICKED);
    assertEquals("", basic.getText());
    assertEquals("", field.getText());
    assertTrue(icons(basic).isEmpty());

    Edt.run(() -> {
      field.setUseTrailingIconForClear(false);
      basic.setText("y");
    });
    // The same label is clicked after clear mode is turned off, and the text "y" stays.
    mouse(icons.get(0), MouseEvent.MOUSE_CLICKED);
    assertEquals("y", field.getText(), "out of clear mode the icon does not clear");
  }

  static int paintedBorderPixels(JComponent component)
  {
    // Paints only the border onto a transparent image the size of the component, then counts
    // pixels whose alpha (the top 8 bits, read with an unsigned shift) is not zero. A count of 0
    // means the border has faded out completely.
    BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
    component.getBorder().paintBorder(component, image.getGraphics(), 0, 0, image.getWidth(), image.getHeight());
    return (int) Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
        .filter(pixel -> pixel >>> 24 != 0).count();
  }

  @Test
  void fadeAnimatesTheBorderAndExcludesIcons() throws Exception
  {
    ULCVTextField field = Edt.call(() -> {
      fSession = new UISession();
      ULCVTextField f = new ULCVTextField("text");
      f.setLeadingIcon(icon(10, 10));
      f.setTrailingIcon(icon(10, 10));
      return f;
    });
    JTextField basic = (JTextField) show(field).getBasicComponent();
    assertEquals(2, icons(basic).size());
    // Baseline count with the border fully shown, compared against after fading back in.
    int shown = Edt.call(() -> paintedBorderPixels(basic));
    assertTrue(shown > 0);

    Edt.run(() -> {
      field.setFade(true);
      field.setAnimationDuration(1000);
      // With fade on, making the field non-editable drops both icons and fades the border out over
      // 1000 ms.
      field.setEditable(false);
    });
    assertNull(field.getLeadingIcon());
    assertNull(field.getTrailingIcon());
    assertTrue(icons(basic).isEmpty());
    assertInstanceOf(FadingBorder.class, basic.getBorder());
    // Read straight away, some border pixels remain, because the fade runs for a full second.
    assertTrue(Edt.call(() -> paintedBorderPixels(basic)) > 0, "the border fades out over the duration");
    assertTrue(Edt.waitFor(() -> paintedBorderPixels(basic) == 0));
    Edt.run(() -> field.setEditable(true));
    // Becoming editable again fades the border back in to exactly the baseline pixel count.
    assertTrue(Edt.waitFor(() -> paintedBorderPixels(basic) == shown));

    // Setting an icon turns fade off, replaces the fading border, and shows one icon again.
    Edt.run(() -> field.setLeadingIcon(icon(10, 10)));
    assertFalse(field.isFade());
    assertFalse(basic.getBorder() instanceof FadingBorder);
    assertEquals(1, icons(basic).size());
  }
}

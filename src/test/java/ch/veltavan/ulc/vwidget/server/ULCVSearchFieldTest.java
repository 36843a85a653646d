/*
 * Tests the search field by uploading it to a client session and firing clicks, key presses and
 * text changes at its Swing text field, while a shared counter tallies search events. Each test
 * creates the session and the field on the event thread. show then adds the counting listener,
 * uploads the field and returns the client's JTextField. tearDown stops whichever session the test
 * stored in fSession.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.UIVTextField;

import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVSearchFieldTest
{
  private UISession fSession;
  /**
   * Tallies every search event heard by the listener that show adds. The tests read it directly to
   * compare against the expected number of searches.
   */
  private final AtomicInteger fSearches = new AtomicInteger();

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private JTextField show(ULCVSearchField field) throws Exception
  {
    Edt.run(() -> {
      // This counting listener is added after any listener the test set up. In the first test, the
      // self-removing listener comes first, and the count still rising shows the other listeners
      // keep running.
      field.addSearchListener(e -> fSearches.incrementAndGet());
      field.upload();
    });
    // The client half is found in the session registry under the server field's id once upload has
    // run.
    UIVTextField client = Edt.call(() -> (UIVTextField) fSession.getRegistry().find(field.getId()));
    return (JTextField) client.getBasicComponent();
  }

  /** The key listeners of the target get the key press (as the focused field would). */
  private static void key(Component target, int keyCode) throws Exception
  {
    // The event carries only a key code: no modifiers, no character and a zero timestamp.
    KeyEvent event = new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    // The test calls keyPressed on each registered key listener directly rather than dispatching
    // the event, so the field does not need keyboard focus.
    Edt.run(() -> Arrays.stream(target.getKeyListeners()).forEach(listener -> listener.keyPressed(event)));
  }

  @Test
  void searchRunsOnTheMagnifierTheSubmitKeyAndAfterTyping() throws Exception
  {
    ULCVSearchField field = Edt.call(() -> {
      fSession = new UISession();
      ULCVSearchField f = new ULCVSearchField();
      // A 100 ms delay keeps the wait for the search after typing short.
      f.setDelayTimeForSearch(100);
      f.configDefaultSearch();
      // a listener that removes itself on its first search; the others still run
      IActionListener[] once = new IActionListener[1];
      // The one-element array lets the lambda refer to itself, so it can remove itself when first
      // called.
      once[0] = e -> f.removeSearchListener(once[0]);
      f.addSearchListener(once[0]);
      return f;
    });
    JTextField basic = show(field);
    // A click on the first visible icon of the text field runs a search at once, so the count
    // becomes 1.
    ULCVTextFieldTest.mouse(ULCVTextFieldTest.icons(basic).get(0), MouseEvent.MOUSE_CLICKED);
    assertEquals(1, fSearches.get());
    key(basic, KeyEvent.VK_ENTER);
    assertEquals(2, fSearches.get());
    Edt.run(() -> basic.setText("abc"));
    // Typing searches only after the delay, so the test polls instead of asserting at once.
    assertTrue(Edt.waitFor(() -> fSearches.get() == 3));
  }

  @Test
  void searchWaitsForTheMinimumLengthAndThePauseAndSubmitKeyStopsTheWait() throws Exception
  {
    ULCVSearchField field = Edt.call(() -> {
      fSession = new UISession();
      ULCVSearchField f = new ULCVSearchField();
      f.setMinCharForSearch(4);
      f.setDelayTimeForSearch(300);
      // 0xFFFF is a code with no key name; as the assertion shows, the getter then answers
      // VK_ENTER.
      f.setSubmitSearchKey(0xFFFF);
      assertEquals(KeyEvent.VK_ENTER, f.getSubmitSearchKey(), "a key without a name is Enter");
      f.setSubmitSearchKey(KeyEvent.VK_F5);
      return f;
    });
    JTextField basic = show(field);
    Edt.run(() -> basic.setText("abc"));
    // 600 ms is twice the 300 ms delay, so any delayed search for "abc" would have run by now.
    // Three characters are below the minimum of 4.
    Thread.sleep(600);
    assertEquals(0, fSearches.get(), "too short");

    Edt.run(() -> basic.setText("abcd"));
    // With 4 characters, F5 searches at once (count 1). The unchanged count after the sleep shows
    // it also cancelled the delayed search started by setText("abcd").
    key(basic, KeyEvent.VK_F5);
    assertEquals(1, fSearches.get());
    key(basic, KeyEvent.VK_ENTER);
    Thread.sleep(600);
    assertEquals(1, fSearches.get(), "the submit key stopped the pending search; Enter is no longer the key");

    Edt.run(() -> {
      // Two changes within one event-thread run give one search after the last change: the count
      // reaches 2 and is still 2 after 600 ms.
      basic.setText("abcde");
      basic.setText("abcdef");
    });
    assertTrue(Edt.waitFor(() -> fSearches.get() == 2));
    Thread.sleep(600);
    assertEquals(2, fSearches.get(), "one search after the last change");
  }
}

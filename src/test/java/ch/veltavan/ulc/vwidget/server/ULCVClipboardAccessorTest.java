/*
 * Copies text to the client clipboard through the clipboard accessor and records what its listener
 * hears. The graphics environment decides which test runs. With a display, the text must arrive on
 * the system clipboard. When headless, the listener instead gets a message and the exception's
 * class name.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.client.UISession;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The failure runs in the surefire execution "headless", where the client has no clipboard. */
class ULCVClipboardAccessorTest
{
  /**
   * Stays null when an assumption skips the test before copy, which is why tearDown checks it.
   */
  private UISession fSession;
  private final List<String> fResults = new ArrayList<>();

  @AfterEach
  void tearDown() throws Exception
  {
    if (fSession != null)
    {
      Edt.run(() -> fSession.stop());
    }
  }

  private void copy(String text) throws Exception
  {
    Edt.run(() -> {
      fSession = new UISession();
      ULCVClipboardAccessor accessor = new ULCVClipboardAccessor();
      accessor.setAccessClipboardListener(new IAccessClipboardListener()
      {
        @Override
        public void onSuccess()
        {
          fResults.add("copied");
        }

        @Override
        public void onFailure(String[] message)
        {
          // Each part of the failure message becomes its own entry.
          fResults.addAll(Arrays.asList(message));
        }
      });
      // another accessor (of another session, say) with a listener of its own
      new ULCVClipboardAccessor().setAccessClipboardListener(null);
      // The results below show that the first accessor's listener still gets the answer after the
      // second accessor was set up.
      accessor.copyContentToClipboard(text);
    });
  }

  @Test
  void textGoesToTheClientClipboard() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    copy("Some text");
    assertEquals(Arrays.asList("copied"), fResults);
    assertEquals("Some text", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  @Test
  void withoutAClipboardTheListenerGetsTheReason() throws Exception
  {
    assumeTrue(GraphicsEnvironment.isHeadless());
    copy("Some text");
    // Two entries: a fixed message, then the exception's class name.
    assertEquals(Arrays.asList("Cannot copy to the clipboard", "java.awt.HeadlessException"), fResults);
  }
}

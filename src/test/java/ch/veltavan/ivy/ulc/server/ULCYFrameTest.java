/*
 * Shows a yellow frame on a client session and checks what its client window does: its title and
 * icons, the bounds it reports before maximizing, focus coming from an owned dialog, and the
 * idle-session timeout. The show helper creates the session and frame on the event thread and
 * returns the Swing frame found through the registry. The session records the pages passed to
 * showDocument instead of opening them. The timeout test drives both endings, a message dialog
 * whose button stops the application and a page shown in the browser, through system properties
 * that are set before show and cleared afterwards.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher;
import ch.veltavan.ivy.ulc.client.UIYDialog;
import ch.veltavan.ivy.ulc.client.UIYDialog.IvyBasicDialog;
import ch.veltavan.ivy.ulc.client.UIYFrame;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Point;
import com.ulcjava.base.client.UISession;
import com.ulcjava.container.servlet.application.ServletContainerContext;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYFrameTest
{
  private UISession fSession;
  private ULCYFrame fFrame;

  /**
   * URLs handed to the session's showDocument, in order.
   */
  private final List<String> fShownPages = new ArrayList<>();

  private JFrame show() throws Exception
  {
    fFrame = Edt.call(() -> {
      // showDocument is overridden so that the browser path of the timeout can be checked without
      // opening a browser.
      fSession = new UISession()
      {
        @Override
        public void showDocument(String url)
        {
          fShownPages.add(url);
        }
      };
      ULCYFrame frame = new ULCYFrame("Frame");
      frame.setSize(300, 200);
      frame.setLocation(10, 20);
      frame.setVisible(true);
      return frame;
    });
    // The client frame is looked up after the call that made it visible, so it is already in the
    // registry.
    return Edt.call(() -> ((UIYFrame) fSession.getRegistry().find(fFrame.getId())).getBasicFrame());
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @Test
  void frameShowsAndReportsItsBoundsBeforeMaximizing() throws Exception
  {
    JFrame frame = show();
    assertTrue(frame.isShowing());
    assertEquals("Frame", frame.getTitle());
    assertEquals(2, frame.getIconImages().size());

    // Tells the client frame it went from normal to maximized. The server then holds the size and
    // location set in show, 300x200 at 10,20, as the bounds before maximizing.
    Edt.run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL,
        Frame.MAXIMIZED_BOTH)));
    assertEquals(new Dimension(300, 200), fFrame.getSizeBeforeMaximization());
    assertEquals(new Point(10, 20), fFrame.getWindowLocationBeforeMaximization());
  }

  @Test
  void focusOnAnOwnedDialogCountsAsFocusOnItsFrame() throws Exception
  {
    JFrame frame = show();
    List<Object> focused = new ArrayList<>();
    // Records each change of this property on the client frame; a single change is enough to pass.
    frame.addPropertyChangeListener(UIYFrame.OWNED_DIALOG_FOCUS_GAINED, focused::add);
    ULCYDialog dialog = Edt.call(() -> {
      ULCYDialog result = new ULCYDialog(fFrame, "Dialog", false);
      result.setVisible(true);
      return result;
    });
    IvyBasicDialog basicDialog = Edt.call(() -> (IvyBasicDialog) ((UIYDialog) fSession.getRegistry().find(
        dialog.getId())).getBasicWindow());
    // The dialog's client window knows the frame as its ancestor, which lets its focus be reported
    // to the frame.
    assertEquals(frame, basicDialog.getAncestorWindow());
    // Showing the dialog may give it the focus already, and then the focus manager drops this event.
    Edt.run(() -> basicDialog.dispatchEvent(new WindowEvent(basicDialog, WindowEvent.WINDOW_GAINED_FOCUS)));
    assertFalse(focused.isEmpty());
  }

  @Test
  void idleSessionTimesOutWithAMessageAndStopsTheApplication() throws Exception
  {
    // The time property is cleared right after show, so it is read while the frame is set up. The
    // description stays set until the message has appeared.
    System.setProperty("session-timeout-time", "1");
    System.setProperty("session-timeout-description", "Your session has ended.");
    List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
    // For each option pane added to a container, notes whether the addition happened on the event
    // dispatch thread; exactly one entry, true, is expected.
    AWTEventListener added = event -> {
      if (((ContainerEvent) event).getChild() instanceof JOptionPane)
      {
        onEventThread.add(EventQueue.isDispatchThread());
      }
    };
    Toolkit.getDefaultToolkit().addAWTEventListener(added, AWTEvent.CONTAINER_EVENT_MASK);
    // Threads alive before show, so the timer thread started for the frame can be told apart.
    // java.util.Timer names its threads "Timer-" followed by a number.
    Set<Thread> threads = Thread.getAllStackTraces().keySet();
    JFrame frame;
    try
    {
      frame = show();
    }
    finally
    {
      System.clearProperty("session-timeout-time");
    }
    Thread timer = Thread.getAllStackTraces().keySet().stream()
        .filter(thread -> thread.getName().startsWith("Timer-") && !threads.contains(thread)).findFirst().get();
    // Focus on the frame starts the idle wait.
    Edt.run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_GAINED_FOCUS)));

    JDialog[] message = new JDialog[1];
    // Polls until some JDialog is showing and keeps the last one found.
    assertTrue(Edt.waitFor(() -> {
      for (Window window : Window.getWindows())
      {
        if (window instanceof JDialog && window.isShowing())
        {
          message[0] = (JDialog) window;
        }
      }
      return message[0] != null;
    }));
    // The option pane is the first child of the dialog's content pane.
    JOptionPane pane = (JOptionPane) message[0].getContentPane().getComponent(0);
    assertEquals("Your session has ended.", pane.getMessage());
    assertEquals(List.of(true), onEventThread);
    Toolkit.getDefaultToolkit().removeAWTEventListener(added);
    System.clearProperty("session-timeout-description");
    assertTrue(fSession.isRunning(), "the application stops once the message is closed");
    // The option pane's second child holds its buttons; clicking the first closes the message,
    // after which the session stops.
    Edt.run(() -> ((JButton) ((java.awt.Container) pane.getComponent(1)).getComponent(0)).doClick());

    assertTrue(Edt.waitFor(() -> !fSession.isRunning()));
    assertFalse(frame.isDisplayable());
    // the disposed frame's handler ends its timer
    timer.join(5000);
    assertFalse(timer.isAlive());
    // After the stop, the HTTP session's maximum inactive interval is 10, read on the event
    // thread.
    assertEquals(10, Edt.call(() -> ServletContainerContext.getHttpSession().getMaxInactiveInterval()));

    // the browser path: the page reaches the client although the stop follows at once (the event thread is busy)
    Field servletUri = RichApplicationLauncher.class.getDeclaredField("ulcServletUri");
    servletUri.setAccessible(true);
    servletUri.set(null, new URI("http://localhost:8080/ivy/ulc/app/servlet"));
    System.setProperty("session-timeout-alternative", "true");
    System.setProperty("session-timeout-description", "Bye Anna & Ben, see you");
    System.setProperty("session-timeout-time", "1");
    JFrame browserFrame = show();
    Edt.run(() -> {
      browserFrame.dispatchEvent(new WindowEvent(browserFrame, WindowEvent.WINDOW_GAINED_FOCUS));
      // Holding the event thread for three seconds lets the one-second timeout run out while no
      // events are handled. The later assertions show that the page was still passed on before the
      // session stopped.
      Thread.sleep(3000);
    });
    assertTrue(Edt.waitFor(() -> !fSession.isRunning()));
    assertEquals(List.of("http://localhost:8080/ivy/info/time_out.jsp?desc=Bye+Anna+%26+Ben%2C+see+you"), fShownPages);
    System.clearProperty("session-timeout-alternative");
    System.clearProperty("session-timeout-description");
    System.clearProperty("session-timeout-time");
  }
}

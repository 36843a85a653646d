package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.UIYDialog;
import ch.veltavan.ivy.ulc.client.UIYDialog.IvyBasicDialog;
import ch.veltavan.ivy.ulc.client.UIYFrame;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Point;
import com.ulcjava.base.client.UISession;
import com.ulcjava.container.servlet.application.ServletContainerContext;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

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

  private JFrame show() throws Exception
  {
    fFrame = Edt.call(() -> {
      fSession = new UISession();
      ULCYFrame frame = new ULCYFrame("Frame");
      frame.setSize(300, 200);
      frame.setLocation(10, 20);
      frame.setVisible(true);
      return frame;
    });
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
    frame.addPropertyChangeListener(UIYFrame.OWNED_DIALOG_FOCUS_GAINED, focused::add);
    ULCYDialog dialog = Edt.call(() -> {
      ULCYDialog result = new ULCYDialog(fFrame, "Dialog", false);
      result.setVisible(true);
      return result;
    });
    IvyBasicDialog basicDialog = Edt.call(() -> (IvyBasicDialog) ((UIYDialog) fSession.getRegistry().find(
        dialog.getId())).getBasicWindow());
    assertEquals(frame, basicDialog.getAncestorWindow());
    Edt.run(() -> basicDialog.dispatchEvent(new WindowEvent(basicDialog, WindowEvent.WINDOW_GAINED_FOCUS)));
    assertEquals(1, focused.size());
  }

  @Test
  void idleSessionTimesOutWithAMessageAndStopsTheApplication() throws Exception
  {
    System.setProperty("session-timeout-time", "1");
    System.setProperty("session-timeout-description", "Your session has ended.");
    JFrame frame;
    try
    {
      frame = show();
    }
    finally
    {
      System.clearProperty("session-timeout-time");
    }
    Edt.run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_GAINED_FOCUS)));

    JDialog[] message = new JDialog[1];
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
    JOptionPane pane = (JOptionPane) message[0].getContentPane().getComponent(0);
    assertEquals("Your session has ended.", pane.getMessage());
    System.clearProperty("session-timeout-description");
    assertTrue(fSession.isRunning(), "the application stops once the message is closed");
    Edt.run(() -> ((JButton) ((java.awt.Container) pane.getComponent(1)).getComponent(0)).doClick());

    assertTrue(Edt.waitFor(() -> !fSession.isRunning()));
    assertFalse(frame.isDisplayable());
    assertEquals(10, Edt.call(() -> ServletContainerContext.getHttpSession().getMaxInactiveInterval()));
  }
}

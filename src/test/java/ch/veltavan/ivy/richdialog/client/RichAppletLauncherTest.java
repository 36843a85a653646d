/*
 * Starts the example applet host with Nimbus and checks that the hosted application's frame shows,
 * that its labels use Nimbus, and that the launch installed the all-permissions file service. The
 * log stream is swapped for one that holds back the look-and-feel install message. The log stream,
 * session, frames and look and feel are restored in finally.
 */
package ch.veltavan.ivy.richdialog.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.example.ExampleAppletHost;
import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;
import ch.veltavan.test.Edt;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.SimpleLogManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.PrintStream;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.plaf.synth.SynthUI;

import org.junit.jupiter.api.Test;

class RichAppletLauncherTest
{
  private static boolean showing(String title)
  {
    return frame(title) != null;
  }

  private static Frame frame(String title)
  {
    for (Frame frame : Frame.getFrames())
    {
      if (frame.isShowing() && title.equals(frame.getTitle()))
      {
        return frame;
      }
    }
    return null;
  }

  private static JLabel label(Container container)
  {
    for (Component child : container.getComponents())
    {
      // Depth-first: returns the first JLabel found, descending into nested containers, or null.
      JLabel label = child instanceof JLabel ? (JLabel) child
          : child instanceof Container ? label((Container) child) : null;
      if (label != null)
      {
        return label;
      }
    }
    return null;
  }

  @Test
  void hostedAppletStartsTheApplicationWithItsLookAndFeelAndFileService() throws Exception
  {
    LookAndFeel before = UIManager.getLookAndFeel();
    // Cleared first so the later assertion shows that this launch installed the file service, not
    // an earlier test.
    ClientEnvironmentAdapter.setFileService(null);
    // Holds the look and feel's install, logged just before it, for a second or until the application shows.
    ((SimpleLogManager) LogManager.getLogManager()).setLogStream(new PrintStream(System.err, true)
    {
      @Override
      public void println(String line)
      {
        // Waits at most 20 times 50 ms, one second, and only for lines announcing an install;
        // other lines print at once.
        for (int i = 0; i < 20 && line.contains("Installing <") && !showing("ULC widget library"); i++)
        {
          LockSupport.parkNanos(50_000_000L);
        }
        super.println(line);
      }
    });
    try
    {
      ExampleAppletHost.main(new String[] {"application=ch.veltavan.example.ExampleApplication",
          "look-and-feel=javax.swing.plaf.nimbus.NimbusLookAndFeel"});
      assertTrue(Edt.waitFor(() -> showing("Applet host") && showing("ULC widget library")));
      assertEquals(NimbusLookAndFeel.class, UIManager.getLookAndFeel().getClass());
      // A Synth-based UI on a label inside the application frame shows that the components were
      // built under Nimbus, not just that UIManager holds it.
      assertTrue(Edt.call(() -> label(frame("ULC widget library")).getUI()) instanceof SynthUI);
      assertTrue(ClientEnvironmentAdapter.getFileService() instanceof AllPermissionsFileService2);
    }
    finally
    {
      ((SimpleLogManager) LogManager.getLogManager()).setLogStream(System.err);
      Edt.run(() -> {
        // Stopping the session, disposing every frame and restoring the look and feel run together
        // on the event thread.
        UISession.getCurrent().stop();
        for (Frame frame : Frame.getFrames())
        {
          frame.dispose();
        }
        UIManager.setLookAndFeel(before);
      });
    }
  }
}

package ch.veltavan.ivy.richdialog.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.example.ExampleAppletHost;
import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;
import ch.veltavan.test.Edt;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.UISession;

import java.awt.Frame;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.Test;

class RichAppletLauncherTest
{
  private static boolean showing(String title)
  {
    for (Frame frame : Frame.getFrames())
    {
      if (frame.isShowing() && title.equals(frame.getTitle()))
      {
        return true;
      }
    }
    return false;
  }

  @Test
  void hostedAppletStartsTheApplicationWithItsLookAndFeelAndFileService() throws Exception
  {
    LookAndFeel before = UIManager.getLookAndFeel();
    ClientEnvironmentAdapter.setFileService(null);
    try
    {
      ExampleAppletHost.main(new String[] {"application=ch.veltavan.example.ExampleApplication",
          "look-and-feel=javax.swing.plaf.nimbus.NimbusLookAndFeel"});
      assertTrue(Edt.waitFor(() -> showing("Applet host") && showing("ULC widget library")));
      assertEquals(NimbusLookAndFeel.class, UIManager.getLookAndFeel().getClass());
      assertTrue(ClientEnvironmentAdapter.getFileService() instanceof AllPermissionsFileService2);
    }
    finally
    {
      Edt.run(() -> {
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

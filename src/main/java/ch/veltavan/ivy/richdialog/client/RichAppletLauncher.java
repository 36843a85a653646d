/*
 * Applet launcher that runs the ULC default initialization, then installs the look and feel named
 * by the "look-and-feel" applet parameter if one is given. It then registers
 * AllPermissionsFileService2 as the client file service.
 */
package ch.veltavan.ivy.richdialog.client;

import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;
import com.ulcjava.environment.applet.client.DefaultAppletLauncher;

public class RichAppletLauncher extends DefaultAppletLauncher
{
  private static final long serialVersionUID = -7560254822564287885L;
  private final static Logger LOGGER = LogManager.getLogger(RichAppletLauncher.class.getSimpleName());

  public void init()
  {
    // Base initialization runs first, so the parameter lookup and the look-and-feel setup come
    // after it.
    super.init();

    String lookAndFeel = getParameter("look-and-feel");
    if (lookAndFeel != null)
    {
      installLookAndFeel(lookAndFeel);
    }
    // Registered whether or not the look-and-feel installation succeeded.
    ClientEnvironmentAdapter.setFileService(new AllPermissionsFileService2());
  }

  /**
   * Returns the installed class name, or null when both the requested and the fallback look and
   * feel fail; init ignores this value.
   */
  private static String installLookAndFeel(final String lfToInstall)
  {
    String installedLf = null;

    LOGGER.info("Installing <" + lfToInstall + "> on client...");
    if (UIManagerHelper.setLookAndFeel(lfToInstall))
    {
      installedLf = lfToInstall;
    }
    else
    {
      LOGGER.warning("Could not install requested LF <" + lfToInstall + ">, " + "installing default LF instead ("
          + "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel" + ")");
      if (UIManagerHelper.setLookAndFeel("de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel"))
      {
        installedLf = "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel";
      }
    }
    return installedLf;
  }
}

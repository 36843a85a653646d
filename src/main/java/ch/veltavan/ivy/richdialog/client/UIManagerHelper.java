package ch.veltavan.ivy.richdialog.client;

import com.jgoodies.plaf.LookUtils;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.theme.SkyBlue;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Helper methods to install a LookAndFeel on a client.
 */
@SuppressWarnings("restriction")
public final class UIManagerHelper
{
  private final static Logger LOGGER = LogManager.getLogger(UIManagerHelper.class.getName());

  private UIManagerHelper()
  {
  }

  /**
   * Matches any os.name that contains "windows", ignoring case.
   */
  public static boolean isWindowsOS()
  {
    String os = System.getProperty("os.name").toLowerCase();
    if (os.indexOf("windows") > -1)
    {
      return true;
    }
    return false;
  }

  /**
   * Sets the specied look-and-feel for the default UIManager
   * @param lookAndFeel an instance of LookAndFeel
   * @return true if the assignment of the L&F was successful, otherwise false
   */
  static boolean setLookAndFeel(LookAndFeel lookAndFeel)
  {
    try
    {
      javax.swing.UIManager.setLookAndFeel(lookAndFeel);
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Cannot set Look and Feel", e);
      return false;
    }
  }

  /**
   * Sets the specified look-and-feel for the default UIManager.
   * <br>Main difference between this method and setLookAndFeel(LookAndFeel) is that this one sets some properties which
   * make the LookAndFeel look nicer.
   * @param lfClassName the name of a look-and-feel class (e.g<code> "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel"</code>)
   * @return true if the assignment of the L&F was successfull, otherwise false
   */
  public static boolean setLookAndFeel(String lfClassName)
  {
    // Licence entries go into UIManager before every dispatch, so they are present before any
    // Synthetica-based class is created.
    SyntheticaHelper.installSyntheticaLicence();

    // Checked in this order: the Synthetica package prefix, the exact AlbeVan class, JGoodies
    // (Windows only), then any other class by reflection.
    if (lfClassName.startsWith("de.javasoft.plaf.synthetica."))
    {
      return SyntheticaHelper.setSyntheticaLookAndFeel(lfClassName);
    }
    else if (lfClassName.equals("ch.albevan.plaf.AlbeVanStandardLookAndFeel"))
    {
      return AlbeVanHelper.setAlbeVanLookAndFeel(lfClassName);
    }
    else if (lfClassName.startsWith("com.jgoodies.looks") || lfClassName.startsWith("com.jgoodies.plaf."))
    {
      // JGoodies is installed only on Windows. Elsewhere this returns false without trying.
      if (isWindowsOS())
      {
        return JGoodiesHelper.setJGoodiesLookAndFeel(lfClassName);
      }
      else
      {
        LOGGER.log(Level.SEVERE, "Cannot install JGoodies LF on non-windows OS");
        return false;
      }
    }
    else
    {
      LookAndFeel lookAndFeel = createLfInstance(lfClassName);
      return lookAndFeel != null && setLookAndFeel(lookAndFeel);
    }
  }

  /**
   * Sets the default System Look and Feel for the default UIManager.
   * @return true if the assigment of the System L&.F was successfull, otherwiese false
   */
  public static boolean setSystemLookAndFeel()
  {
    try
    {
      javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Cannot set LookAndFeel", e);
      return false;
    }
  }

  /**
   * Tries to create an instance of a LookAndFeel class
   * @param lfClassName the full qualified name of an L&amp;F class
   * @return an instance of the L&amp;F. null if the class was not found or could not be instanciated
   */
  static LookAndFeel createLfInstance(String lfClassName)
  {
    // The class needs an accessible no-arg constructor. Any of the three caught failures is logged
    // and gives null.
    try
    {
      Class< ? > lfClass = Class.forName(lfClassName);
      return (LookAndFeel) lfClass.newInstance();
    }
    catch (ClassNotFoundException ex)
    {
      LOGGER.log(Level.SEVERE, "Cannot create Look&Feel instance of " + lfClassName, ex);
    }
    catch (InstantiationException ex)
    {
      LOGGER.log(Level.SEVERE, "Cannot create Look&Feel instance of " + lfClassName, ex);
    }
    catch (IllegalAccessException ex)
    {
      LOGGER.log(Level.SEVERE, "Cannot create Look&Feel instance of " + lfClassName, ex);
    }
    return null;
  }

  /**
   * Inner class with helper methods to install the LookAndFeel JGoodies
   */
  private static class JGoodiesHelper
  {

    static boolean setJGoodiesLookAndFeel(String lfClassName)
    {
      // Repeats the caller's prefix check, so a direct call with another class name is refused.
      if (lfClassName.startsWith("com.jgoodies.looks.") || lfClassName.startsWith("com.jgoodies.plaf."))
      {
        LookAndFeel jgoodiesLF = UIManagerHelper.createLfInstance(lfClassName);
        if (jgoodiesLF == null)
          return false;
        else
        {
          // Plastic based LFs get the SkyBlue theme and the system font settings
          if (jgoodiesLF.getClass().getSimpleName().startsWith("Plastic"))
          {
            com.jgoodies.plaf.plastic.PlasticLookAndFeel.setMyCurrentTheme(new com.jgoodies.plaf.plastic.theme.SkyBlue());
            UIManager.put("Application.useSystemFontSettings", Boolean.TRUE);
            // Let the UIManager resolve classes through the JGoodies class loader
            UIManager.put("ClassLoader", com.jgoodies.plaf.LookUtils.class.getClassLoader());
          }
          // The theme and properties above are set first, so they are in place when the
          // look-and-feel is activated.
          return UIManagerHelper.setLookAndFeel(jgoodiesLF);
        }
      }
      else
      {
        LOGGER.log(Level.WARNING, "<" + lfClassName + "> is not a JGoodies LF, I am not installing it");
        return false;
      }
    }
  }

  /**
   * Inner class with helper methods to install the LookAndFeel Synthetica
   */
  private static class SyntheticaHelper
  {
    /**
     * Installs the licences for Synthetica and Synthetica Addons components
     */
    protected static void installSyntheticaLicence()
    {
      // There are two licence sets, one for Synthetica and one for its add-ons. Each is stored as
      // an info string array plus a key.
      String[] li = new String[] { "Licensee=Sample Licensee", "LicenseRegistrationNumber=<registration-number>",
          "Product=Synthetica", "LicenseType=Enterprise Site License", "ExpireDate=--.--.----",
          "MaxVersion=2.999.999" };
      javax.swing.UIManager.put("Synthetica.license.info", li);
      javax.swing.UIManager.put("Synthetica.license.key", "<synthetica-license-key>");

      li = new String[] { "Licensee=Sample Licensee", "LicenseRegistrationNumber=<addons-registration-number>",
          "Product=SyntheticaAddons", "LicenseType=Enterprise Site License", "ExpireDate=--.--.----",
          "MaxVersion=1.999.999" };
      UIManager.put("SyntheticaAddons.license.info", li);
      UIManager.put("SyntheticaAddons.license.key", "<synthetica-addons-license-key>");
    }

    static boolean setSyntheticaLookAndFeel(String lfClassName)
    {
      if (lfClassName.startsWith("de.javasoft.plaf.synthetica."))
      {
        return installLookAndFeel(lfClassName);
      }
      else
      {
        LOGGER.log(Level.WARNING, "<" + lfClassName + "> is not a Synthetica LF, I am not installing it");
        return false;
      }
    }

    protected static boolean installLookAndFeel(String lfClassName)
    {
      LookAndFeel syntheticaLF = UIManagerHelper.createLfInstance(lfClassName);
      // Returning here leaves the global anti-alias and tabbed-pane settings untouched.
      if (syntheticaLF == null)
      {
        return false;
      }

      // Set before activation, so they are already in place when the look-and-feel is installed.
      de.javasoft.plaf.synthetica.SyntheticaLookAndFeel.setAntiAliasEnabled(true);
      UIManager.put("Synthetica.tabbedPane.keepOpacity", true);
      return UIManagerHelper.setLookAndFeel(syntheticaLF);
    }
  }

  /**
   * Inner class with helper methods to install the Synthetica LookAndFeel AlbeVan
   */
  private static class AlbeVanHelper extends SyntheticaHelper
  {
    private AlbeVanHelper()
    {
    }

    static boolean setAlbeVanLookAndFeel(String lfClassName)
    {
      // UIManager defaults are global, so the disabled window decoration stays set for later
      // installs too.
      UIManager.put("Synthetica.window.decoration", false);
      // Calls the inherited installer directly, because this class name lacks the Synthetica
      // prefix that setSyntheticaLookAndFeel requires.
      return installLookAndFeel(lfClassName);
    }
  }
}

/*
 * Reports whether the JVM runs on Mac OS X with Java 7 or later, using the "os.name" and
 * "java.version" system properties. The public check needs both conditions, and returns false when
 * either property is missing. Version parsing sits in a package-private helper that turns any
 * parse failure into false.
 */
package ch.veltavan.ivy.richdialog.client;

public final class MacUtil
{
  /**
   * With these limits, any major above 7 passes, and major 7 passes for any update that parses.
   */
  private final static int MAJOR_VERSION = 7;
  private final static int MINOR_VERSION = 0;

  private MacUtil()
  {
  }
  
  public static boolean isRunningInJava7JreOrLaterOnMac()
  {
    String osName = System.getProperty("os.name");
    if (osName == null)
    {
      return false;
    }

    String javaVersion = System.getProperty("java.version");
    if (javaVersion == null)
    {
      return false;
    }

    // An exact, case-sensitive match, so any other spelling of the OS name gives false.
    boolean isMacOSX = osName.equals("Mac OS X");
    boolean runningOnJava7Jre = isRunningOnJava7JreOrLater(javaVersion);
    if (isMacOSX && runningOnJava7Jre)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  static boolean isRunningOnJava7JreOrLater(String javaVersion)
  {
    try
    {
      String version = javaVersion;
      // Drops everything from the first "-" on, so "9-ea" becomes "9".
      String[] parts = version.split("-");
      version = parts[0];

      // Reads the number after "1.", or from Java 9 on the first number. For example,
      // "1.7.0_45-b18" becomes "1.7.0_45", with major 7 and update 45, and "17.0.2" has major 17.
      // "1.8.0" returns true here without an update number.
      String[] numbers = version.split("[._]");
      int sysMajorVersion = Integer.parseInt("1".equals(numbers[0]) ? numbers[1] : numbers[0]);
      if (sysMajorVersion < MAJOR_VERSION)
        return false;
      if (sysMajorVersion > MAJOR_VERSION)
        return true;

      int underscorePos = version.lastIndexOf('_');
      int sysMinorVersion = Integer.parseInt(version.substring(underscorePos + 1));
      if (sysMinorVersion >= MINOR_VERSION)
        return true;
    }
    catch (Exception e)
    {
      return false;
    }

    return false;
  }
}

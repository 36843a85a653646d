// Stand-in for the Synthetica look and feel (commercial, not served by any registry): only what this project calls.
// It is no look and feel: installing a Synthetica class fails here as it does wherever Synthetica is absent.
package de.javasoft.plaf.synthetica;

public abstract class SyntheticaLookAndFeel
{
  private static boolean sAntiAliasEnabled;

  public static void setAntiAliasEnabled(boolean antiAliasEnabled)
  {
    sAntiAliasEnabled = antiAliasEnabled;
  }
}

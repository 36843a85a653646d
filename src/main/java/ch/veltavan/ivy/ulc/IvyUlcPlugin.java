package ch.veltavan.ivy.ulc;

import org.eclipse.core.runtime.Plugin;

/**
 * Activator of the plug-in that carries the client libraries under clientlib/.
 */
public class IvyUlcPlugin extends Plugin
{
  private static IvyUlcPlugin fPlugin;

  public IvyUlcPlugin()
  {
    fPlugin = this;
  }

  public static IvyUlcPlugin getDefault()
  {
    return fPlugin;
  }
}

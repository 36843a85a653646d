// Stand-in for ULC's LauncherUtilities (not served by any registry): only what this project calls.
package com.ulcjava.base.client.launcher;

public final class LauncherUtilities
{
  /** The launcher argument that holds the URL of the server's servlet. */
  public static final String URL_STRING_KEY = "url-string";

  private LauncherUtilities()
  {
  }
}

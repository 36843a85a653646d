// Stand-in for ULC's DefaultAppletLauncher (not served by any registry): only what this project calls.
package com.ulcjava.environment.applet.client;

import com.ulcjava.environment.jnlp.client.DefaultJnlpLauncher;

import javax.swing.JApplet;

/**
 * Starts the client when the applet starts, after its init: the session runs on the application named by the
 * parameter "application".
 */
@SuppressWarnings({"deprecation", "removal"})
public class DefaultAppletLauncher extends JApplet
{
  @Override
  public void start()
  {
    DefaultJnlpLauncher.main(new String[] {"application=" + getParameter("application")});
  }
}

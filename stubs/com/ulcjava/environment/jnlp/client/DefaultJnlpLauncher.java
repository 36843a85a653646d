// Stand-in for ULC's DefaultJnlpLauncher (not served by any registry): only what this project calls.
package com.ulcjava.environment.jnlp.client;

import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.IClientConfiguration;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Starts the client. There is no server to connect to: the session runs in this JVM, on the application named by
 * the argument application=&lt;class name&gt;; other key=value arguments are the server's and are not read here.
 */
public class DefaultJnlpLauncher
{
  // The launching JVM has its cookie handler before the launcher class runs (a plain JVM has none): set it up as
  // this class loads, that is before the main of a launcher that extends it.
  static
  {
    if (CookieHandler.getDefault() == null)
    {
      CookieHandler.setDefault(new CookieManager());
    }
  }

  public DefaultJnlpLauncher(IClientConfiguration configuration)
  {
  }

  /** Opens the session on the application and returns. */
  public static void main(String[] args)
  {
    for (String arg : args)
    {
      if (arg.startsWith("application="))
      {
        try
        {
          new UISession().start((IApplication) Class.forName(arg.substring("application=".length()).trim())
              .getDeclaredConstructor().newInstance());
          return;
        }
        catch (ReflectiveOperationException ex)
        {
          throw new IllegalArgumentException("Cannot start " + arg, ex);
        }
      }
    }
    throw new IllegalArgumentException("No application=<class name> argument");
  }
}

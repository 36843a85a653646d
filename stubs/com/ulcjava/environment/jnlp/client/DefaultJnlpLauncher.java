// Stand-in for ULC's DefaultJnlpLauncher (not served by any registry): only what this project calls.
package com.ulcjava.environment.jnlp.client;

import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.CoderRegistry;
import com.ulcjava.base.shared.IClientConfiguration;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Starts the client. There is no server to connect to: the session runs in this JVM, on the application named by
 * the argument application=&lt;class name&gt;, with the coders of the providers named by server-coder-registry-provider=
 * and client-coder-registry-provider= (class names, optional); other key=value arguments are not read here.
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
          UISession session = new UISession();
          session.setCoderRegistries(coders(args, "server-coder-registry-provider="),
              coders(args, "client-coder-registry-provider="));
          session.start((IApplication) Class.forName(arg.substring("application=".length()).trim())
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

  /** The coder registry of the provider the argument names (a class with getCoderRegistry()), else an empty one. */
  private static CoderRegistry coders(String[] args, String key) throws ReflectiveOperationException
  {
    for (String arg : args)
    {
      if (arg.startsWith(key))
      {
        Object provider = Class.forName(arg.substring(key.length()).trim()).getDeclaredConstructor().newInstance();
        return (CoderRegistry) provider.getClass().getMethod("getCoderRegistry").invoke(provider);
      }
    }
    return new CoderRegistry();
  }
}

// Stand-in for ULC's LogManager (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.logging;

/** Hands out loggers and writes their records of level INFO and above; the manager is a SimpleLogManager. */
public abstract class LogManager
{
  private static LogManager sLogManager = new SimpleLogManager();

  public static LogManager getLogManager()
  {
    return sLogManager;
  }

  public static Logger getLogger(String name)
  {
    return new Logger(name);
  }

  protected abstract void publish(String loggerName, Level level, String message, Throwable throwable);
}

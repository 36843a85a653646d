// Stand-in for ULC's logging Logger (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.logging;

/** Writes the records of its level and above through the log manager. */
public class Logger
{
  private final String fName;

  Logger(String name)
  {
    fName = name;
  }

  public static Logger getAnonymousLogger()
  {
    return new Logger("");
  }

  public static Logger getLogger(Class<?> type)
  {
    return LogManager.getLogger(type.getName());
  }

  public boolean isLoggable(Level level)
  {
    return level.fValue >= Level.INFO.fValue;
  }

  public void log(Level level, String message)
  {
    log(level, message, null);
  }

  public void log(Level level, String message, Throwable throwable)
  {
    if (isLoggable(level))
    {
      LogManager.getLogManager().publish(fName, level, message, throwable);
    }
  }

  public void severe(String message)
  {
    log(Level.SEVERE, message);
  }

  public void warning(String message)
  {
    log(Level.WARNING, message);
  }

  public void info(String message)
  {
    log(Level.INFO, message);
  }

  public void fine(String message)
  {
    log(Level.FINE, message);
  }

  public void finer(String message)
  {
    log(Level.FINER, message);
  }

  public void finest(String message)
  {
    log(Level.FINEST, message);
  }
}

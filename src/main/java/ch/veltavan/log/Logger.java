/*
 * Wraps a log4j logger: each factory call builds a new wrapper over the log4j logger named after a
 * class or its package. The pattern methods format their arguments with MessageFormat before
 * passing the text to log4j.
 */
package ch.veltavan.log;

import java.text.MessageFormat;

/**
 * The project's logger: patterns are {@link MessageFormat} patterns; the output goes to log4j.
 */
public final class Logger
{
  private final org.apache.log4j.Logger fLogger;

  private Logger(String name)
  {
    fLogger = org.apache.log4j.Logger.getLogger(name);
  }

  public static Logger getLogger(Class<?> clazz)
  {
    return new Logger(clazz.getName());
  }

  public static Logger getClassLogger(Class<?> clazz)
  {
    return getLogger(clazz);
  }

  public static Logger getPackageLogger(Class<?> clazz)
  {
    return new Logger(clazz.getPackageName());
  }

  public void error(String message)
  {
    fLogger.error(message);
  }

  public void error(String pattern, Object[] args)
  {
    // MessageFormat treats a single quote as an escape, so the pattern "can't {0}" prints "cant
    // {0}" with the argument left out.
    fLogger.error(MessageFormat.format(pattern, args));
  }

  public void error(Throwable throwable)
  {
    fLogger.error(throwable.getMessage(), throwable);
  }

  public void warn(String pattern, Object[] args)
  {
    fLogger.warn(MessageFormat.format(pattern, args));
  }

  public void info(String message, Throwable throwable)
  {
    fLogger.info(message, throwable);
  }
}

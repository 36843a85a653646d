// Stand-in for ULC's SimpleLogManager (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.logging;

import java.io.PrintStream;

/** Prints each record as a line to its log stream, System.err until another is set. */
public class SimpleLogManager extends LogManager
{
  private PrintStream fLogStream = System.err;

  public void setLogStream(PrintStream logStream)
  {
    fLogStream = logStream;
  }

  @Override
  protected synchronized void publish(String loggerName, Level level, String message, Throwable throwable)
  {
    fLogStream.println(level + " " + loggerName + ": " + message);
    if (throwable != null)
    {
      throwable.printStackTrace(fLogStream);
    }
    fLogStream.flush();
  }
}

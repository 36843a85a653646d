// Stand-in for ULC's application interface (not served by any registry): what the session starts.
package com.ulcjava.base.application;

/** An application of the session: start() opens its windows on the server. */
public interface IApplication
{
  void start();

  default void stop()
  {
  }
}

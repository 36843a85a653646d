// Stand-in for ULC's DefaultServerCoderRegistryProvider (not served by any registry): only what this project calls.
package com.ulcjava.base.server.streamcoder;

import com.ulcjava.base.shared.CoderRegistry;

/** Fills the server side's coder registry; the stand-in has no coders of its own. */
public class DefaultServerCoderRegistryProvider
{
  public CoderRegistry getCoderRegistry()
  {
    CoderRegistry registry = new CoderRegistry();
    initializeRegistry(registry);
    return registry;
  }

  protected void initializeRegistry(CoderRegistry registry)
  {
  }
}

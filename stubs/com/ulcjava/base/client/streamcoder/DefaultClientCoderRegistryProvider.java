// Stand-in for ULC's client coder registry provider (not served by any registry): only what this project calls.
package com.ulcjava.base.client.streamcoder;

import com.ulcjava.base.shared.CoderRegistry;

/** Fills the client side's coder registry; the stand-in has no coders of its own. */
public class DefaultClientCoderRegistryProvider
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

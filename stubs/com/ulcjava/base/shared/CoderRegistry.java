// Stand-in for ULC's CoderRegistry (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

import java.util.HashMap;
import java.util.Map;

/** The coders of one side of the session, by the name of the class they write and read. */
public class CoderRegistry
{
  private final Map<String, IStreamCoder<?>> fCoders = new HashMap<>();

  public void registerCoder(Class<?> type, IStreamCoder<?> coder)
  {
    fCoders.put(type.getName(), coder);
  }

  public IStreamCoder<?> getCoder(String className)
  {
    return fCoders.get(className);
  }
}

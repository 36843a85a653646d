// Stand-in for ULC's Registry (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.shared.ICallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The proxies of one side of the session by id, and on the client the client halves by their basic objects. */
public class Registry
{
  private final Map<Integer, Object> fProxies = new LinkedHashMap<>();
  private final Map<Object, ICallable> fByBasicObject = new IdentityHashMap<>();

  public Object find(int id)
  {
    return fProxies.get(id);
  }

  public ICallable findByBasicObject(Object basicObject)
  {
    return fByBasicObject.get(basicObject);
  }

  public void register(int id, Object proxy)
  {
    fProxies.put(id, proxy);
  }

  void registerBasicObject(Object basicObject, ICallable client)
  {
    if (basicObject != null)
    {
      fByBasicObject.put(basicObject, client);
    }
  }

  Collection<Object> getProxies()
  {
    return new ArrayList<>(fProxies.values());
  }
}

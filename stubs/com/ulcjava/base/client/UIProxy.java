// Stand-in for ULC's UIProxy (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.shared.ICallable;

/** The client half of a server proxy, made by the session from the server's typeString(). */
public abstract class UIProxy implements ICallable
{
  int fId;
  UISession fSession;
  Object fBasicObject;

  public int getId()
  {
    return fId;
  }

  public UISession getSession()
  {
    return fSession;
  }

  public Object getBasicObject()
  {
    return fBasicObject;
  }

  /** Makes the Swing object of this client half from the server's creation arguments. */
  protected Object createBasicObject(Object[] arguments)
  {
    return null;
  }

  /** Runs after the basic object is made, before the state arrives. */
  protected void preInitializeState()
  {
  }

  /** Runs once the creation arguments, the state and the children have arrived. */
  protected void postInitializeState()
  {
  }

  /** Frees what the client half holds once its server proxy is gone: the stand-in's session keeps every proxy. */
  public void dispose()
  {
  }

  public void invokeULC(String method)
  {
    invokeULC(method, null);
  }

  /** Server proxies are kept alive by the session here: nothing to mark. */
  public void sendMarkCollectableULC()
  {
  }

  /** Calls the method of that name of the server proxy's dispatcher. */
  public void invokeULC(String method, Object[] arguments)
  {
    fSession.request(fId, null, null, method, arguments == null ? new Object[0] : arguments);
  }

  /** The same; the first argument (the request's priority) makes no difference here. */
  public void invokeULC(int priority, String method, Object[] arguments)
  {
    invokeULC(method, arguments);
  }

  /** Calls update&lt;State&gt;(value) of the server proxy's dispatcher. */
  protected void updateStateULC(String state, Object value)
  {
    invokeULC("update" + Character.toUpperCase(state.charAt(0)) + state.substring(1), new Object[] {value});
  }

  /** The dispatcher makes the event of the category from the arguments; the listeners get it by listenerMethod. */
  protected void fireEventULC(String category, String listenerMethod, Object... arguments)
  {
    fSession.request(fId, category, listenerMethod, null, arguments);
  }
}

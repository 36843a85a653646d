// Stand-in for ULC's ULCProxy (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The server half of a widget or service. Its state goes to the client half named by {@link #typeString()}: what is
 * set before the upload is replayed on the new client half, what is set after it is sent as it comes.
 */
public abstract class ULCProxy implements Serializable
{
  private static final Logger LOGGER = LogManager.getLogger(ULCProxy.class.getName());

  private transient UISession fSession;
  private int fId;
  private boolean fUploaded;
  private boolean fUploading;
  private boolean fCreating;
  private transient UIProxy fPeer;
  private Object[] fCreateArgs = new Object[0];
  private final Map<String, Object[]> fState = new LinkedHashMap<>();
  private final List<Object[]> fCalls = new ArrayList<>();
  private final Map<String, List<EventListener>> fListeners = new HashMap<>();
  private IDispatcher fDispatcher;

  /** The class name of the client half. */
  protected abstract String typeString();

  /** Sends this proxy to the client in the session's next sync. */
  public void upload()
  {
    if (!fUploaded)
    {
      fUploaded = true;
      getId();
      fSession.enqueue(this::getUIProxy);
    }
  }

  public boolean isUploaded()
  {
    return fUploaded;
  }

  /** The id in the session, given at the first call (a proxy may be named by its id before its upload). */
  public int getId()
  {
    if (fId == 0 && UISession.getCurrent() != null)
    {
      fSession = UISession.getCurrent();
      fId = fSession.getServerSession().register(this);
    }
    return fId;
  }

  public ULCSession getSession()
  {
    return fSession == null ? null : fSession.getServerSession();
  }

  public void markUncollectable()
  {
  }

  /** Sends the state that the client half must have; the creation arguments go with createStateUI. */
  protected void uploadStateUI()
  {
  }

  protected void createStateUI()
  {
    createStateUI(new Object[0]);
  }

  protected void createStateUI(Object[] arguments)
  {
    fCreateArgs = arguments;
  }

  /**
   * The stand-in's link to the client half (a step of the session's sync): creates it with its creation arguments,
   * state, children and calls (which may name a child) when it is not there yet; null while it is being created.
   */
  public UIProxy getUIProxy()
  {
    if (fPeer == null && !fCreating)
    {
      upload();
      fCreating = true;
      fUploading = true;
      try
      {
        uploadStateUI();
      }
      finally
      {
        fUploading = false;
      }
      fPeer = fSession.createClient(this, typeString(), fCreateArgs);
      Map<String, Object[]> state = new LinkedHashMap<>(fState);
      List<Object[]> calls = new ArrayList<>(fCalls);
      fState.clear();
      fCalls.clear();
      state.forEach((name, args) -> fSession.callClient(fPeer, setter(name), args));
      clientCreated();
      calls.forEach(call -> fSession.callClient(fPeer, (String) call[0], (Object[]) call[1]));
      fSession.initialized(fPeer);
      fCreating = false;
    }
    return fPeer;
  }

  /** The client half exists and has its state; containers add their children here, components join their parent. */
  void clientCreated()
  {
  }

  UIProxy peer()
  {
    return fPeer;
  }

  UISession session()
  {
    return fSession;
  }

  private static String setter(String state)
  {
    return "set" + Character.toUpperCase(state.charAt(0)) + state.substring(1);
  }

  private void state(String name, Object[] args)
  {
    if (fPeer == null || fUploading)
    {
      fState.put(name, args);
    }
    else
    {
      fSession.enqueue(() -> fSession.callClient(fPeer, setter(name), args));
    }
  }

  protected Object setStateUI(String name, Object value)
  {
    state(name, new Object[] {value});
    return value;
  }

  protected boolean setStateUI(String name, boolean value)
  {
    setStateUI(name, (Object) value);
    return value;
  }

  protected int setStateUI(String name, int value)
  {
    setStateUI(name, (Object) value);
    return value;
  }

  /** Sends the new value only when it differs from the old one (the client half's value). */
  protected <T> T setStateUI(String name, T oldValue, T newValue)
  {
    if (!Objects.equals(oldValue, newValue))
    {
      setStateUI(name, newValue);
    }
    return newValue;
  }

  protected boolean setStateUI(String name, boolean oldValue, boolean newValue)
  {
    return setStateUI(name, (Boolean) oldValue, (Boolean) newValue);
  }

  protected int setStateUI(String name, int oldValue, int newValue)
  {
    return setStateUI(name, (Integer) oldValue, (Integer) newValue);
  }

  /** Calls the client half's set&lt;Name&gt; with the values as its arguments. */
  protected void setCompositeStateUI(String name, Object... values)
  {
    state(name, values);
  }

  protected void invokeUI(String method)
  {
    invokeUI(method, new Object[0]);
  }

  /** Calls the client half's method; before the upload the call is dropped. */
  protected void invokeUI(String method, Object... arguments)
  {
    if (fPeer != null && !fUploading)
    {
      fSession.enqueue(() -> fSession.callClient(fPeer, method, arguments));
    }
    else if (fUploaded)
    {
      fCalls.add(new Object[] {method, arguments});
    }
  }

  /** Calls the client half's add&lt;Name&gt;(value); before the client half is made, uploadStateUI sends them all. */
  protected void addStateUI(String name, Object value)
  {
    if (fPeer != null || fUploading)
    {
      invokeUI("add" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Object[] {value});
    }
  }

  /** Calls the client half's remove&lt;Name&gt;(value). */
  protected void removeStateUI(String name, Object value)
  {
    invokeUI("remove" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Object[] {value});
  }

  protected void addStatesUI(String name, List<?> values)
  {
    values.forEach(value -> addStateUI(name, value));
  }

  protected IDispatcher createDispatcher()
  {
    return new ULCProxyDispatcher(this);
  }

  private IDispatcher getDispatcher()
  {
    if (fDispatcher == null)
    {
      fDispatcher = createDispatcher();
    }
    return fDispatcher;
  }

  /** A client's invokeULC or updateStateULC: the dispatcher's method of that name. */
  public void handleRequest(String method, Object[] arguments)
  {
    if (UISession.call(getDispatcher(), method, arguments) == UISession.NONE)
    {
      LOGGER.severe("No dispatcher method " + method + Arrays.toString(arguments) + " for " + getClass().getName());
    }
  }

  /** A client's fireEventULC: the dispatcher makes the event, then processes it or it goes to the listeners. */
  public void handleEvent(String category, String listenerMethod, Object[] arguments)
  {
    String type = Character.toUpperCase(category.charAt(0)) + category.substring(1);
    Object event = UISession.call(getDispatcher(), "create" + type + "Event", arguments);
    if (event == UISession.NONE)
    {
      LOGGER.severe("No dispatcher method create" + type + "Event" + Arrays.toString(arguments) + " for "
          + getClass().getName());
    }
    else if (UISession.call(getDispatcher(), "process" + type + "Event", new Object[] {category, listenerMethod, event})
        == UISession.NONE)
    {
      dispatchEvent(category, listenerMethod, (EventObject) event);
    }
  }

  protected void addListener(String category, EventListener listener)
  {
    fListeners.computeIfAbsent(category, c -> new ArrayList<>()).add(listener);
  }

  protected void removeListener(String category, EventListener listener)
  {
    fListeners.getOrDefault(category, new ArrayList<>()).remove(listener);
  }

  /** Calls listenerMethod(event) on each listener of the category. */
  protected void dispatchEvent(String category, String listenerMethod, EventObject event)
  {
    for (EventListener listener : new ArrayList<>(fListeners.getOrDefault(category, new ArrayList<>())))
    {
      if (UISession.call(listener, listenerMethod, new Object[] {event}) == UISession.NONE)
      {
        LOGGER.severe("No listener method " + listenerMethod + " in " + listener.getClass().getName());
      }
    }
  }

  public static class ULCProxyDispatcher implements IDispatcher, Serializable
  {
    protected ULCProxyDispatcher(ULCProxy proxy)
    {
    }
  }
}

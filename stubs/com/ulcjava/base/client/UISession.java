// Stand-in for ULC's client session (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.ULCSession;
import com.ulcjava.base.shared.CoderRegistry;
import com.ulcjava.base.shared.IObjectInputStream;
import com.ulcjava.base.shared.IObjectOutputStream;
import com.ulcjava.base.shared.IStreamCoder;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one in-process session. Server proxies and their client halves live in one JVM and run on the Swing event
 * thread. What the server sends (uploads, state, calls) is queued and carried out by {@link #sync()}, which runs on
 * the event thread after the server code that queued it. A client request goes to its server proxy's dispatcher at
 * once, or after the running sync when it comes during one. Values crossing are converted both ways.
 */
public class UISession
{
  /** A server value that reaches the client as another object. */
  public interface ClientValue
  {
    Object toClient();
  }

  /** What {@link #call} answers when the target has no method that takes the arguments. */
  public static final Object NONE = new Object();
  private static final Logger LOGGER = LogManager.getLogger(UISession.class.getName());
  private static final RuntimeException DEFERRED = new IllegalStateException("client half in creation");
  private static UISession sCurrent;

  private final Registry fRegistry = new Registry();
  private final ULCSession fServerSession = new ULCSession(this);
  private final List<Runnable> fToClient = new ArrayList<>();
  private final List<Runnable> fToServer = new ArrayList<>();
  private final Set<IDirtyDataOwner> fDirtyDataOwners = new LinkedHashSet<>();
  private CoderRegistry fServerCoders = new CoderRegistry();
  private CoderRegistry fClientCoders = new CoderRegistry();
  private IApplication fApplication;
  private boolean fSyncScheduled;
  private boolean fSyncing;
  private boolean fRunning = true;

  public UISession()
  {
    sCurrent = this;
  }

  /** The session that server proxies upload to. */
  public static UISession getCurrent()
  {
    return sCurrent;
  }

  public void setCoderRegistries(CoderRegistry serverCoders, CoderRegistry clientCoders)
  {
    fServerCoders = serverCoders;
    fClientCoders = clientCoders;
  }

  /** Starts the application on the event thread and returns. */
  public void start(IApplication application)
  {
    fApplication = application;
    EventQueue.invokeLater(application::start);
  }

  /** Ends the session: the steps queued for the client arrive, then its windows close and the application stops. */
  public void stop()
  {
    if (!fRunning)
    {
      return;
    }
    fRunning = false;
    while (!fSyncing && !fToClient.isEmpty())
    {
      run(fToClient.remove(0));
    }
    fToClient.clear();
    for (Object proxy : fRegistry.getProxies())
    {
      if (((UIProxy) proxy).getBasicObject() instanceof Window)
      {
        ((Window) ((UIProxy) proxy).getBasicObject()).dispose();
      }
    }
    if (fApplication != null)
    {
      fApplication.stop();
    }
  }

  public boolean isRunning()
  {
    return fRunning;
  }

  public Registry getRegistry()
  {
    return fRegistry;
  }

  public ULCSession getServerSession()
  {
    return fServerSession;
  }

  /** The owner's flushDirtyData() runs before the next request reaches the server, at the latest after this event. */
  public void addDirtyDataOwner(IDirtyDataOwner owner)
  {
    fDirtyDataOwners.add(owner);
    scheduleSync();
  }

  /** Shows a page of the server in the system's browser. */
  public void showDocument(String url)
  {
    try
    {
      Desktop.getDesktop().browse(new URI(url));
    }
    catch (Exception ex)
    {
      LOGGER.log(Level.WARNING, "Cannot show " + url, ex);
    }
  }

  /** Queues a step from the server to the client. */
  public void enqueue(Runnable toClient)
  {
    if (fRunning)
    {
      fToClient.add(toClient);
      scheduleSync();
    }
  }

  private void scheduleSync()
  {
    if (!fSyncScheduled)
    {
      fSyncScheduled = true;
      EventQueue.invokeLater(this::sync);
    }
  }

  /** Carries out the queued steps to the client, then the dirty data and requests to the server, until none is left. */
  public void sync()
  {
    fSyncScheduled = false;
    while (!fSyncing && (!fToClient.isEmpty() || !fToServer.isEmpty() || !fDirtyDataOwners.isEmpty()))
    {
      fSyncing = true;
      try
      {
        while (!fToClient.isEmpty())
        {
          run(fToClient.remove(0));
        }
      }
      finally
      {
        fSyncing = false;
      }
      flushDirtyData();
      while (!fToServer.isEmpty())
      {
        run(fToServer.remove(0));
      }
    }
  }

  private static void run(Runnable step)
  {
    try
    {
      step.run();
    }
    catch (RuntimeException ex)
    {
      LOGGER.log(Level.SEVERE, "Session step failed", ex);
    }
  }

  private void flushDirtyData()
  {
    List<IDirtyDataOwner> owners = new ArrayList<>(fDirtyDataOwners);
    fDirtyDataOwners.clear();
    for (IDirtyDataOwner owner : owners)
    {
      owner.flushDirtyData();
    }
  }

  /** Sends a client request for the server proxy with the id; an event when listenerMethod is not null. */
  void request(int id, String category, String listenerMethod, String method, Object[] arguments)
  {
    if (!EventQueue.isDispatchThread())
    {
      EventQueue.invokeLater(() -> request(id, category, listenerMethod, method, arguments));
      return;
    }
    Object[] args = (Object[]) toServer(arguments);
    ULCProxy proxy = (ULCProxy) fServerSession.getRegistry().find(id);
    Runnable request = listenerMethod == null ? () -> proxy.handleRequest(method, args)
        : () -> proxy.handleEvent(category, listenerMethod, args);
    if (fSyncing)
    {
      fToServer.add(request);
    }
    else if (fRunning && proxy != null)
    {
      flushDirtyData();
      request.run();
    }
  }

  /** Creates the client half named by the type for the server proxy (a step of its upload). */
  public UIProxy createClient(ULCProxy proxy, String type, Object[] arguments)
  {
    try
    {
      UIProxy client = (UIProxy) Class.forName(type).getDeclaredConstructor().newInstance();
      client.fId = proxy.getId();
      client.fSession = this;
      fRegistry.register(client.fId, client);
      client.fBasicObject = client.createBasicObject((Object[]) toClient(arguments));
      fRegistry.registerBasicObject(client.fBasicObject, client);
      client.preInitializeState();
      return client;
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IllegalStateException("Cannot create the client half " + type, ex);
    }
  }

  /** Calls the client half's method, or else its basic object's, with the converted arguments (a step). */
  public void callClient(UIProxy client, String method, Object[] arguments)
  {
    Object[] args;
    try
    {
      args = (Object[]) toClient(arguments);
    }
    catch (RuntimeException ex)
    {
      if (ex != DEFERRED)
      {
        throw ex;
      }
      // an argument refers to a client half that is being created: the call waits for it
      enqueue(() -> callClient(client, method, arguments));
      return;
    }
    if (call(client, method, args) == NONE
        && (client.getBasicObject() == null || call(client.getBasicObject(), method, args) == NONE))
    {
      LOGGER.severe("No client method " + method + Arrays.toString(args) + " in " + client.getClass().getName());
    }
  }

  /** The client half's postInitializeState (the last step of an upload). */
  public void initialized(UIProxy client)
  {
    client.postInitializeState();
  }

  public Object toClient(Object value)
  {
    if (value instanceof ULCProxy)
    {
      UIProxy client = ((ULCProxy) value).getUIProxy();
      if (client == null)
      {
        throw DEFERRED;
      }
      return client;
    }
    IStreamCoder<Object> coder = coder(fServerCoders, value);
    if (coder != null)
    {
      return code(coder, value, fClientCoders, true);
    }
    return value instanceof ClientValue ? ((ClientValue) value).toClient() : convertElements(value, true);
  }

  public Object toServer(Object value)
  {
    if (value instanceof UIProxy)
    {
      return fServerSession.getRegistry().find(((UIProxy) value).getId());
    }
    IStreamCoder<Object> coder = coder(fClientCoders, value);
    if (coder != null)
    {
      return code(coder, value, fServerCoders, false);
    }
    if (value instanceof org.jfree.chart.entity.CategoryItemEntity)
    {
      return new com.ulcjava.base.server.chart.entity.CategoryItemEntity(
          ((org.jfree.chart.entity.CategoryItemEntity) value).getColumnKey());
    }
    if (value instanceof java.awt.Color)
    {
      java.awt.Color color = (java.awt.Color) value;
      return new com.ulcjava.base.application.util.Color(color.getRed(), color.getGreen(), color.getBlue(),
          color.getAlpha());
    }
    if (value instanceof java.awt.Font)
    {
      java.awt.Font font = (java.awt.Font) value;
      return new com.ulcjava.base.application.util.Font(font.getName(), font.getStyle(), font.getSize());
    }
    if (value instanceof java.awt.Dimension)
    {
      return new com.ulcjava.base.application.util.Dimension(((java.awt.Dimension) value).width,
          ((java.awt.Dimension) value).height);
    }
    if (value instanceof java.awt.Point)
    {
      return new com.ulcjava.base.application.util.Point(((java.awt.Point) value).x, ((java.awt.Point) value).y);
    }
    if (value instanceof java.awt.Insets)
    {
      java.awt.Insets insets = (java.awt.Insets) value;
      return new com.ulcjava.base.application.util.Insets(insets.top, insets.left, insets.bottom, insets.right);
    }
    return convertElements(value, false);
  }

  private Object convert(Object value, boolean toClient)
  {
    return toClient ? toClient(value) : toServer(value);
  }

  private Object convertElements(Object value, boolean toClient)
  {
    if (value instanceof List)
    {
      List<Object> list = new ArrayList<>();
      for (Object element : (List<?>) value)
      {
        list.add(convert(element, toClient));
      }
      return list;
    }
    if (value instanceof Map)
    {
      Map<Object, Object> map = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
      {
        map.put(convert(entry.getKey(), toClient), convert(entry.getValue(), toClient));
      }
      return map;
    }
    if (value instanceof Object[])
    {
      Object[] array = (Object[]) value;
      Object[] converted = new Object[array.length];
      for (int i = 0; i < array.length; i++)
      {
        converted[i] = convert(array[i], toClient);
      }
      try
      {
        return Arrays.copyOf(converted, converted.length, array.getClass());
      }
      catch (ArrayStoreException ex)
      {
        return converted;
      }
    }
    return value;
  }

  @SuppressWarnings("unchecked")
  private static IStreamCoder<Object> coder(CoderRegistry registry, Object value)
  {
    return value == null ? null : (IStreamCoder<Object>) registry.getCoder(value.getClass().getName());
  }

  /** Writes the value with the coder, then reads it back with the other side's coder for its peer class. */
  private Object code(IStreamCoder<Object> coder, Object value, CoderRegistry readers, boolean toClient)
  {
    IStreamCoder<?> reader = readers.getCoder(coder.getPeerClassName());
    if (reader == null)
    {
      throw new IllegalStateException("No coder reads " + coder.getPeerClassName());
    }
    try
    {
      Stream stream = new Stream(toClient);
      coder.writeObject(stream, value);
      return reader.readObject(stream);
    }
    catch (IOException ex)
    {
      throw new IllegalStateException("Cannot code " + value, ex);
    }
  }

  /** The byte stream a coder writes to and the other side's coder reads from. */
  private class Stream implements IObjectOutputStream, IObjectInputStream
  {
    private final boolean fToClient;
    private final ByteArrayOutputStream fBytes = new ByteArrayOutputStream();
    private final DataOutputStream fOut = new DataOutputStream(fBytes);
    private final List<Object> fObjects = new ArrayList<>();
    private DataInputStream fIn;
    private int fNextObject;

    Stream(boolean toClient)
    {
      fToClient = toClient;
    }

    private DataInputStream in()
    {
      if (fIn == null)
      {
        fIn = new DataInputStream(new ByteArrayInputStream(fBytes.toByteArray()));
      }
      return fIn;
    }

    @Override
    public void writeUTF(String value) throws IOException
    {
      fOut.writeUTF(value);
    }

    @Override
    public void writeInt(int value) throws IOException
    {
      fOut.writeInt(value);
    }

    @Override
    public void writeObject(Object value)
    {
      fObjects.add(convert(value, fToClient));
    }

    @Override
    public String readUTF() throws IOException
    {
      return in().readUTF();
    }

    @Override
    public int readInt() throws IOException
    {
      return in().readInt();
    }

    @Override
    public Object readObject()
    {
      return fObjects.get(fNextObject++);
    }
  }

  /**
   * Calls the method of the target named so that takes the arguments (boxed and primitive types matching, numbers
   * converted, a client half standing for its basic object); {@link #NONE} when there is none.
   */
  public static Object call(Object target, String name, Object[] arguments)
  {
    for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
    {
      for (Method method : type.getDeclaredMethods())
      {
        Object[] args = method.getName().equals(name) && !method.isBridge() ? fit(method.getParameterTypes(), arguments)
            : null;
        if (args != null)
        {
          try
          {
            if (!method.canAccess(target))
            {
              method.setAccessible(true);
            }
            return method.invoke(target, args);
          }
          catch (InvocationTargetException ex)
          {
            if (ex.getCause() instanceof Error)
            {
              throw (Error) ex.getCause();
            }
            throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause()
                : new IllegalStateException(ex.getCause());
          }
          catch (IllegalAccessException ex)
          {
            throw new IllegalStateException(ex);
          }
        }
      }
    }
    return NONE;
  }

  private static Object[] fit(Class<?>[] types, Object[] arguments)
  {
    if (types.length != arguments.length)
    {
      return null;
    }
    Object[] args = new Object[arguments.length];
    for (int i = 0; i < args.length; i++)
    {
      Object arg = arguments[i];
      Class<?> type = types[i].isPrimitive() ? wrapper(types[i]) : types[i];
      if (arg == null ? types[i].isPrimitive() : !type.isInstance(arg))
      {
        arg = arg instanceof Number ? number((Number) arg, type)
            : arg instanceof UIProxy && type.isInstance(((UIProxy) arg).getBasicObject()) ? ((UIProxy) arg).getBasicObject()
            : null;
        if (arg == null)
        {
          return null;
        }
      }
      args[i] = arg;
    }
    return args;
  }

  private static Class<?> wrapper(Class<?> primitive)
  {
    return primitive == int.class ? Integer.class
        : primitive == long.class ? Long.class : primitive == double.class ? Double.class
        : primitive == float.class ? Float.class : primitive == boolean.class ? Boolean.class
        : primitive == short.class ? Short.class : primitive == byte.class ? Byte.class : Character.class;
  }

  private static Number number(Number value, Class<?> type)
  {
    return type == Integer.class ? (Number) value.intValue() : type == Long.class ? (Number) value.longValue()
        : type == Double.class ? (Number) value.doubleValue() : type == Float.class ? (Number) value.floatValue()
        : type == Short.class ? (Number) value.shortValue() : type == Byte.class ? (Number) value.byteValue() : null;
  }
}

package ch.veltavan.test;

import com.ulcjava.base.client.UISession;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Runs test code on the Swing event thread, where the session lives, followed by the session's sync: what the code
 * sent to the client (or the client to the server) has arrived when it returns.
 */
public final class Edt
{
  public interface Code
  {
    void run() throws Exception;
  }

  private Edt()
  {
  }

  public static <T> T call(Callable<T> code) throws Exception
  {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    EventQueue.invokeAndWait(() -> {
      try
      {
        result[0] = code.call();
      }
      catch (Exception ex)
      {
        failure[0] = ex;
      }
      if (UISession.getCurrent() != null)
      {
        UISession.getCurrent().sync();
      }
    });
    if (failure[0] != null)
    {
      throw failure[0];
    }
    @SuppressWarnings("unchecked")
    T value = (T) result[0];
    return value;
  }

  public static void run(Code code) throws Exception
  {
    call(() -> {
      code.run();
      return null;
    });
  }

  /** Waits up to ten seconds, syncing the session, until the condition holds; answers whether it does. */
  public static boolean waitFor(BooleanSupplier condition) throws Exception
  {
    for (int i = 0; i < 200; i++)
    {
      if (call(condition::getAsBoolean))
      {
        return true;
      }
      Thread.sleep(50);
    }
    return false;
  }
}

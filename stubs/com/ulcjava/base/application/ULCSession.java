// Stand-in for ULC's server session (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.client.Registry;
import com.ulcjava.base.client.UISession;

/** The server side of the in-process session: the uploaded proxies by id. */
public class ULCSession
{
  private final UISession fSession;
  private final Registry fRegistry = new Registry();
  private int fLastId;

  public ULCSession(UISession session)
  {
    fSession = session;
  }

  public Registry getRegistry()
  {
    return fRegistry;
  }

  public int register(ULCProxy proxy)
  {
    fRegistry.register(++fLastId, proxy);
    return fLastId;
  }

  /** Ends the session. */
  public void stop()
  {
    fSession.stop();
  }
}

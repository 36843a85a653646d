// Stand-in for ULC's ClientContext (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.UISession;

/** Services of the client, reached from the server. */
public final class ClientContext
{
  private ClientContext()
  {
  }

  /** The client's message service handles the message. */
  public static void sendMessage(String message)
  {
    UISession.getCurrent().enqueue(() -> {
      if (ClientEnvironmentAdapter.getMessageService() != null)
      {
        ClientEnvironmentAdapter.getMessageService().handleMessage(message);
      }
    });
  }

  /** The client shows the page in its browser. */
  public static void showDocument(String url)
  {
    UISession session = UISession.getCurrent();
    session.enqueue(() -> session.showDocument(url));
  }
}

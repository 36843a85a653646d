// Stand-in for ULC's IMessageService (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

/** Handles the messages the server sends with ClientContext.sendMessage. */
public interface IMessageService
{
  void handleMessage(String message);
}

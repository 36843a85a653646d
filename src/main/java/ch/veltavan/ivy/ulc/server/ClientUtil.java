package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.shared.MessageType;

import com.ulcjava.base.application.ClientContext;

public final class ClientUtil
{

  private ClientUtil()
  {
    // hide constructor
  }

  /**
   * Sends a message to the client. The content is prefixed with the id of the message type.
   * 
   * @param message
   * @param content
   */
  public static void sendMessage(MessageType message, String content)
  {
    // The message is the id, a colon, then the content. The content is not escaped and may contain
    // further colons.
    ClientContext.sendMessage(message.getMessageId() + ":" + content);
  }

  public static void copyToClipboard(String content)
  {
    sendMessage(MessageType.COPY_TO_CLIPBOARD, content);
  }
}

/*
 * Routes text messages of the form "<id>:<content>" to a handler picked by MessageType. Only
 * COPY_TO_CLIPBOARD does anything: it puts the content on the system clipboard, and other types
 * are ignored.
 */
package ch.veltavan.ivy.richdialog.client;

import ch.veltavan.ivy.ulc.shared.MessageType;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public final class MessageService
{
  private MessageService()
  {
  }
  
  /**
   * Parses the message and invokes one of the dedicated method depending on the supported messageId given in the message
   * @param msg
   */
  public static void handleMessage(String msg)
  {
    if (msg == null)
    {
      return;
    }

    for (MessageType messageId : MessageType.values())
    {
      // A colon must follow the id directly: for id "X", the message "X:abc" yields content "abc",
      // while "X" alone or "Xy:abc" do not match.
      if (msg.startsWith(messageId.getMessageId()) && msg.length() > messageId.getMessageId().length()
          && ':' == msg.charAt(messageId.getMessageId().length()))
      {
        handleMessage(messageId, msg.substring(messageId.getMessageId().length() + 1));
        // The first match in enum order wins.
        break;
      }
    }
  }

  private static void handleMessage(MessageType messageId, final String content)
  {
    switch (messageId)
    {
      case COPY_TO_CLIPBOARD:
      {
        StringSelection strSelection = new StringSelection(content);
        // The selection serves as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(strSelection, strSelection);
        break;
      }
      default:
        break;
    }

  }
}

package ch.veltavan.ivy.ulc.shared;

/**
 * The messages the server sends to the client's message service, as "&lt;messageId&gt;:&lt;content&gt;".
 */
public enum MessageType
{
  COPY_TO_CLIPBOARD("copyToClipboard");

  private final String fMessageId;

  private MessageType(String messageId)
  {
    fMessageId = messageId;
  }

  public String getMessageId()
  {
    return fMessageId;
  }
}

package ch.veltavan.ulc.vwidget.server;

/**
 * Listener notified about the result of a clipboard access.
 */
public interface IAccessClipboardListener
{

  /**
   * What to do on success
   */
  void onSuccess();

  /**
   * What to do on failure such as print error message.
   *
   * @param message ordered set of String messages
   */
  void onFailure(String[] message);
}

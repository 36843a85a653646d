package ch.veltavan.ulc.vwidget.server.common;

/**
 * Action to execute
 *
 */
public interface Notifier
{
  /**
   * Perform something
   */
  void perform();
}

/*
 * Listener told of mouse clicks through a MouseEventObject.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.EventListener;

public interface MouseEventListener extends EventListener
{
  void mouseClicked(MouseEventObject mouseEventObject);
}

/*
 * Listener told of a move from one index to another.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.EventListener;

public interface MoveEventListener extends EventListener
{
  public void move(MoveEventObject moveEventObject);
}

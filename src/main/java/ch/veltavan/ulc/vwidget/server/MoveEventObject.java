/*
 * Event describing a move from a current index to a new index; both indexes stay 0 until their
 * setters are called.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.EventObject;

public class MoveEventObject extends EventObject
{
  /**
   * Same value as in MouseEventObject.
   */
  private static final long serialVersionUID = -8858083292086287810L;
  private int fCurrentIndex;
  private int fNewIndex;

  public MoveEventObject(Object source)
  {
    super(source);
  }

  public int getCurrentIndex()
  {
    return fCurrentIndex;
  }

  public void setCurrentIndex(int currentIndex)
  {
    this.fCurrentIndex = currentIndex;
  }

  public int getNewIndex()
  {
    return fNewIndex;
  }

  public void setNewIndex(int newIndex)
  {
    this.fNewIndex = newIndex;
  }
}

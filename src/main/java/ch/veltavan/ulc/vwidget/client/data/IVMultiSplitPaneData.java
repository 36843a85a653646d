package ch.veltavan.ulc.vwidget.client.data;

import java.awt.Point;

/**
 * A multi split pane that portlets are dragged in: the drop of a title bar (by its id) at a point.
 */
public interface IVMultiSplitPaneData
{
  boolean isDragEnabled();

  void setDragEnabled(boolean dragEnabled);

  void dropDone(int componentID, Point endPoint);
}

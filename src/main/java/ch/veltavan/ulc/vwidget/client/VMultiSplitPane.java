package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIGridBagLayoutPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.List;

import org.jdesktop.swingx.JXMultiSplitPane;

/**
 * The portal's split pane: a column panel in each column's left leaf holds the portlets from top to bottom.
 */
public class VMultiSplitPane extends JXMultiSplitPane
{
  private static final long serialVersionUID = 1L;
  private final UIVMultiSplitPane fPane;

  public VMultiSplitPane(UIVMultiSplitPane pane)
  {
    super(new MultiSplitLayoutPatched());
    fPane = pane;
  }

  /**
   * Moves the portlet of the dropped title bar into the column under the end point, before the first portlet below
   * it, and tells the server the source column, the target column and the target cell (counted without the moved
   * portlet).
   */
  public void dropDone(int componentID, UIGridBagLayoutPane titleBar, Point endPoint)
  {
    List<Container> columns = fPane.getColumns();
    Component portlet = titleBar.getBasicComponent();
    while (portlet.getParent() != null && !columns.contains(portlet.getParent()))
    {
      portlet = portlet.getParent();
    }
    int srcColumn = columns.indexOf(portlet.getParent());
    int desColumn = 0;
    for (int i = 0; i < columns.size(); i++)
    {
      if (endPoint.x >= columns.get(i).getX())
      {
        desColumn = i;
      }
    }
    portlet.getParent().remove(portlet);
    Container column = columns.get(desColumn);
    int desCell = 0;
    for (Component cell : column.getComponents())
    {
      if (column.getY() + cell.getY() + cell.getHeight() / 2 < endPoint.y)
      {
        desCell++;
      }
    }
    column.add(portlet, desCell);
    revalidate();
    repaint();
    fPane.invokeULC("updateAfterDnD", new Object[] {componentID, srcColumn, desColumn, desCell});
  }
}

package ch.veltavan.ulc.vwidget.client;

import java.util.List;

import org.jdesktop.swingx.MultiSplitLayout;

/**
 * The SwingX multi split layout of the portal's columns (a ROW of COLUMN splits); new column weights lay the columns
 * out again at once, also after the user has moved a divider.
 */
public class MultiSplitLayoutPatched extends MultiSplitLayout
{
  private static final long serialVersionUID = 1L;

  public void setWeights(double[] weights)
  {
    List<Node> columns = ((Split) getModel()).getChildren();
    for (int i = 0; i < weights.length; i++)
    {
      // the columns alternate with the dividers
      columns.get(2 * i).setWeight(weights[i]);
    }
    setFloatingDividers(true);
  }
}

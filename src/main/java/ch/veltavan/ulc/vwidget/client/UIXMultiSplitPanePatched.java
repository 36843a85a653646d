package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIContainer;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.VerticalLayout;

/**
 * Client half of a multi split pane of columns: the layout "(ROW (COLUMN weight = w (LEAF name = columnI.left)
 * (LEAF name = columnI.right))...)" gets a column panel in each left leaf. A child added with "col|row|id" goes into
 * column col at row (-1: at the end); one added with "restorePortlet" goes back where it was removed from.
 */
public class UIXMultiSplitPanePatched extends UIContainer
{
  private static final String RESTORE = "restorePortlet";
  private final List<Container> fColumns = new ArrayList<Container>();
  private final Map<String, Component> fLeaves = new HashMap<String, Component>();
  private final Map<Component, int[]> fRemovedAt = new HashMap<Component, int[]>();
  private double[] fPendingWeights;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JXMultiSplitPane(new MultiSplitLayoutPatched());
  }

  public JXMultiSplitPane getBasicSplitPane()
  {
    return (JXMultiSplitPane) getBasicObject();
  }

  public List<Container> getColumns()
  {
    return fColumns;
  }

  /** Sets the model; the pane then holds the column panels only (a subclass adds the rest). */
  public void setLayout(String layoutDefinition)
  {
    JXMultiSplitPane pane = getBasicSplitPane();
    pane.removeAll();
    pane.setModel(MultiSplitLayout.parseModel(layoutDefinition));
    int count = (((MultiSplitLayout.Split) pane.getMultiSplitLayout().getModel()).getChildren().size() + 1) / 2;
    while (fColumns.size() < count)
    {
      fColumns.add(new JPanel(new VerticalLayout()));
    }
    while (fColumns.size() > count)
    {
      fColumns.remove(count);
    }
    for (int i = 0; i < count; i++)
    {
      pane.add(fColumns.get(i), "column" + i + ".left");
    }
    if (fPendingWeights != null)
    {
      setWeights(fPendingWeights);
    }
  }

  public void addColumns(int count)
  {
    setColumnCount(fColumns.size() + count);
  }

  public void removeColumns(int count)
  {
    setColumnCount(fColumns.size() - count);
  }

  /** The columns get equal weights. */
  private void setColumnCount(int count)
  {
    StringBuilder layout = new StringBuilder("(ROW ");
    for (int i = 0; i < count; i++)
    {
      layout.append("(COLUMN weight = ").append(1.0 / count).append(" (LEAF name = column").append(i)
          .append(".left) (LEAF name = column").append(i).append(".right))");
    }
    setLayout(layout.append(")").toString());
  }

  /** Weights that come before the layout wait for it. */
  public void setWeights(double[] weights)
  {
    fPendingWeights = getBasicSplitPane().getMultiSplitLayout().getModel() instanceof MultiSplitLayout.Split ? null
        : weights;
    if (fPendingWeights != null)
    {
      return;
    }
    ((MultiSplitLayoutPatched) getBasicSplitPane().getMultiSplitLayout()).setWeights(weights);
    getBasicSplitPane().revalidate();
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    Component child = component.getBasicComponent();
    int[] at = fRemovedAt.remove(child);
    if (!RESTORE.equals(constraints))
    {
      String[] place = ((String) constraints).split("\\|");
      at = new int[] {Integer.parseInt(place[0]), Integer.parseInt(place[1])};
      fLeaves.put((String) constraints, child);
    }
    Container column = fColumns.get(at[0]);
    column.add(child, at[1] < 0 || at[1] > column.getComponentCount() ? -1 : at[1]);
    getBasicSplitPane().revalidate();
    getBasicSplitPane().repaint();
  }

  /** Remembers the child's place for a restore. */
  @Override
  public void removeComponent(UIComponent component)
  {
    Component child = component.getBasicComponent();
    Container column = child.getParent();
    if (column != null)
    {
      fRemovedAt.put(child, new int[] {fColumns.indexOf(column), column.getComponentZOrder(child)});
      column.remove(child);
      getBasicSplitPane().revalidate();
      getBasicSplitPane().repaint();
    }
  }

  public void removeLeaf(String leafName)
  {
    Component child = fLeaves.remove(leafName);
    if (child != null && child.getParent() != null)
    {
      child.getParent().remove(child);
      getBasicSplitPane().revalidate();
    }
  }
}

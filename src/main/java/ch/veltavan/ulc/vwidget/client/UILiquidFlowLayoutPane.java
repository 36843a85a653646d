/*
 * Builds a JPanel whose FlowLayout can give every child one shared width when fEqualWidth is set.
 * That width is the widest preferred width, and each child keeps its own preferred height. Both
 * layout methods read the flag on every pass, so setEqualWidth only has to revalidate.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIFlowLayoutPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Client half of ULCLiquidFlowLayoutPane: a flow pane that can give all its children the width of the widest one,
 * placed in rows from the left.
 */
public class UILiquidFlowLayoutPane extends UIFlowLayoutPane
{
  private boolean fEqualWidth;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new FlowLayout()
    {
      private static final long serialVersionUID = 1L;

      @Override
      public Dimension preferredLayoutSize(Container target)
      {
        Dimension size = super.preferredLayoutSize(target);
        // The preferred width assumes all children sit in one row: 3 children, widest 80, hgap 5
        // and no insets give 3 * 85 + 5 = 260. The height stays FlowLayout's own.
        if (fEqualWidth)
        {
          int count = target.getComponentCount();
          size.width = count * (widest(target) + getHgap()) + getHgap() + target.getInsets().left
              + target.getInsets().right;
        }
        return size;
      }

      @Override
      public void layoutContainer(Container target)
      {
        // The normal flow layout runs first; with equal width, the loop below then overwrites
        // every child's bounds.
        super.layoutContainer(target);
        if (fEqualWidth)
        {
          Insets insets = target.getInsets();
          int width = widest(target);
          int x = insets.left + getHgap();
          int y = insets.top + getVgap();
          int rowHeight = 0;
          for (Component component : target.getComponents())
          {
            int height = component.getPreferredSize().height;
            // The row wraps when a child would cross the right inset, unless it is the first in
            // its row, so a child wider than the pane still gets a row to itself.
            if (x > insets.left + getHgap() && x + width > target.getWidth() - insets.right)
            {
              x = insets.left + getHgap();
              y += rowHeight + getVgap();
              rowHeight = 0;
            }
            component.setBounds(x, y, width, height);
            x += width + getHgap();
            // The row height is its tallest child, so the next row starts below that child.
            rowHeight = Math.max(rowHeight, height);
          }
        }
      }
    });
  }

  /**
   * Widest preferred width among the children, 0 when there are none.
   */
  private static int widest(Container target)
  {
    int width = 0;
    for (Component component : target.getComponents())
    {
      width = Math.max(width, component.getPreferredSize().width);
    }
    return width;
  }

  public void setEqualWidth(boolean equalWidth)
  {
    fEqualWidth = equalWidth;
    getBasicContainer().revalidate();
  }
}

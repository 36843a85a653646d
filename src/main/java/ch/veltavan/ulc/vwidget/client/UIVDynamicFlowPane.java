/*
 * Computes a preferred height by replaying FlowLayout's wrapping at the pane's current width,
 * while the reported preferred width is that current width. This lets a parent give the pane
 * enough height for every row.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIFlowLayoutPane;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Client half of ULCVDynamicFlowPane: a flow pane whose preferred height grows with the rows its width wraps into.
 */
public class UIVDynamicFlowPane extends UIFlowLayoutPane
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new FlowLayout()
    {
      private static final long serialVersionUID = 1L;

      @Override
      public Dimension preferredLayoutSize(Container target)
      {
        int width = target.getWidth() - target.getInsets().left - target.getInsets().right;
        // Before the pane has a width there is nothing to wrap against, so the plain single-row
        // size is used.
        if (width <= 0)
        {
          return super.preferredLayoutSize(target);
        }
        int x = 0;
        int rowHeight = 0;
        int height = getVgap();
        for (int i = 0; i < target.getComponentCount(); i++)
        {
          Dimension size = target.getComponent(i).getPreferredSize();
          // Width 200, hgap 5 and children 90 wide: x goes 95, then 190; the third would reach
          // 285, so it starts a second row.
          if (x > 0 && x + getHgap() + size.width > width)
          {
            height += rowHeight + getVgap();
            x = 0;
            rowHeight = 0;
          }
          x += getHgap() + size.width;
          rowHeight = Math.max(rowHeight, size.height);
        }
        // The total is the top vgap, each finished row plus its vgap, the last row, a bottom vgap
        // and the vertical insets.
        return new Dimension(target.getWidth(), height + rowHeight + getVgap() + target.getInsets().top
            + target.getInsets().bottom);
      }
    });
  }
}

// Stand-in for ULC's UITableTree (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.util.Arrays;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/** The client half of a table tree: SwingX's JXTreeTable of the server's nodes, each {its values, its child nodes}. */
public class UITableTree extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JXTreeTable();
  }

  public JXTreeTable getBasicTableTree()
  {
    return (JXTreeTable) getBasicObject();
  }

  private static Object[] children(Object node)
  {
    return (Object[]) ((Object[]) node)[1];
  }

  public void setTableTreeData(String[] columnNames, Object[] root)
  {
    getBasicTableTree().setTreeTableModel(new AbstractTreeTableModel(root)
    {
      @Override
      public int getColumnCount()
      {
        return columnNames.length;
      }

      @Override
      public String getColumnName(int column)
      {
        return columnNames[column];
      }

      @Override
      public Object getValueAt(Object node, int column)
      {
        return ((Object[]) ((Object[]) node)[0])[column];
      }

      @Override
      public Object getChild(Object parent, int index)
      {
        return children(parent)[index];
      }

      @Override
      public int getChildCount(Object parent)
      {
        return children(parent).length;
      }

      @Override
      public int getIndexOfChild(Object parent, Object child)
      {
        return Arrays.asList(children(parent)).indexOf(child);
      }
    });
  }
}

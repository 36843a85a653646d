// Stand-in for ULC's ULCTableTree (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.tabletree.ITableTreeModel;
import com.ulcjava.base.application.tabletree.ULCTableTreeColumnModel;

/**
 * A table tree: its model's column names and nodes go to the client half, a UITableTree, when it is uploaded; each
 * node as {its values, its child nodes}.
 */
public class ULCTableTree extends ULCComponent
{
  private ITableTreeModel fModel;

  public ULCTableTree()
  {
  }

  public ULCTableTree(ITableTreeModel model, ULCTableTreeColumnModel columnModel)
  {
    this(model);
  }

  public ULCTableTree(ITableTreeModel model)
  {
    fModel = model;
  }

  private Object[] node(Object node)
  {
    Object[] values = new Object[fModel.getColumnCount()];
    for (int column = 0; column < values.length; column++)
    {
      values[column] = fModel.getValueAt(node, column);
    }
    Object[] children = new Object[fModel.getChildCount(node)];
    for (int i = 0; i < children.length; i++)
    {
      children[i] = node(fModel.getChild(node, i));
    }
    return new Object[] {values, children};
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    if (fModel != null)
    {
      String[] names = new String[fModel.getColumnCount()];
      for (int column = 0; column < names.length; column++)
      {
        names[column] = fModel.getColumnName(column);
      }
      setCompositeStateUI("tableTreeData", names, node(fModel.getRoot()));
    }
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITableTree";
  }
}

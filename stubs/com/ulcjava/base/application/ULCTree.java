// Stand-in for ULC's ULCTree (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.tree.DefaultTreeCellRenderer;
import com.ulcjava.base.application.tree.ITreeModel;
import com.ulcjava.base.application.tree.ITreeNode;

import java.util.List;
import java.util.Map;

/**
 * A tree. The nodes of its model go to the client half as nested {value, {child nodes}} arrays. Made from a list, map
 * or array, the tree hides its root and shows these children, as JTree's constructors do: a list or array element
 * that is itself a list, map or array gets its elements as children; a map's keys get their values' elements.
 */
public class ULCTree extends ULCComponent
{
  private DefaultTreeCellRenderer fCellRenderer;

  public ULCTree()
  {
  }

  public ULCTree(ITreeModel model)
  {
    setModel(model);
  }

  public ULCTree(ITreeNode root)
  {
    this(new ITreeModel()
    {
      @Override
      public Object getRoot()
      {
        return root;
      }

      @Override
      public int getChildCount(Object parent)
      {
        return ((ITreeNode) parent).getChildCount();
      }

      @Override
      public Object getChild(Object parent, int index)
      {
        return ((ITreeNode) parent).getChildAt(index);
      }
    });
  }

  public ULCTree(List children)
  {
    this(children.toArray());
  }

  public ULCTree(Map children)
  {
    this((Object) children);
  }

  public ULCTree(Object[] children)
  {
    this((Object) children);
  }

  private ULCTree(Object children)
  {
    setStateUI("root", node("root", children));
    setStateUI("rootVisible", false);
    setStateUI("showsRootHandles", true);
  }

  public void setModel(ITreeModel model)
  {
    setStateUI("root", model == null ? null : node(model, model.getRoot()));
  }

  public void setCellRenderer(DefaultTreeCellRenderer renderer)
  {
    fCellRenderer = setStateUI("cellRenderer", fCellRenderer, renderer);
  }

  private static Object[] node(ITreeModel model, Object value)
  {
    Object[] children = new Object[model.getChildCount(value)];
    for (int i = 0; i < children.length; i++)
    {
      children[i] = node(model, model.getChild(value, i));
    }
    return new Object[] {value, children};
  }

  private static Object[] node(Object value, Object children)
  {
    Object[] items = children instanceof Map ? ((Map<?, ?>) children).keySet().toArray()
        : children instanceof List ? ((List<?>) children).toArray()
        : children instanceof Object[] ? (Object[]) children : new Object[0];
    Object[] nodes = new Object[items.length];
    for (int i = 0; i < items.length; i++)
    {
      nodes[i] = node(items[i], children instanceof Map ? ((Map<?, ?>) children).get(items[i]) : items[i]);
    }
    return new Object[] {value, nodes};
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITree";
  }
}

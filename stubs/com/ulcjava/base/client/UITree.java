// Stand-in for ULC's UITree (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/** The client half of a tree: a JTree of the nodes the server sends; the other state goes to it. */
public class UITree extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JTree((TreeModel) null);
  }

  public JTree getBasicTree()
  {
    return (JTree) getBasicObject();
  }

  /** The root as the server sends it, {value, {child nodes}}; null: no nodes. */
  public void setRoot(Object[] root)
  {
    getBasicTree().setModel(root == null ? null : new DefaultTreeModel(node(root)));
  }

  private static DefaultMutableTreeNode node(Object[] node)
  {
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node[0]);
    for (Object child : (Object[]) node[1])
    {
      treeNode.add(node((Object[]) child));
    }
    return treeNode;
  }
}

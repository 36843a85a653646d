// Stand-in for ULC's UIDefaultTreeCellRenderer (not served by any registry): only what this project calls.
package com.ulcjava.base.client.tree;

import com.ulcjava.base.client.UIComponent;

import javax.swing.tree.DefaultTreeCellRenderer;

/** The client half of a tree cell renderer: Swing's DefaultTreeCellRenderer, which the tree gets. */
public class UIDefaultTreeCellRenderer extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new DefaultTreeCellRenderer();
  }
}

// Stand-in for ULC's DefaultTreeCellRenderer (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tree;

import com.ulcjava.base.application.ULCComponent;

/** The renderer of a tree's nodes, a label with the node's text; its client half wraps Swing's renderer. */
public class DefaultTreeCellRenderer extends ULCComponent
{
  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.tree.UIDefaultTreeCellRenderer";
  }
}

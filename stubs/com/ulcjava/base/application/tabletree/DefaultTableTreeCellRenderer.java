// Stand-in for ULC's DefaultTableTreeCellRenderer (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tabletree;

import com.ulcjava.base.application.tree.DefaultTreeCellRenderer;

/** The renderer of a table tree's tree column: as in SwingX's tree table, a tree cell renderer. */
public class DefaultTableTreeCellRenderer extends DefaultTreeCellRenderer
{
  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.tabletree.UIDefaultTableTreeCellRenderer";
  }
}

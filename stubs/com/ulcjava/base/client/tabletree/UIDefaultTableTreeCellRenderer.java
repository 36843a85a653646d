// Stand-in for ULC's UIDefaultTableTreeCellRenderer (not served by any registry): only what this project calls.
package com.ulcjava.base.client.tabletree;

import com.ulcjava.base.client.tree.UIDefaultTreeCellRenderer;

/** The client half of a table tree's tree-column renderer: a tree cell renderer. */
public class UIDefaultTableTreeCellRenderer extends UIDefaultTreeCellRenderer
{
}

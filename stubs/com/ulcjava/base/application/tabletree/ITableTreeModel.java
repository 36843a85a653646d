// Stand-in for ULC's ITableTreeModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tabletree;

/** The nodes of a table tree on the server, with a value per node and column. */
public interface ITableTreeModel
{
  Object getRoot();

  Object getChild(Object parent, int index);

  int getChildCount(Object parent);

  int getColumnCount();

  String getColumnName(int column);

  Object getValueAt(Object node, int column);
}

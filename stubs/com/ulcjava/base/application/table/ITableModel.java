// Stand-in for ULC's ITableModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application.table;

/** The rows and columns of a table on the server. */
public interface ITableModel
{
  int getRowCount();

  int getColumnCount();

  String getColumnName(int column);

  Object getValueAt(int row, int column);
}

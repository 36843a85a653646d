// Stand-in for ULC's UITable (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.shared.SortOrder;

import java.util.Collections;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;

/**
 * The client half of a table: a JTable of the server's column names and rows (read-only), sorted by the server's sort
 * column and order (the user sorts in the header too).
 */
public class UITable extends UIComponent
{
  protected SortOrder fSortOrder = SortOrder.UNSORTED;
  protected int fSortColumn = -1;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JTable();
  }

  public JTable getBasicTable()
  {
    return (JTable) getBasicObject();
  }

  public void setTableData(String[] columnNames, Object[][] rows)
  {
    getBasicTable().setAutoCreateRowSorter(true);
    getBasicTable().setModel(new DefaultTableModel(rows, columnNames)
    {
      /** The class of the column's first value, so that numbers sort as numbers. */
      @Override
      public Class<?> getColumnClass(int column)
      {
        for (int row = 0; row < getRowCount(); row++)
        {
          if (getValueAt(row, column) != null)
          {
            return getValueAt(row, column).getClass();
          }
        }
        return Object.class;
      }

      @Override
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    });
    sort();
  }

  /** {model column, SortOrder}. */
  public void setRowSorterValue(Object[] rowSorterValue)
  {
    fSortColumn = (Integer) rowSorterValue[0];
    fSortOrder = (SortOrder) rowSorterValue[1];
    sort();
  }

  private void sort()
  {
    RowSorter<?> sorter = getBasicTable().getRowSorter();
    if (sorter != null && fSortColumn < getBasicTable().getModel().getColumnCount())
    {
      sorter.setSortKeys(fSortOrder == SortOrder.UNSORTED || fSortColumn < 0 ? null : Collections.singletonList(
          new RowSorter.SortKey(fSortColumn, javax.swing.SortOrder.valueOf(fSortOrder.name()))));
    }
  }
}

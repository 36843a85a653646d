// Stand-in for ULC's ULCTable (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.table.ITableModel;
import com.ulcjava.base.application.table.ULCTableColumnModel;
import com.ulcjava.base.shared.SortOrder;

import java.util.List;

/** A table: its model's column names and rows go to the client half, a UITable, when it is uploaded. */
public class ULCTable extends ULCComponent
{
  private final ITableModel fModel;

  public ULCTable()
  {
    this(new Object[0][], new String[0]);
  }

  public ULCTable(ITableModel model, ULCTableColumnModel columnModel, ULCListSelectionModel selectionModel)
  {
    this(model);
  }

  public ULCTable(ITableModel model)
  {
    fModel = model;
  }

  /** Each row is a list of the row's values. */
  public ULCTable(List<?> rows, List<?> columnNames)
  {
    this(rows.stream().map(row -> ((List<?>) row).toArray()).toArray(Object[][]::new),
        columnNames.stream().map(String::valueOf).toArray(String[]::new));
  }

  public ULCTable(Object[][] rows, String[] columnNames)
  {
    this(new ITableModel()
    {
      @Override
      public int getRowCount()
      {
        return rows.length;
      }

      @Override
      public int getColumnCount()
      {
        return columnNames.length;
      }

      @Override
      public String getColumnName(int column)
      {
        return columnNames[column];
      }

      @Override
      public Object getValueAt(int row, int column)
      {
        return rows[row][column];
      }
    });
  }

  public ITableModel getModel()
  {
    return fModel;
  }

  /** Sorts the rows on the client by the model column (UNSORTED: in the model's order). */
  public void setSortOrder(int column, SortOrder order)
  {
    setStateUI("rowSorterValue", new Object[] {column, order});
  }

  /** The renderer of the cells whose values are of the class (on the client: a JTable's default renderer). */
  public void setDefaultRenderer(Class<?> columnClass, IRendererComponent renderer)
  {
    setCompositeStateUI("defaultRenderer", columnClass, renderer);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    String[] names = new String[fModel.getColumnCount()];
    Object[][] rows = new Object[fModel.getRowCount()][names.length];
    for (int column = 0; column < names.length; column++)
    {
      names[column] = fModel.getColumnName(column);
      for (int row = 0; row < rows.length; row++)
      {
        rows[row][column] = fModel.getValueAt(row, column);
      }
    }
    setCompositeStateUI("tableData", names, rows);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITable";
  }
}

/*
 * Server-side table that gives every instance the same extra column inset and lets the client ask
 * for a tooltip per cell. The client sends toolTipRequest through the dispatcher. The server
 * answers with toolTipResponse, using getToolTipText(row, column), which subclasses can override
 * per cell.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTable;
import ch.veltavan.ulc.vwidget.server.ULCVTable;

import com.ulcjava.base.application.ULCListSelectionModel;
import com.ulcjava.base.application.enabler.IEnabler;
import com.ulcjava.base.application.table.ITableModel;
import com.ulcjava.base.application.table.ULCTableColumnModel;
import com.ulcjava.base.server.IDispatcher;

import java.util.List;

public class ULCYTable extends ULCVTable implements IEnabler
{
  public ULCYTable()
  {
    // Each constructor ends with extraSetup, so the inset is applied whichever superclass
    // constructor ran.
    extraSetup();
  }

  public ULCYTable(ITableModel model, ULCTableColumnModel columnModel, ULCListSelectionModel selectionModel)
  {
    super(model, columnModel, selectionModel);
    extraSetup();
  }

  public ULCYTable(ITableModel model)
  {
    super(model);
    extraSetup();
  }

  public ULCYTable(List<?> rowData, List<?> columnNames)
  {
    super(rowData, columnNames);
    extraSetup();
  }

  public ULCYTable(Object[][] rowData, String[] columnNames)
  {
    super(rowData, columnNames);
    extraSetup();
  }

  private void extraSetup()
  {
    setExtraColumnInsets(6);
  }

  /** The tooltip of the cell at the row and column the client shows: by default the table's own. */
  protected String getToolTipText(int row, int column)
  {
    return getToolTipText();
  }

  /** The client asks for a cell's tooltip; the answer goes to its toolTipResponse. */
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCComponentDispatcher(this)
    {
      @SuppressWarnings("unused")
      public void toolTipRequest(int column, int row)
      {
        // The client sends column first, and the arguments are swapped here to match
        // getToolTipText(row, column).
        invokeUI("toolTipResponse", getToolTipText(row, column));
      }
    };
  }

  @Override
  protected String typeString()
  {
    return UIYTable.class.getName();
  }
}

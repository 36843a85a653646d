/*
 * Keeps a UiState model of a column-based portlet layout in step with UI changes. Columns are
 * added or removed at the end, and cells describing portlet panes are added, removed or moved
 * between columns. All changes go to the one UiState created in the constructor, which getUIState
 * exposes.
 */
package ch.veltavan.ulc.vwidget.server;

import java.util.Iterator;
import java.util.List;

public class UIStateManager
{
  private final UiState uiState;

  public UIStateManager()
  {
    uiState = new UiState();
  }

  public UiState getUIState()
  {
    return uiState;
  }

  public void handleAddingColumn(int numberOfAddedColumns)
  {
    for (int i = 0; i < numberOfAddedColumns; i++)
    {
      UiState.Column column = new UiState.Column();
      this.getUIState().getColumn().add(column);
    }
  }

  public void handleRemovingColumn(int numberOfRemovedColumns)
  {
    List<UiState.Column> columns = this.getUIState().getColumn();
    int columnSize = columns.size();
    // Removes from the last index downward so the remaining indexes stay valid; for example, size
    // 5 with 2 removed deletes index 4, then 3. The count must not exceed the column count, or
    // remove is called with a negative index.
    for (int i = columnSize - 1; i >= (columnSize - numberOfRemovedColumns); i--)
    {
      columns.remove(i);
    }
  }

  public void handleAddingPortlet(int colIndex, int rowIndex, ULCVPortletPane portletPane)
  {
    UiState.Column column = getUIState().getColumn().get(colIndex);

    UiState.Column.Cell cell = new UiState.Column.Cell();
    ULCVTitleBar titleBar  = portletPane.getTitleBar();
    cell.setRdcTitle(titleBar.getTitle());
    if(titleBar.getIconURL()!=null)
    {
      cell.setRdcIcon(titleBar.getIconURL().toString());
    }
    cell.setRdcName(portletPane.getPortletComponent().getClass().getName());
    // Order is the column's cell count before this add, for example 3 for a column holding 3
    // cells, even when the cell is inserted at rowIndex.
    cell.setOrder(column.getCell().size());
    cell.setName(portletPane.getName());
    cell.setPortletPane(portletPane);
    cell.setProcessModelId(portletPane.getProcessModelId());

    // A negative row index appends the cell; otherwise rowIndex must lie between 0 and the cell
    // count.
    if (rowIndex < 0)
    {
      column.getCell().add(cell);
    }
    else
    {
      column.getCell().add(rowIndex, cell);
    }
  }

  public void handleRemovingPortlet(ULCVPortletPane portletPane, int colIndex)
  {
    List<UiState.Column.Cell> cells = this.getUIState().getColumn().get(colIndex).getCell();
    for (Iterator<UiState.Column.Cell> iterator = cells.iterator(); iterator.hasNext();)
    {
      UiState.Column.Cell cell = iterator.next();

      // Cells are matched by name, and only the first match is removed.
      if (portletPane.getName().equals(cell.getName()))
      {
        iterator.remove();
        break;
      }
    }
  }

  public void handleDnD(String portletName, int srcColIndex, int desColIndex, int desCellIndex, ULCVPortletPane portletPane)
  {
    // remove cell from source column
    UiState.Column srcColumn = getUIState().getColumn().get(srcColIndex);
    // The cell is moved, not copied, and takes the given pane.
    UiState.Column.Cell cell = srcColumn.getCellByName(portletName);
    srcColumn.getCell().remove(cell);
    cell.setPortletPane(portletPane);

    // add cell to destination column
    UiState.Column desColumn = getUIState().getColumn().get(desColIndex);
    // desCellIndex counts cells after the removal, which matters when the source and destination
    // are the same column.
    desColumn.getCell().add(desCellIndex, cell);

  }
}

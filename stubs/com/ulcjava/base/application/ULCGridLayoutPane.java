// Stand-in for ULC's ULCGridLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane that lays its children out in a grid of equal cells, as java.awt.GridLayout (0: as many as needed). */
public class ULCGridLayoutPane extends ULCContainer
{
  private int fRows = 1;
  private int fColumns;
  private int fHgap;
  private int fVgap;

  public ULCGridLayoutPane()
  {
  }

  public ULCGridLayoutPane(int rows, int columns)
  {
    this(rows, columns, 0, 0);
  }

  public ULCGridLayoutPane(int rows, int columns, int hgap, int vgap)
  {
    // the columns go first: the client's grid never has zero rows and zero columns on the way
    fColumns = setStateUI("columns", fColumns, columns);
    fRows = setStateUI("rows", fRows, rows);
    fHgap = setStateUI("hgap", fHgap, hgap);
    fVgap = setStateUI("vgap", fVgap, vgap);
  }

  public int getRows()
  {
    return fRows;
  }

  public int getColumns()
  {
    return fColumns;
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIGridLayoutPane";
  }
}

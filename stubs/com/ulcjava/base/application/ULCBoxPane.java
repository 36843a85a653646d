// Stand-in for ULC's ULCBoxPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/**
 * A pane that lays its children out in cells, row by row: in one column when vertical, in one row when horizontal (the
 * default), else in the columns and rows given (0: as many as needed).
 */
public class ULCBoxPane extends ULCContainer
{
  public ULCBoxPane()
  {
    this(false);
  }

  public ULCBoxPane(boolean vertical)
  {
    this(vertical, 0);
  }

  public ULCBoxPane(boolean vertical, int gap)
  {
    this(vertical ? 1 : 0, vertical ? 0 : 1, vertical ? 0 : gap, vertical ? gap : 0);
  }

  public ULCBoxPane(int cols, int rows)
  {
    this(cols, rows, 0, 0);
  }

  public ULCBoxPane(int cols, int rows, int colGap, int rowGap)
  {
    // the columns go first: the client's grid never has zero rows and zero columns on the way
    setStateUI("columns", cols);
    setStateUI("rows", rows);
    setStateUI("hgap", colGap);
    setStateUI("vgap", rowGap);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIBoxPane";
  }
}

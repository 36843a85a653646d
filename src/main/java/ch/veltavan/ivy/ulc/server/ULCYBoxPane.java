package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYBoxPane;

import com.ulcjava.base.application.ULCBoxPane;

public abstract class ULCYBoxPane extends ULCBoxPane implements IULCYContainer
{

  public ULCYBoxPane()
  {
    super();
  }

  public ULCYBoxPane(boolean vertical, int gap)
  {
    super(vertical, gap);
  }

  public ULCYBoxPane(boolean vertical)
  {
    super(vertical);
  }

  /**
   * Creates a new box pane with <code>MatrixLayout</code>
   * 
   * @param cols number of columns
   * @param rows number of rows
   * @param colGap horizontal gap
   * @param rowGap vertical gap
   */
  public ULCYBoxPane(int cols, int rows, int colGap, int rowGap)
  {
    // The matrix layout uses the same column, row and gap arguments as the base box pane.
    super(cols, rows, colGap, rowGap);
  }

  public ULCYBoxPane(int cols, int rows)
  {
    super(cols, rows);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The trailing comma still leaves a one-element array holding only the context.
    createStateUI(new Object[] {getContainerContext(),});
  }

  protected String typeString()
  {
    return UIYBoxPane.class.getName();
  }
}

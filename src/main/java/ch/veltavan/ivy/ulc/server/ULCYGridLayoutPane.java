/*
 * Grid layout pane with forwarded row, column and gap constructors; subclasses supply the
 * container context.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYGridLayoutPane;

import com.ulcjava.base.application.ULCGridLayoutPane;

public abstract class ULCYGridLayoutPane extends ULCGridLayoutPane implements IULCYContainer
{
  public ULCYGridLayoutPane()
  {
    super();
  }

  public ULCYGridLayoutPane(int rows, int columns, int hgap, int vgap)
  {
    super(rows, columns, hgap, vgap);
  }

  public ULCYGridLayoutPane(int rows, int columns)
  {
    super(rows, columns);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // Rows and columns follow the context in the creation arguments, so the client grid starts
    // with the same dimensions.
    createStateUI(new Object[] { getContainerContext(), getRows(), getColumns() });
  }
  
  protected String typeString()
  {
    return UIYGridLayoutPane.class.getName();
  }
}

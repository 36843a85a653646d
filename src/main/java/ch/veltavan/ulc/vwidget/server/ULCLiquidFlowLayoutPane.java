/*
 * Server-side flow layout pane with an equal-width flag for portlets, sent to its client
 * counterpart as the equalWidth state.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCFlowLayoutPane;

public class ULCLiquidFlowLayoutPane extends ULCFlowLayoutPane
{
  private static final long serialVersionUID = 1627960192216234292L;
  private boolean fPortletEqualWidth = false;
  
  protected String typeString()
  {
    // Names the client-side class that ULC pairs with this pane.
    return "ch.veltavan.ulc.vwidget.client.UILiquidFlowLayoutPane";
  }

  public ULCLiquidFlowLayoutPane(int alignment, int hgap, int vgap)
  {
    super(alignment, hgap, vgap);
  }
  
  @Override
  protected void uploadStateUI()
  {
    // Sends the flag with the full state upload, so a new client starts with it.
    super.uploadStateUI();
    setStateUI("equalWidth", fPortletEqualWidth);
  }

  public boolean isPortletEqualWidth()
  {
    return fPortletEqualWidth;
  }

  public void setPortletEqualWidth(boolean isPortletEqualWidth)
  {
    this.fPortletEqualWidth = isPortletEqualWidth;
    // Pushes changes made after upload to the client.
    setStateUI("equalWidth", isPortletEqualWidth);
  }
}

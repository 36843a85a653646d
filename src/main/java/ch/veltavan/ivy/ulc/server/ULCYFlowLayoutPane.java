/*
 * Flow layout pane whose constructors forward alignment and gaps; subclasses provide the container
 * context.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYFlowLayoutPane;

import com.ulcjava.base.application.ULCFlowLayoutPane;

public abstract class ULCYFlowLayoutPane extends ULCFlowLayoutPane implements IULCYContainer
{
  public ULCYFlowLayoutPane()
  {
    super();
  }

  public ULCYFlowLayoutPane(int alignment, int hgap, int vgap)
  {
    super(alignment, hgap, vgap);
  }

  public ULCYFlowLayoutPane(int alignment)
  {
    super(alignment);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // After the inherited state is sent, the context becomes the client's creation argument.
    createStateUI(new Object[] { getContainerContext() });
  }
  
  protected String typeString()
  {
    return UIYFlowLayoutPane.class.getName();
  }
}

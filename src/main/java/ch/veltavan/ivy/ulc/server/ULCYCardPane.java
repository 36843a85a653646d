/*
 * Card pane that must be subclassed to supply a container context, which is passed to the client
 * when the pane is uploaded.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYCardPane;

import com.ulcjava.base.application.ULCCardPane;

public abstract class ULCYCardPane extends ULCCardPane implements IULCYContainer
{
  public ULCYCardPane()
  {
    super();
  }

  public ULCYCardPane(int hgap, int vgap)
  {
    super(hgap, vgap);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The context is sent as the client's creation argument.
    createStateUI(new Object[] { getContainerContext() });
  }
  
  protected String typeString()
  {
    return UIYCardPane.class.getName();
  }
}

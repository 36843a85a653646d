package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYBorderLayoutPane;

import com.ulcjava.base.application.ULCBorderLayoutPane;

/**
 * An abstract border layout pane whose subclasses supply getContainerContext; uploadStateUI passes
 * that context to the client class UIYBorderLayoutPane after the parent's state.
 */
public abstract class ULCYBorderLayoutPane extends ULCBorderLayoutPane implements IULCYContainer
{

  public ULCYBorderLayoutPane()
  {
    super();
  }

  public ULCYBorderLayoutPane(int hGap, int vGap)
  {
    super(hGap, vGap);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The context is the only element of the state array, and it is sent after the parent's state.
    createStateUI(new Object[] {getContainerContext()});
  }

  protected String typeString()
  {
    return UIYBorderLayoutPane.class.getName();
  }

}

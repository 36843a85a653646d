/*
 * Collapsible pane built on ULCXCollapsiblePane2 whose constructors forward orientation and layout
 * container unchanged; subclasses supply the container context that is uploaded.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYCollapsiblePane;

import com.ulcjava.base.application.ULCContainer;

/**
 * Collapsible pane that acts as a yellow container and uploads its container context to the client.
 */
public abstract class ULCYCollapsiblePane extends ULCXCollapsiblePane2 implements IULCYContainer
{

  public ULCYCollapsiblePane()
  {
    super();
  }

  public ULCYCollapsiblePane(int orientation, ULCContainer layoutContainer)
  {
    super(orientation, layoutContainer);
  }

  public ULCYCollapsiblePane(int orientation)
  {
    super(orientation);
  }

  public ULCYCollapsiblePane(ULCContainer layoutContainer)
  {
    super(layoutContainer);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // After the inherited state is uploaded, the container context goes to the client as its
    // creation argument.
    createStateUI(new Object[] { getContainerContext() });
  }

  protected String typeString()
  {
    return UIYCollapsiblePane.class.getName();
  }
}

package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYBoxLayoutPane;

import com.ulcjava.base.application.ULCBoxLayoutPane;

/**
 * An abstract box layout pane whose subclasses supply getContainerContext; uploadStateUI sends
 * that context together with the axis to the client class UIYBoxLayoutPane.
 */
public abstract class ULCYBoxLayoutPane extends ULCBoxLayoutPane implements IULCYContainer
{

  public ULCYBoxLayoutPane()
  {
    super();
  }

  public ULCYBoxLayoutPane(int axis)
  {
    super(axis);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The array is positional: the context comes first and the axis second, and both are sent
    // after the parent's state.
    createStateUI(new Object[] {getContainerContext(), getAxis()});
  }

  protected String typeString()
  {
    return UIYBoxLayoutPane.class.getName();
  }
}

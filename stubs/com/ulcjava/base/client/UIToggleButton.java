// Stand-in for ULC's UIToggleButton (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.util.IEnablingSource;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/** The client half of a toggle button: a JToggleButton. As an enabling source it enables its targets while selected. */
public class UIToggleButton extends UIAbstractButton implements IEnablingSource, IButtonGroupMember
{
  private UIButtonGroup fGroup;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JToggleButton();
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicAbstractButton().addItemListener(e -> enableListeners());
  }

  @Override
  public boolean isEnabling()
  {
    return getBasicAbstractButton().isSelected();
  }

  /** The targets follow the selection. */
  protected void enableListeners()
  {
    updateEnablingTargets();
  }

  @Override
  public AbstractButton getButton()
  {
    return getBasicAbstractButton();
  }

  @Override
  public void setButtonGroup(UIButtonGroup group)
  {
    fGroup = group;
  }

  public void setGroup(UIButtonGroup group)
  {
    group.add(this);
  }
}

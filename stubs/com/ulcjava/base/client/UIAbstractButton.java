// Stand-in for the client half of ULC's buttons (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/** The client half of a button: a click sends the selection (of a toggle button), then the action event. */
public abstract class UIAbstractButton extends UIComponent
{
  public AbstractButton getBasicAbstractButton()
  {
    return (AbstractButton) getBasicObject();
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicAbstractButton().addActionListener(e -> {
      if (getBasicAbstractButton().getModel() instanceof JToggleButton.ToggleButtonModel)
      {
        updateStateULC("selected", getBasicAbstractButton().isSelected());
      }
      fireEventULC("action", "actionPerformed", e.getActionCommand());
    });
  }
}

// Stand-in for ULC's UIComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Component;

import javax.swing.JComponent;

/** The client half of a widget; state it does not take itself goes to its Swing component. */
public class UIComponent extends UIProxy
{
  public Component getBasicComponent()
  {
    return (Component) getBasicObject();
  }

  public void setEnabled(boolean enabled)
  {
    getBasicComponent().setEnabled(enabled);
  }

  public boolean isEnabled()
  {
    return getBasicComponent().isEnabled();
  }

  public void setToolTipText(String text)
  {
    ((JComponent) getBasicComponent()).setToolTipText(text);
  }
}

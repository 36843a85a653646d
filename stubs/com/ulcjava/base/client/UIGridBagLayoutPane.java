// Stand-in for ULC's UIGridBagLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/** The client half of a grid-bag pane: a JPanel with a GridBagLayout. */
public class UIGridBagLayoutPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new GridBagLayout());
  }

  public void setConstraints(UIComponent component, GridBagConstraints constraints)
  {
    ((GridBagLayout) getBasicContainer().getLayout()).setConstraints(component.getBasicComponent(), constraints);
    getBasicContainer().revalidate();
  }
}

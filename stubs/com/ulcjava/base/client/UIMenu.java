// Stand-in for ULC's UIMenu (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JMenu;

/** The client half of a menu: a JMenu; its items go into its popup. */
public class UIMenu extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JMenu();
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    ((JMenu) getBasicObject()).add(component.getBasicComponent(), index);
  }
}

// Stand-in for ULC's UIPopupMenu (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JPopupMenu;

/** The client half of a popup menu: a JPopupMenu holding its items. */
public class UIPopupMenu extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPopupMenu();
  }

  /** The client half of a separator between items. */
  public static class Separator extends UIComponent
  {
    @Override
    protected Object createBasicObject(Object[] arguments)
    {
      return new JPopupMenu.Separator();
    }
  }
}

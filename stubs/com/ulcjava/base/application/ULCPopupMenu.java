// Stand-in for ULC's ULCPopupMenu (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A popup menu: its items (menu items, menus, separators) are its children; its client half is a UIPopupMenu. */
public class ULCPopupMenu extends ULCContainer
{
  public void addSeparator()
  {
    add(new Separator());
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIPopupMenu";
  }

  /** A line between items. */
  static class Separator extends ULCComponent
  {
    @Override
    protected String typeString()
    {
      return "com.ulcjava.base.client.UIPopupMenu$Separator";
    }
  }
}

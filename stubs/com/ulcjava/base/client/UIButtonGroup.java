// Stand-in for ULC's UIButtonGroup (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/** The client half of a button group: a ButtonGroup of its members' buttons. */
public class UIButtonGroup extends UIProxy
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicButtonGroup(this);
  }

  public void add(UIComponent component)
  {
    IButtonGroupMember member = (IButtonGroupMember) component;
    ((ButtonGroup) getBasicObject()).add(member.getButton());
    member.setButtonGroup(this);
  }

  /** The group of the buttons; its first member is a hidden button that no user sees. */
  public static class BasicButtonGroup extends ButtonGroup
  {
    public BasicButtonGroup(UIButtonGroup group)
    {
      add(new JToggleButton());
    }
  }
}

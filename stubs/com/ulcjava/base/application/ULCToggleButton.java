// Stand-in for ULC's ULCToggleButton (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.ULCIcon;

/** A button that stays selected; its client half is a UIToggleButton. */
public class ULCToggleButton extends ULCAbstractButton
{
  private ULCButtonGroup fGroup;

  public ULCToggleButton()
  {
  }

  public ULCToggleButton(IAction action)
  {
    super(action);
  }

  public ULCToggleButton(String text)
  {
    super(text, null);
  }

  public ULCToggleButton(String text, boolean selected)
  {
    this(text, null, selected);
  }

  public ULCToggleButton(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  public ULCToggleButton(String text, ULCIcon icon, boolean selected)
  {
    super(text, icon);
    setSelected(selected);
  }

  public ULCToggleButton(ULCIcon icon)
  {
    super(null, icon);
  }

  public ULCToggleButton(ULCIcon icon, boolean selected)
  {
    this(null, icon, selected);
  }

  public ULCButtonGroup getGroup()
  {
    return fGroup;
  }

  public void setGroup(ULCButtonGroup group)
  {
    fGroup = setStateUI("group", fGroup, group);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIToggleButton";
  }
}

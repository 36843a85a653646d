// Stand-in for ULC's ULCCheckBox (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.ULCIcon;

/** A check box; its client half is a UICheckBox. */
public class ULCCheckBox extends ULCToggleButton
{
  public ULCCheckBox()
  {
  }

  public ULCCheckBox(ULCIcon icon)
  {
    super(icon);
  }

  public ULCCheckBox(ULCIcon icon, boolean selected)
  {
    super(icon, selected);
  }

  public ULCCheckBox(String text)
  {
    super(text);
  }

  public ULCCheckBox(String text, boolean selected)
  {
    super(text, selected);
  }

  public ULCCheckBox(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  public ULCCheckBox(String text, ULCIcon icon, boolean selected)
  {
    super(text, icon, selected);
  }

  public ULCCheckBox(IAction action)
  {
    super(action);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UICheckBox";
  }
}

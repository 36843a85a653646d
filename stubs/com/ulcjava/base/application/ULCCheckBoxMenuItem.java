// Stand-in for ULC's ULCCheckBoxMenuItem (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A menu item that stays selected; its client half is a UICheckBoxMenuItem. */
public class ULCCheckBoxMenuItem extends ULCMenuItem
{
  public ULCCheckBoxMenuItem(String text)
  {
    super(text);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UICheckBoxMenuItem";
  }
}

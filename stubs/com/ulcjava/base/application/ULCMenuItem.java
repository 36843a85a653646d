// Stand-in for ULC's ULCMenuItem (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A menu item is a button; its client half is a UIMenuItem. */
public class ULCMenuItem extends ULCAbstractButton
{
  public ULCMenuItem(String text)
  {
    super(text, null);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIMenuItem";
  }
}

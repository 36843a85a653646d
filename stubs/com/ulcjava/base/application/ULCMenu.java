// Stand-in for ULC's ULCMenu (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A menu with a title: its items are its children; its client half is a UIMenu. */
public class ULCMenu extends ULCContainer
{
  public ULCMenu(String text)
  {
    setStateUI("text", text);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIMenu";
  }
}

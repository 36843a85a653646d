// Stand-in for ULC's IButtonGroupMember (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.AbstractButton;

/** A client half whose button can join a button group. */
public interface IButtonGroupMember
{
  AbstractButton getButton();

  void setButtonGroup(UIButtonGroup group);
}

// Stand-in for ULC's UICheckBox (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JCheckBox;

/** The client half of a check box: a JCheckBox. */
public class UICheckBox extends UIToggleButton
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JCheckBox();
  }
}

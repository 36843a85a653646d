// Stand-in for ULC's ULCButtonGroup (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.enabler.IEnabler;

/** A group of toggle buttons of which one at most is selected (ULCToggleButton.setGroup). */
public class ULCButtonGroup extends ULCProxy implements IEnabler
{
  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIButtonGroup";
  }
}

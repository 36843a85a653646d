// Stand-in for ULC's UISplitPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JSplitPane;

/** The client half of a split pane: a JSplitPane; the constraints name the sides, the state goes to it. */
public class UISplitPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  }
}

// Stand-in for ULC's UIBoxLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The client half of a box-layout pane: a JPanel with a BoxLayout. */
public class UIBoxLayoutPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public void setAxis(int axis)
  {
    getBasicContainer().setLayout(new BoxLayout(getBasicContainer(), axis));
  }
}

// Stand-in for ULC's UIBorderLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The client half of a border-layout pane: a JPanel with a BorderLayout; the constraints are its own. */
public class UIBorderLayoutPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new BorderLayout());
  }

  private BorderLayout getLayout()
  {
    return (BorderLayout) getBasicContainer().getLayout();
  }

  public void setHgap(int hgap)
  {
    getLayout().setHgap(hgap);
  }

  public void setVgap(int vgap)
  {
    getLayout().setVgap(vgap);
  }
}

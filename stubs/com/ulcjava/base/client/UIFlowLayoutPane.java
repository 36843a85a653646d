// Stand-in for ULC's UIFlowLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The client half of a flow pane: a JPanel with a FlowLayout. */
public class UIFlowLayoutPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new FlowLayout());
  }

  public FlowLayout getLayout()
  {
    return (FlowLayout) getBasicContainer().getLayout();
  }

  public void setAlignment(int alignment)
  {
    getLayout().setAlignment(alignment);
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

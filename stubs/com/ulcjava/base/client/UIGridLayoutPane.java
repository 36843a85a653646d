// Stand-in for ULC's UIGridLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.GridLayout;

import javax.swing.JPanel;

/** The client half of a grid-layout pane: a JPanel with a GridLayout. */
public class UIGridLayoutPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new GridLayout());
  }

  private GridLayout getLayout()
  {
    return (GridLayout) getBasicContainer().getLayout();
  }

  public void setRows(int rows)
  {
    getLayout().setRows(rows);
  }

  public void setColumns(int columns)
  {
    getLayout().setColumns(columns);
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

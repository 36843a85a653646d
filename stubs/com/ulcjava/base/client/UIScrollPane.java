// Stand-in for ULC's UIScrollPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JScrollPane;

/** The client half of a scroll pane: a JScrollPane whose view is the one child. */
public class UIScrollPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JScrollPane();
  }

  public JScrollPane getBasicScrollPane()
  {
    return (JScrollPane) getBasicObject();
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    getBasicScrollPane().setViewportView(component.getBasicComponent());
  }

  @Override
  public void removeComponent(UIComponent component)
  {
    if (getBasicScrollPane().getViewport().getView() == component.getBasicComponent())
    {
      getBasicScrollPane().setViewportView(null);
    }
  }
}

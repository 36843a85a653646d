// Stand-in for ULC's UIContainer (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Container;

/** The client half of a container: the children's Swing components go into its Swing container. */
public class UIContainer extends UIComponent
{
  public Container getBasicContainer()
  {
    return (Container) getBasicComponent();
  }

  /** Adds the child at the index (-1: at the end) with the converted constraints of the server. */
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    Container container = getBasicContainer();
    container.add(component.getBasicComponent(), constraints, Math.min(index, container.getComponentCount()));
    container.validate();
    container.repaint();
  }

  public void removeComponent(UIComponent component)
  {
    Container container = getBasicContainer();
    container.remove(component.getBasicComponent());
    container.validate();
    container.repaint();
  }
}

// Stand-in for ULC's UITabbedPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.shared.UlcEventCategories;

import javax.swing.JTabbedPane;

/**
 * The client half of a tabbed pane: a JTabbedPane whose tabs are the children, with the title, icon and tooltip of
 * their constraints. A selection by the user goes to the server; the server's own changes do not come back.
 */
public class UITabbedPane extends UIContainer
{
  private boolean fFromServer;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JTabbedPane pane = new JTabbedPane();
    pane.addChangeListener(e -> {
      if (!fFromServer)
      {
        updateStateULC("selectedIndex", pane.getSelectedIndex());
        fireEventULC(UlcEventCategories.SELECTION_CHANGED_EVENT_CATEGORY, "selectionChanged");
      }
    });
    return pane;
  }

  public JTabbedPane getBasicTabbedPane()
  {
    return (JTabbedPane) getBasicObject();
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    Object[] tab = constraints instanceof Object[] ? (Object[]) constraints : new Object[3];
    JTabbedPane pane = getBasicTabbedPane();
    fromServer(() -> pane.insertTab((String) tab[0], tab[1] == null ? null : ((UIIcon) tab[1]).getBasicIcon(),
        component.getBasicComponent(), (String) tab[2], index < 0 ? pane.getTabCount() : Math.min(index, pane.getTabCount())));
  }

  @Override
  public void removeComponent(UIComponent component)
  {
    fromServer(() -> super.removeComponent(component));
  }

  public void setSelectedIndex(int index)
  {
    fromServer(() -> getBasicTabbedPane().setSelectedIndex(index));
  }

  protected void fromServer(Runnable change)
  {
    fFromServer = true;
    try
    {
      change.run();
    }
    finally
    {
      fFromServer = false;
    }
  }
}

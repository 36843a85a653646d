// Stand-in for ULC's ULCTabbedPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.event.ISelectionChangedListener;
import com.ulcjava.base.application.event.SelectionChangedEvent;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.UlcEventCategories;

import java.util.Arrays;

/**
 * A tabbed pane: each child is a tab, its title, icon and tooltip go to the client as its constraints. The selected
 * index goes both ways; a change fires the selection changed event. Placement and layout policy are those of
 * javax.swing.JTabbedPane.
 */
public class ULCTabbedPane extends ULCContainer
{
  private int fTabPlacement = 1;
  private int fTabLayoutPolicy;
  private int fSelectedIndex = -1;

  public ULCTabbedPane()
  {
  }

  public ULCTabbedPane(int tabPlacement)
  {
    setTabPlacement(tabPlacement);
  }

  public ULCTabbedPane(int tabPlacement, int tabLayoutPolicy)
  {
    setTabPlacement(tabPlacement);
    setTabLayoutPolicy(tabLayoutPolicy);
  }

  public void setTabPlacement(int tabPlacement)
  {
    fTabPlacement = setStateUI("tabPlacement", fTabPlacement, tabPlacement);
  }

  public void setTabLayoutPolicy(int tabLayoutPolicy)
  {
    fTabLayoutPolicy = setStateUI("tabLayoutPolicy", fTabLayoutPolicy, tabLayoutPolicy);
  }

  public void addTab(String title, ULCComponent component)
  {
    addImpl(component, new Object[] {title, null, null});
  }

  public void addTab(String title, ULCIcon icon, ULCComponent component)
  {
    addImpl(component, new Object[] {title, icon, null});
  }

  public void addTab(String title, ULCIcon icon, ULCComponent component, String tip)
  {
    addImpl(component, new Object[] {title, icon, tip});
  }

  /** The first tab gets selected, as on the client. */
  @Override
  protected ULCComponent addImpl(ULCComponent component, Object constraints)
  {
    super.addImpl(component, constraints);
    if (fSelectedIndex < 0)
    {
      fSelectedIndex = 0;
    }
    return component;
  }

  public void removeTabAt(int index)
  {
    remove(getComponents()[index]);
  }

  /** The selection stays on its tab; on the next one (the last: the one before) when its tab is removed. */
  @Override
  public void remove(ULCComponent component)
  {
    int index = Arrays.asList(getComponents()).indexOf(component);
    super.remove(component);
    if (index >= 0)
    {
      int selected = getSelectedIndex();
      setSelectedIndex(selected > index || selected >= getComponentCount() ? selected - 1 : selected);
    }
  }

  public int getSelectedIndex()
  {
    return fSelectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    if (index != fSelectedIndex)
    {
      fSelectedIndex = setStateUI("selectedIndex", index);
      fireSelectionChanged(new SelectionChangedEvent(this));
    }
  }

  /** The client's selection, which the client half already shows. */
  protected void updateSelectedIndex(int index)
  {
    fSelectedIndex = index;
  }

  public void addSelectionChangedListener(ISelectionChangedListener listener)
  {
    addListener(UlcEventCategories.SELECTION_CHANGED_EVENT_CATEGORY, listener);
  }

  public void removeSelectionChangedListener(ISelectionChangedListener listener)
  {
    removeListener(UlcEventCategories.SELECTION_CHANGED_EVENT_CATEGORY, listener);
  }

  protected void fireSelectionChanged(SelectionChangedEvent event)
  {
    dispatchEvent(UlcEventCategories.SELECTION_CHANGED_EVENT_CATEGORY, "selectionChanged", event);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UITabbedPane";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCTabbedPaneDispatcher(this);
  }

  public static class ULCTabbedPaneDispatcher extends ULCComponentDispatcher
  {
    private final ULCTabbedPane fPane;

    protected ULCTabbedPaneDispatcher(ULCTabbedPane pane)
    {
      super(pane);
      fPane = pane;
    }

    public void updateSelectedIndex(int index)
    {
      fPane.updateSelectedIndex(index);
    }

    public SelectionChangedEvent createSelectionChangedEvent()
    {
      return new SelectionChangedEvent(fPane);
    }
  }
}

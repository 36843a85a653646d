/*
 * Holds a set of preference tabs on the server and mirrors them to a client-side tab widget. Each
 * tab is a child component, and its title and icon are sent to the client by tab index. When the
 * user changes the selection, the client reports it through the dispatcher, which updates the
 * index kept here.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.util.ULCIcon;

import java.util.Arrays;

public class ULCVPreferenceTab extends ULCContainer
{

  /**
   * Stays -1 until the client first reports a selection.
   */
  private int fSelectedTabIndex = -1;

  private ULCIcon defaultIcon = null;

  public ULCVPreferenceTab()
  {
    // An icon built from an empty byte array, used by the addTab overloads that take no icon.
    defaultIcon = new ULCIcon(new byte[] {});
    upload();
  }

  protected String getPropertyPrefix()
  {
    return "JYPreferencesPanel";
  }

  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVPreferenceTab";
  }

  /**
   * Uses the component's own name as the tab title.
   */
  public void addTab(ULCComponent tabContent)
  {
    insertTab(tabContent.getName(), defaultIcon, tabContent, getComponents().length);
  }

  public void addTab(String title, ULCComponent tabContent)
  {
    insertTab(title, defaultIcon, tabContent, getComponents().length);
  }

  public void addTab(String title, ULCIcon tabIcon, ULCComponent tabContent)
  {
    insertTab(title, tabIcon, tabContent, getComponents().length);
  }

  /**
   * A component that is already a tab is removed first and the index lowered by one, so it moves
   * to the end. With 3 tabs, re-adding the first gives index 3, the removal lowers it to 2, and 2
   * is its new last position.
   */
  private void insertTab(String title, ULCIcon icon, ULCComponent component, int index)
  {
    int removeIndex = Arrays.asList(getComponents()).indexOf(component);
    if (removeIndex >= 0)
    {
      removeTabAt(removeIndex);
      index--;
    }
    add(component);
    invokeUI("setTitleAt", new Object[] { index, title });
    invokeUI("setIconAt", new Object[] { index, icon });
  }

  public void removeTabAt(int index)
  {
    remove(getComponents()[index]);
    removeStateUI("tabAt", index);
  }

  public void setSelectedTab(int index)
  {
    setStateUI("selectedIndex", index);
  }

  public void setSelectedTab(ULCComponent comp)
  {
    setStateUI("selectedComponent", comp);
  }

  public int getSelectedTabIndex()
  {
    return fSelectedTabIndex;
  }

  /**
   * Called only by the dispatcher when the client reports a selection change; setSelectedTab does
   * not update this field.
   */
  private void tabSelectionChanged(int selectedTabIndex)
  {
    fSelectedTabIndex = selectedTabIndex;
  }

  @Override
  protected ULCProxy.ULCProxyDispatcher createDispatcher()
  {
    return new PrefTabDispatcher();
  }

  @Override
  public void setName(String name)
  {
    super.setName(name);
    setStateUI("preferenceTabName", name);
  }

  protected class PrefTabDispatcher extends ULCComponent.ULCComponentDispatcher
  {

    private static final long serialVersionUID = 1L;

    protected PrefTabDispatcher()
    {
      super(ULCVPreferenceTab.this);
    }

    public final void tabSelectionChanged(int selectedTabIndex)
    {
      ULCVPreferenceTab.this.tabSelectionChanged(selectedTabIndex);
    }

  }

}

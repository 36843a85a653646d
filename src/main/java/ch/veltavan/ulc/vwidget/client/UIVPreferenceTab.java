package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIContainer;

import javax.swing.JTabbedPane;

/**
 * Client half of ULCVPreferenceTab: a JTabbedPane whose tabs are the children. The server names their titles and
 * icons by index and removes a tab by its index; the user's selection goes to the server.
 */
public class UIVPreferenceTab extends UIContainer
{
    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        JTabbedPane pane = new JTabbedPane();
        pane.addChangeListener(e -> invokeULC("tabSelectionChanged", new Object[] { pane.getSelectedIndex() }));
        return pane;
    }

    @Override
    public void addComponent(UIComponent component, Object constraints, int index)
    {
        JTabbedPane pane = (JTabbedPane) getBasicComponent();
        pane.insertTab("", null, component.getBasicComponent(), null, index < 0 ? pane.getTabCount()
            : Math.min(index, pane.getTabCount()));
    }

    /**
     * The tab goes with removeTabAt, which the server sends after it.
     */
    @Override
    public void removeComponent(UIComponent component)
    {
    }

    public void setPreferenceTabName(String name)
    {
        getBasicComponent().setName(name);
    }
}

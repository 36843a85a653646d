package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UITabbedPane;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Client half of ULCVTabbedPane: the tabs are as wide as set for all tabs or per tab (0: as wide as their title and
 * icon). A tab added later gets the width set for all.
 */
public class UIVTabbedPane extends UITabbedPane
{
    private static final String TAB_WIDTH = "tabWidth";
    private int fTabWidth;

    public void setTabWidth(int width)
    {
        fTabWidth = width;
        for (int i = 0; i < getBasicTabbedPane().getTabCount(); i++)
        {
            setTabWidth(i, width);
        }
    }

    public void setTabWidth(int index, int width)
    {
        ((JComponent) getBasicTabbedPane().getComponentAt(index)).putClientProperty(TAB_WIDTH, width);
        updateTab(index);
    }

    @Override
    public void addComponent(UIComponent component, Object constraints, int index)
    {
        super.addComponent(component, constraints, index);
        updateTab(getBasicTabbedPane().indexOfComponent(component.getBasicComponent()));
    }

    /**
     * Puts the tab component at the index, as wide as its width.
     */
    protected void updateTab(int index)
    {
        JTabbedPane pane = getBasicTabbedPane();
        Object width = ((JComponent) pane.getComponentAt(index)).getClientProperty(TAB_WIDTH);
        int tabWidth = width == null ? fTabWidth : (Integer) width;
        JComponent tab = createTabComponent(index, tabWidth);
        if (tab != null && tabWidth > 0)
        {
            tab.setPreferredSize(new Dimension(tabWidth, tab.getPreferredSize().height));
        }
        pane.setTabComponentAt(index, tab);
    }

    /**
     * The tab's title and icon when it has a width, else null (the look and feel's tab).
     */
    protected JComponent createTabComponent(int index, int width)
    {
        JTabbedPane pane = getBasicTabbedPane();
        return width > 0 ? new JLabel(pane.getTitleAt(index), pane.getIconAt(index), JLabel.LEADING) : null;
    }
}

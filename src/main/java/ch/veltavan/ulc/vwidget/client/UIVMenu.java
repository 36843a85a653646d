/*
 * Builds an accordion. createBasicObject returns the header button, but getBasicComponent returns
 * a panel with the header above a JXCollapsiblePane. Menu items go into an inner panel with a
 * vertical layout inside the collapsible pane, and each change revalidates that inner panel.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIAbstractButton;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;

/**
 * Client half of ULCVMenu: a header button over a collapsible pane of its items (the accordion). A click on the
 * header collapses or expands the items and tells the server.
 */
public class UIVMenu extends UIAbstractButton
{
  /**
   * The fields are built at construction, before createBasicObject runs, so it can assemble them.
   */
  private final JPanel fPanel = new JPanel(new BorderLayout());
  private final JXCollapsiblePane fCollapsible = new JXCollapsiblePane();
  private final JPanel fItems = new JPanel(new VerticalLayout());

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JButton header = new JButton();
    fCollapsible.add(fItems);
    fPanel.add(header, BorderLayout.NORTH);
    fPanel.add(fCollapsible, BorderLayout.CENTER);
    header.addActionListener(e -> {
      setCollapsed(!fCollapsible.isCollapsed());
      // The flag is read after the toggle, so the server gets the state the user has just chosen.
      updateStateULC("collapsed", fCollapsible.isCollapsed());
    });
    return header;
  }

  @Override
  public Component getBasicComponent()
  {
    return fPanel;
  }

  public void setAnimationEnabled(boolean animationEnabled)
  {
    fCollapsible.setAnimated(animationEnabled);
  }

  public void setCollapsed(boolean collapsed)
  {
    fCollapsible.setCollapsed(collapsed);
  }

  public void addMenuItem(UIVMenuItem item)
  {
    // Index -1 appends at the end, as Container.add does.
    insertMenuItem(item, -1);
  }

  public void insertMenuItem(UIVMenuItem item, int index)
  {
    fItems.add(item.getBasicComponent(), index);
    fItems.revalidate();
  }

  public void removeMenuItemAt(int index)
  {
    fItems.remove(index);
    fItems.revalidate();
  }

  public void removeAll()
  {
    fItems.removeAll();
    fItems.revalidate();
  }
}

/*
 * Stacks this item's own button above an indented list of sub item components, both held in one
 * panel. The server side adds, inserts and removes sub items by index, and each change revalidates
 * the list so the layout follows.
 */
package ch.veltavan.ulc.vwidget.client;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Client half of ULCVSubMenu: its button with its sub items indented below it.
 */
public class UIVSubMenu extends UIVMenuItem
{
  private final JPanel fPanel = new JPanel(new BorderLayout());
  private final JPanel fItems = new JPanel(new VerticalLayout());

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    // The 16 pixel left inset indents the sub items under the button.
    fItems.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
    fPanel.add((Component) super.createBasicObject(arguments), BorderLayout.NORTH);
    fPanel.add(fItems, BorderLayout.CENTER);
    // The button, added first and so at index 0, stays the basic object, while getBasicComponent
    // hands out the whole panel for placing.
    return fPanel.getComponent(0);
  }

  @Override
  public Component getBasicComponent()
  {
    return fPanel;
  }

  public void addSubMenuItem(UIVSubMenuItem item)
  {
    // Index -1 makes Container.add append, so the item goes to the end.
    insertSubMenuItem(item, -1);
  }

  public void insertSubMenuItem(UIVSubMenuItem item, int index)
  {
    fItems.add(item.getBasicComponent(), index);
    fItems.revalidate();
  }

  public void removeSubMenuItemAt(int index)
  {
    // Indexes count only the sub items in the list, not the button above it.
    fItems.remove(index);
    fItems.revalidate();
  }

  public void removeAll()
  {
    // Only the sub items go; the button in the panel stays.
    fItems.removeAll();
    fItems.revalidate();
  }
}

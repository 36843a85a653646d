/*
 * Stacks each menu's panel, the getBasicComponent of UIVMenu, in a JPanel with a VerticalLayout.
 * Every change revalidates it so that the stack is laid out again.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIContainer;

import javax.swing.JPanel;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Client half of ULCVMenuBar: the menus stacked from top to bottom in the server's order.
 */
public class UIVMenuBar extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new VerticalLayout());
  }

  public void addMenu(UIVMenu menu)
  {
    // Index -1 appends the menu at the bottom, as Container.add does.
    insertMenu(menu, -1);
  }

  public void insertMenu(UIVMenu menu, Integer index)
  {
    getBasicContainer().add(menu.getBasicComponent(), index.intValue());
    getBasicContainer().revalidate();
  }

  public void removeMenuAt(Integer index)
  {
    getBasicContainer().remove(index.intValue());
    getBasicContainer().revalidate();
  }

  public void removeAll()
  {
    getBasicContainer().removeAll();
    getBasicContainer().revalidate();
  }
}

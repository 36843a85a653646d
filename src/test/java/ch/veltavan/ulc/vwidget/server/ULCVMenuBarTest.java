/*
 * Tests the collapsible menu bar: menus and sub-menus built on the server, reordered after upload,
 * and clicked on the client. The test checks that the Swing children follow the server's order
 * after inserts and removals. It also checks that a header click collapses both sides and that an
 * item click reaches its server listener.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVMenuBarTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Component client(ULCProxy proxy)
  {
    return ((UIComponent) fSession.getRegistry().find(proxy.getId())).getBasicComponent();
  }

  /**
   * A fixed-size list of the container's children, in display order.
   */
  private List<Component> shown(Container container)
  {
    return Arrays.asList(container.getComponents());
  }

  @Test
  void menusShowInOrderCollapseAndRunTheirItemsOnTheServer() throws Exception
  {
    List<String> clicked = new ArrayList<>();
    ULCVMenuBar bar = Edt.call(() -> {
      fSession = new UISession();
      ULCVMenuBar menuBar = new ULCVMenuBar();
      ULCVMenu first = new ULCVMenu("First", null);
      ULCVMenuItem item = new ULCVMenuItem("Item");
      item.addActionListener(e -> clicked.add(((ULCVMenuItem) e.getSource()).getText()));
      ULCVSubMenu sub = new ULCVSubMenu("Sub");
      sub.add(Arrays.asList(new ULCVSubMenuItem("Sub 1"), new ULCVSubMenuItem("Sub 2")));
      first.add(item);
      first.add(sub);
      menuBar.add(first);
      menuBar.add(new ULCVMenu("Third"));
      // Uploading before the later changes checks that inserts and removals also reach an existing
      // client.
      menuBar.upload();
      return menuBar;
    });
    ULCVMenu first = bar.get(0);
    ULCVSubMenu sub = (ULCVSubMenu) first.get(1);
    Edt.run(() -> {
      bar.insert(new ULCVMenu("Second"), 1);
      bar.add(new ULCVMenu("Fourth"));
      // The bar then holds First, Second, Third, Fourth, so removing index 2 drops "Third".
      bar.removeAt(2);
      sub.insert(new ULCVSubMenuItem("Sub 0"), 0);
      // The sub-menu then holds Sub 0, Sub 1, Sub 2, so removing index 2 drops "Sub 2".
      sub.removeAt(2);
      first.setAnimationEnabled(false);
      first.setCollapsed(false);
    });
    Container menus = (Container) client(bar);
    assertEquals(Arrays.asList(client(bar.get(0)), client(bar.get(1)), client(bar.get(2))), shown(menus));
    assertEquals(Arrays.asList("Second", "Fourth"), Arrays.asList(bar.get(1).getText(), bar.get(2).getText()));
    // A menu's Swing component has the header button first and the collapsible item pane second.
    JXCollapsiblePane items = (JXCollapsiblePane) ((Container) client(first)).getComponent(1);
    Container itemList = (Container) items.getContentPane().getComponent(0);
    assertEquals(Arrays.asList(client(first.get(0)), client(sub)), shown(itemList));
    // A sub-menu likewise keeps its items in its second child.
    assertEquals(Arrays.asList(client(sub.get(0)), client(sub.get(1))), shown((Container) ((Container) client(sub)).getComponent(1)));
    // Index 1 is "Sub 1" because "Sub 0" was inserted before it.
    assertEquals("Sub 1", ((JButton) client(sub.get(1))).getText());
    assertFalse(items.isCollapsed());
    assertFalse(items.isAnimated());

    JButton header = (JButton) ((Container) client(first)).getComponent(0);
    Edt.run(header::doClick);
    assertTrue(items.isCollapsed());
    // Clicking the header collapses the Swing pane and updates the server's collapsed state too.
    assertTrue(first.isCollapsed());

    Edt.run(((JButton) client(first.get(0)))::doClick);
    // The item's listener receives the server menu item as event source, whose text is "Item".
    assertEquals(Arrays.asList("Item"), clicked);
  }
}

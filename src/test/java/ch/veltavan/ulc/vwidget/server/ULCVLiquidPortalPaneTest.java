/*
 * Tests the liquid portal pane: portlets in columns of a multi-split pane, title-bar buttons,
 * configuration panels, drag and drop, and maximizing. The show helper builds a two-column portal
 * in a new session and shows it in a frame. The tests then act on the Swing side through named
 * title-bar buttons or the split pane's dropDone. They check three views together: the server
 * portlet list, the portal's UI state read through cells, and the Swing column children.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.UIVMultiSplitPane;

import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVLiquidPortalPaneTest
{
  private UISession fSession;
  private ULCVLiquidPortalPane fPortal;
  /**
   * Collects the strings written by listeners on portlet "b", in the order they fire.
   */
  private final List<String> fClicks = new ArrayList<>();

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Object client(ULCProxy proxy)
  {
    return fSession.getRegistry().find(proxy.getId());
  }

  private Component swing(ULCProxy proxy)
  {
    return ((UIComponent) client(proxy)).getBasicComponent();
  }

  private UIVMultiSplitPane split()
  {
    // The client half of the portal's main panel is the multi-split pane that holds the columns.
    return (UIVMultiSplitPane) client(fPortal.mainPanel);
  }

  private JButton button(ULCVPortletPane portlet, String name)
  {
    // Searches the title bar's Swing children by name; a missing button fails the test with that
    // name.
    for (Component part : ((Container) swing(portlet.getTitleBar())).getComponents())
    {
      if (name.equals(part.getName()))
      {
        return (JButton) part;
      }
    }
    throw new AssertionError(name);
  }

  /** A portal of two columns: column 0 holds "a" and "b" (configurable and refreshable), column 1 holds "c". */
  private void show() throws Exception
  {
    Edt.run(() -> {
      fSession = new UISession();
      fPortal = new ULCVLiquidPortalPane(2);
      fPortal.addPortlet(new ULCLabel("A"), 0, 1);
      PortletConfigParam config = new PortletConfigParam(new ULCLabel("B"), 0, -1, "Bee", null, false, false, 2, null,
          true, true);
      fPortal.addPortlet(config);
      fPortal.addPortlet(new ULCLabel("C"), 1, 0, "Sea", null, 3);
      // getPortlets lists portlets in the order they were added, so index 1 is "Bee".
      ULCVPortletPane b = fPortal.getPortlets().get(1);
      b.addConfigActionListener(e -> fClicks.add("config " + ((ULCVPortletPane) e.getSource()).getPortletTitle()));
      b.addRefreshActionListener(e -> fClicks.add("refresh"));
      b.addCloseActionListener(e -> fClicks.add("close"));
      ULCFrame frame = new ULCFrame("Portal");
      frame.add(fPortal);
      frame.setSize(600, 400);
      frame.setVisible(true);
    });
  }

  private List<Component> column(int index)
  {
    // The Swing children of one column, top to bottom.
    return Arrays.asList(split().getColumns().get(index).getComponents());
  }

  private List<String> cells(int column)
  {
    List<String> names = new ArrayList<>();
    // Reads the titles the portal's UI state holds for the column's cells, giving the server's own
    // record of the layout.
    fPortal.getUIState().getColumn().get(column).getCell().forEach(cell -> names.add(cell.getRdcTitle()));
    return names;
  }

  @Test
  void portletsShowInColumnsWithTitleBarsWhoseClicksReachTheServer() throws Exception
  {
    show();
    List<ULCVPortletPane> portlets = fPortal.getPortlets();
    ULCVPortletPane b = portlets.get(1);
    // "a" and "b" share column 0 in insertion order, and "c" alone fills column 1.
    assertEquals(Arrays.asList(swing(portlets.get(0)), swing(b)), column(0));
    assertEquals(Arrays.asList(swing(portlets.get(2))), column(1));
    // The title label is the title bar's first child.
    JLabel title = (JLabel) ((Container) swing(b.getTitleBar())).getComponent(0);
    assertEquals("Bee", title.getText());
    assertNotNull(title.getIcon());
    assertTrue(button(b, "config").isVisible() && button(b, "refresh").isVisible() && button(b, "close").isVisible());
    // "a" is not configurable, so its config button stays hidden while its close button shows.
    assertFalse(button(portlets.get(0), "config").isVisible());
    assertTrue(button(portlets.get(0), "close").isVisible() && button(portlets.get(2), "close").isVisible());

    Edt.run(button(b, "config")::doClick);
    Edt.run(button(b, "refresh")::doClick);
    Edt.run(button(b, "minimize")::doClick);
    // Minimizing is recorded on the portlet and in the UI state cell at column 0, row 1, and the
    // card container is hidden.
    assertTrue(b.isMinimum());
    assertTrue(fPortal.getUIState().getCellAt(0, 1).isMinimized());
    assertFalse(swing(b.getCardContainer()).isVisible());
    Edt.run(button(b, "close")::doClick);
    // The config listener sees the portlet as event source, so its title "Bee" comes through.
    assertEquals(Arrays.asList("config Bee", "refresh", "close"), fClicks);
    assertEquals(Arrays.asList(swing(portlets.get(0))), column(0));
    // After closing "b", only "a" remains in column 0, and the UI state lists it as "Title".
    assertEquals(Arrays.asList("Title"), cells(0));

    Edt.run(() -> {
      fPortal.addColumn();
      fPortal.setDividerSize(4);
    });
    assertEquals(3, split().getColumns().size());
    assertEquals(3, fPortal.getUIState().getColumnCount());
    Edt.run(() -> {
      fPortal.setNumberOfColumn(2);
      fPortal.setWeights(0.25, 0.75);
    });
    JXMultiSplitPane pane = split().getBasicSplitPane();
    Edt.run(pane::doLayout);
    assertEquals(4, pane.getDividerSize());
    assertEquals(2, split().getColumns().size());
    int left = split().getColumns().get(0).getWidth();
    int right = split().getColumns().get(1).getWidth();
    // Weights 0.25 and 0.75 should make the left column less than half the right one; the positive
    // check rules out a collapsed column.
    assertTrue(left * 2 < right && left > 0, left + " " + right);
  }

  @Test
  void configPanelComesAndGoes() throws Exception
  {
    show();
    ULCVPortletPane b = fPortal.getPortlets().get(1);
    ULCLabel config = new ULCLabel("Settings");
    Edt.run(() -> {
      b.addPortletSizeHandler(e -> fClicks.add("resize"));
      // Removing the size handler right after adding it means no "resize" is recorded when the
      // config panel opens.
      b.removePorletSizeHandler();
      b.setConfigComponent(config);
    });
    assertEquals(Arrays.asList(), fClicks);
    Container cards = (Container) swing(b.getCardContainer());
    // Opening a config component adds a second card next to the portlet's content.
    assertEquals(2, cards.getComponentCount());
    assertTrue(swing(config).isShowing());
    Edt.run(() -> b.removeConfigPanel(config));
    assertEquals(1, cards.getComponentCount());
    assertFalse(b.isConfigOpened());
    // Closing the config panel leaves the title at "Bee".
    assertEquals("Bee", ((JLabel) ((Container) swing(b.getTitleBar())).getComponent(0)).getText());
    ULCLabel other = new ULCLabel("Other settings");
    Edt.run(() -> b.setConfigComponent(other));
    // After one panel is removed, a different config component can still be opened.
    assertTrue(swing(other).isShowing());
  }

  @Test
  void dragToAnotherColumnAndBackMovesThePortletOnTheServer() throws Exception
  {
    show();
    ULCVPortletPane a = fPortal.getPortlets().get(0);
    Edt.run(() -> fPortal.setDragEnabled(true));
    // 5 pixels inside the right column; the y of 1000 lies below every portlet there.
    int rightColumn = split().getColumns().get(1).getX() + 5;
    // The drop is handed to the split pane with the dragged title bar's id, as a real drag would
    // do.
    Edt.run(() -> split().dropDone(a.getTitleBar().getId(), new Point(rightColumn, 1000)));
    assertEquals(1, a.getColumn());
    assertEquals(Arrays.asList("Bee"), cells(0));
    // A drop below the last portlet appends "a" after "Sea", both in the UI state and in Swing.
    assertEquals(Arrays.asList("Sea", "Title"), cells(1));
    assertEquals(Arrays.asList(swing(fPortal.getPortlets().get(2)), swing(a)), column(1));

    // A drop at the very top of column 0 puts "a" back first, ahead of "Bee".
    Edt.run(() -> split().dropDone(a.getTitleBar().getId(), new Point(1, 0)));
    assertEquals(0, a.getColumn());
    assertEquals(Arrays.asList("Title", "Bee"), cells(0));
    assertEquals(Arrays.asList("Sea"), cells(1));
    assertEquals(swing(a), column(0).get(0));
  }

  @Test
  void restoringAMaximizedPortletPutsItBackInItsPlace() throws Exception
  {
    show();
    ULCVPortletPane b = fPortal.getPortlets().get(1);
    Edt.run(() -> fPortal.maximizePortlet(0, 1));
    JScrollPane scroll = (JScrollPane) swing(fPortal);
    // Maximizing swaps the scroll pane's view from the split pane to the separate max portal pane.
    assertSame(swing(fPortal.getMaxPortalPane()), scroll.getViewport().getView());
    assertTrue(swing(b).isShowing());
    assertTrue(fPortal.getUIState().getCellAt(0, 1).isMaximized());
    // While maximized, getPortlets lists only the maximized portlet.
    assertEquals(Arrays.asList(b), fPortal.getPortlets());

    // The maximize button toggles, so clicking it on the maximized portlet restores the layout.
    Edt.run(button(b, "maximize")::doClick);
    assertSame(split().getBasicSplitPane(), scroll.getViewport().getView());
    // "b" returns to column 0, row 1, dragging is enabled again, and all three portlets are
    // listed.
    assertEquals(swing(b), column(0).get(1));
    assertFalse(b.isMaximum());
    assertFalse(fPortal.getUIState().getCellAt(0, 1).isMaximized());
    assertTrue(b.getTitleBar().isDragEnabled());
    assertEquals(3, fPortal.getPortlets().size());

    // while b is maximized, a portlet that cannot be closed moves from a removed column to the last
    Edt.run(() -> {
      fPortal.maximizePortlet(0, 1);
      fPortal.addColumn();
      ULCVPortletPane d = new ULCVPortletPane(new ULCLabel("D"), null, "Dee", 2, 4, false, false);
      d.setCloseable(false);
      fPortal.addPortlet(d, 2, 0);
      fPortal.setNumberOfColumn(2);
    });
    // Shrinking to two columns while "b" is maximized moves the non-closeable "Dee" from column 2
    // to column 1, after "Sea".
    assertEquals(Arrays.asList("Sea", "Dee"), cells(1));
  }
}

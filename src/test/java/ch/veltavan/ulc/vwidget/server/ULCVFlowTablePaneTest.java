/*
 * Tests flow panes that lay out labels and report mouse clicks and reorder moves. The pane helper
 * fills a pane with three labels of growing width, uploads it, sizes the Swing side to 400 by 100
 * and lays it out. Synthetic mouse events are then dispatched on the Swing children. The tests
 * check the listener output and the new child order, and compare child widths and preferred
 * heights across layout settings.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVFlowTablePaneTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Component swing(ULCProxy proxy)
  {
    return ((UIComponent) fSession.getRegistry().find(proxy.getId())).getBasicComponent();
  }

  /** The pane with labels "a", "bb" and "cccccc", laid out 400 wide. */
  private Container pane(ULCContainer pane) throws Exception
  {
    Edt.run(() -> {
      for (String text : new String[] {"a", "bb", "cccccc"})
      {
        ULCLabel label = new ULCLabel(text);
        // The Swing children carry the same names, which the reorder check reads back.
        label.setName(text);
        pane.add(label);
      }
      pane.upload();
    });
    Container swing = (Container) swing(pane);
    Edt.run(() -> {
      swing.setSize(400, 100);
      // Layout is forced here so child bounds are valid before any test reads positions or widths.
      swing.doLayout();
    });
    return swing;
  }

  /**
   * Dispatches a left-button event at (x, 2) in the component's own coordinates.
   */
  private static void mouse(Component component, int id, int x, int clickCount)
  {
    component.dispatchEvent(new MouseEvent(component, id, 0, 0, x, 2, clickCount, false, MouseEvent.BUTTON1));
  }

  @Test
  void clicksAndMovesReachTheListeners() throws Exception
  {
    List<String> events = new ArrayList<>();
    ULCVFlowTablePane pane = Edt.call(() -> {
      fSession = new UISession();
      ULCVFlowTablePane flow = new ULCVFlowTablePane();
      flow.addMouseListener(e -> events.add(e.getComponentName() + " clicked " + e.getClickCount()));
      flow.addMoveListener(e -> events.add("moved " + e.getCurrentIndex() + " to " + e.getNewIndex()));
      return flow;
    });
    Container swing = pane(pane);
    Component a = swing.getComponent(0);
    Component c = swing.getComponent(2);
    // A double click on the third label is reported with its name and click count 2.
    Edt.run(() -> mouse(c, MouseEvent.MOUSE_CLICKED, 1, 2));
    Edt.run(() -> {
      mouse(a, MouseEvent.MOUSE_PRESSED, 1, 1);
      // The release x is relative to "a": c.getX() - a.getX() + 2 lands 2 pixels inside "cccccc",
      // so dropping there moves index 0 to index 2.
      mouse(a, MouseEvent.MOUSE_RELEASED, c.getX() - a.getX() + 2, 1);
    });
    assertEquals(Arrays.asList("cccccc clicked 2", "moved 0 to 2"), events);
    // After the move, "a" sits last and the others shift up.
    assertEquals(Arrays.asList("bb", "cccccc", "a"), Arrays.asList(swing.getComponent(0).getName(),
        swing.getComponent(1).getName(), swing.getComponent(2).getName()));
  }

  @Test
  void liquidAndDynamicFlowPanesLayTheirChildrenOut() throws Exception
  {
    ULCLiquidFlowLayoutPane liquid = Edt.call(() -> {
      fSession = new UISession();
      return new ULCLiquidFlowLayoutPane(0, 4, 4);
    });
    Container swing = pane(liquid);
    // By default the children keep their own widths, so "a" and "cccccc" differ.
    assertNotEquals(swing.getComponent(0).getWidth(), swing.getComponent(2).getWidth());
    Edt.run(() -> liquid.setPortletEqualWidth(true));
    Edt.run(swing::doLayout);
    int width = swing.getComponent(2).getWidth();
    // With equal widths switched on, every child gets the width of the widest, "cccccc".
    assertEquals(Arrays.asList(width, width), Arrays.asList(swing.getComponent(0).getWidth(),
        swing.getComponent(1).getWidth()));
    // The first child starts 4 pixels in from the left edge.
    assertEquals(4, swing.getComponent(0).getX());

    Container dynamic = pane(new ULCVDynamicFlowPane());
    int oneRow = dynamic.getPreferredSize().height;
    // Narrowing the dynamic pane to the widest label plus 12 pixels leaves no room for all three
    // on one row, so the children wrap and the preferred height grows.
    Edt.run(() -> dynamic.setSize(swing.getComponent(2).getWidth() + 12, 100));
    assertTrue(dynamic.getPreferredSize().height > oneRow, oneRow + " " + dynamic.getPreferredSize());
  }
}

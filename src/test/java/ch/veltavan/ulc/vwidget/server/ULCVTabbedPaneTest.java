/*
 * Tests three tabbed panes by building them in a fresh session, showing them in a 500×200 frame,
 * and comparing the server's state with the client's JTabbedPane. The first test covers fixed tab
 * widths, which are kept in custom tab components, and then checks preference tabs for titles,
 * icons and selection in both directions. The second test closes tabs through the button inside
 * each tab component, and checks that selection, tab count and selection events stay consistent.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.event.SelectionChangedEvent;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVTabbedPaneTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /**
   * Finds the client half by the server id and casts its Swing component. It is also used for the
   * preference pane, which is never put in a frame.
   */
  private JTabbedPane client(ULCComponent pane) throws Exception
  {
    return Edt.call(() -> (JTabbedPane) ((UIComponent) fSession.getRegistry().find(pane.getId())).getBasicComponent());
  }

  private JTabbedPane show(ULCComponent pane) throws Exception
  {
    Edt.run(() -> {
      ULCFrame frame = new ULCFrame("Tabs");
      frame.add(pane);
      frame.setSize(500, 200);
      frame.setVisible(true);
    });
    return client(pane);
  }

  private static int tabWidth(JTabbedPane pane, int index)
  {
    // Reads the preferred width of the custom tab component. It only works while a tab width is
    // set; when a tab has no such component, the call dereferences null.
    return pane.getTabComponentAt(index).getPreferredSize().width;
  }

  @Test
  void tabsAreAsWideAsSetAndPreferenceTabsShowTheirTitlesIconsAndSelection() throws Exception
  {
    ULCVTabbedPane pane = Edt.call(() -> {
      fSession = new UISession();
      ULCVTabbedPane p = new ULCVTabbedPane();
      p.addTab("A", new ULCLabel("a"));
      p.addTab("A much longer title", ULCVTextFieldTest.icon(16, 16), new ULCLabel("b"), "tip");
      p.setTabWidth(120);
      return p;
    });
    JTabbedPane basic = show(pane);
    assertEquals("tip", basic.getToolTipTextAt(1));
    // Both tabs report 120, even though their titles run from "A" to "A much longer title".
    assertEquals(120, tabWidth(basic, 0));
    assertEquals(120, tabWidth(basic, 1));
    // A width of 0 removes the tab components. Tabs then size to their titles, so tab 0 ("A") ends
    // up narrower than tab 1.
    Edt.run(() -> pane.setTabWidth(0));
    assertNull(basic.getTabComponentAt(1));
    // The test polls because tab bounds are only updated after layout.
    assertTrue(Edt.waitFor(() -> basic.getBoundsAt(0).width < basic.getBoundsAt(1).width));
    Edt.run(() -> {
      pane.setTabWidth(90);
      // Tab "C", added after setTabWidth(90), also gets that width, as index 2.
      pane.addTab("C", new ULCLabel("c"));
    });
    assertEquals(90, tabWidth(basic, 2));

    List<Integer> selected = new ArrayList<>();
    ULCLabel first = new ULCLabel("1");
    ULCVPreferenceTab preferences = Edt.call(() -> {
      ULCVPreferenceTab p = new ULCVPreferenceTab();
      ULCLabel named = new ULCLabel("3");
      named.setName("Named");
      p.addTab("General", first);
      p.addTab("Advanced", new ULCLabel("2"));
      // This tab is added without a title; the assertion shows it takes the component's name
      // "Named".
      p.addTab(named);
      return p;
    });
    // "first" is already in the pane under "General". Adding it again moves it to the end with the
    // new title and icon, so the titles read "Advanced", "Named", "First again".
    Edt.run(() -> preferences.addTab("First again", ULCVTextFieldTest.icon(16, 16), first));
    JTabbedPane tabs = client(preferences);
    assertEquals(List.of("Advanced", "Named", "First again"),
        List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
    assertEquals(16, tabs.getIconAt(2).getIconWidth());
    // A selection made on the client reaches the server; the step at 209 checks the reverse
    // direction.
    Edt.run(() -> tabs.setSelectedIndex(2));
    assertEquals(2, preferences.getSelectedTabIndex());
    Edt.run(() -> preferences.setSelectedTab(1));
    assertEquals(1, tabs.getSelectedIndex());
  }

  @Test
  void closingATabFiresNoSelectionEventAndKeepsTheSelectionOnItsTab() throws Exception
  {
    List<SelectionChangedEvent> events = new ArrayList<>();
    ULCVCloseableTabbedPane pane = Edt.call(() -> {
      fSession = new UISession();
      ULCVCloseableTabbedPane p = new ULCVCloseableTabbedPane();
      for (String title : new String[] {"A", "B", "C", "D"})
      {
        p.addTab(title, new ULCLabel(title));
      }
      p.addSelectionChangedListener(events::add);
      return p;
    });
    JTabbedPane basic = show(pane);
    Edt.run(() -> basic.setSelectedIndex(2));
    assertEquals(2, pane.getSelectedIndex());
    assertEquals(1, events.size());

    // Each pair is {client index whose close button is clicked, expected selection afterwards}.
    // Tracing from A B C D with C selected: closing B gives A C D with C at 1. Closing C gives A D
    // with D at 1. Closing D gives A alone at 0.
    int[][] closeThenSelected = {{1, 1}, {1, 1}, {1, 0}};
    for (int[] step : closeThenSelected)
    {
      // Child 1 of each tab component is the close button; doClick presses it on the client.
      Edt.run(() -> ((JButton) ((Container) basic.getTabComponentAt(step[0])).getComponent(1)).doClick());
      assertEquals(step[1], pane.getSelectedIndex());
      assertEquals(step[1], basic.getSelectedIndex());
      // After each close, the server's component count must match the client's tab count.
      assertEquals(pane.getComponentCount(), basic.getTabCount());
    }
    assertEquals("A", basic.getTitleAt(0));
    // Still only one event, from the selection at 228: the three closes fired none.
    assertEquals(1, events.size());

    Edt.run(() -> {
      pane.addTab("E", new ULCLabel("E"));
      pane.setTabWidth(150);
      // Selecting on the server fires an event, which brings the count to 2.
      pane.setSelectedIndex(1);
    });
    assertEquals(2, events.size());
    assertEquals(1, basic.getSelectedIndex());
    assertEquals(150, tabWidth(basic, 1));
    // Tab 0 ("A"), which existed before setTabWidth(150), also gets a tab component.
    assertNotNull(basic.getTabComponentAt(0));
  }
}

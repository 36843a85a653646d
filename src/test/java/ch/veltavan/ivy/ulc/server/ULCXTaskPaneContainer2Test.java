/*
 * Checks the single-open rule of the task pane container, under which expanding one task pane
 * collapses every other pane in the container. Each test builds a container on the event dispatch
 * thread in a fresh session, adds panes and uploads it, then changes collapse states from the
 * server or the client. collapsed() reads every pane's state on the server, requires the client
 * pane to agree and encodes the states as a short string.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;

import com.canoo.ulc.community.ulcswingx.client.UIXTaskPane;
import com.canoo.ulc.community.ulcswingx.server.ULCXTaskPane;
import com.ulcjava.base.client.UIContainer;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.util.Arrays;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCXTaskPaneContainer2Test
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private JXTaskPane client(ULCXTaskPane pane)
  {
    // The client object registered under the pane's id holds the Swing task pane.
    return ((UIXTaskPane) fSession.getRegistry().find(pane.getId())).getBasicTaskPane();
  }

  /**
   * One character per pane in argument order, "-" collapsed and "+" expanded, so "-+-" means only
   * the middle pane is open; it fails if server and client disagree on any pane.
   */
  private String collapsed(ULCXTaskPane... panes) throws Exception
  {
    return Edt.call(() -> {
      String states = "";
      for (ULCXTaskPane pane : panes)
      {
        assertEquals(pane.isCollapsed(), client(pane).isCollapsed());
        states += pane.isCollapsed() ? "-" : "+";
      }
      return states;
    });
  }

  @Test
  void expandingOnePaneCollapsesTheOthers() throws Exception
  {
    ULCXTaskPane2[] panes = {new ULCXTaskPane2(), new ULCXTaskPane2(), new ULCXTaskPane2()};
    ULCXTaskPaneContainer2 container = Edt.call(() -> {
      fSession = new UISession();
      // The constructor flag starts with the rule off, and the setter then turns it on before
      // upload.
      ULCXTaskPaneContainer2 c = new ULCXTaskPaneContainer2(false);
      c.setSingleTaskPaneOpen(true);
      c.add(panes[0]);
      c.add(panes[1]);
      c.add(panes[2], 0);
      c.upload();
      return c;
    });
    // The rule acts only when a pane is expanded, so all three panes start open.
    assertEquals("+++", collapsed(panes));
    // Collapsing and then expanding the middle pane on the server collapses both others.
    Edt.run(() -> panes[1].setCollapsed(true));
    Edt.run(() -> panes[1].setCollapsed(false));
    assertEquals("-+-", collapsed(panes));
    assertTrue(Edt.call(() -> Arrays.equals(new Component[] {client(panes[0]), client(panes[1]), client(panes[2])},
        ((UIContainer) fSession.getRegistry().find(container.getId())).getBasicContainer().getComponents())));
  }

  @Test
  void theRuleCoversTheUserAndLaterPanesButNotRemovedOnesOrWhenSwitchedOff() throws Exception
  {
    ULCXTaskPane a = new ULCXTaskPane2();
    // A plain task pane rather than the subclass, added after upload, still falls under the rule.
    ULCXTaskPane b = new ULCXTaskPane();
    ULCXTaskPaneContainer2 container = Edt.call(() -> {
      fSession = new UISession();
      // Passing true turns the rule on from the start, with no call to the setter.
      ULCXTaskPaneContainer2 c = new ULCXTaskPaneContainer2(true);
      c.add(a);
      c.upload();
      return c;
    });
    Edt.run(() -> container.add(b));
    // the user collapses and expands the pane added after the upload: the other one collapses
    Edt.run(() -> client(b).setCollapsed(true));
    assertEquals("+-", collapsed(a, b));
    Edt.run(() -> client(b).setCollapsed(false));
    assertEquals("-+", collapsed(a, b));

    // Once removed, the pane no longer collapses the others when expanded.
    Edt.run(() -> container.remove(a));
    Edt.run(() -> a.setCollapsed(false));
    assertEquals("++", collapsed(a, b));

    ULCXTaskPane c = new ULCXTaskPane2();
    Edt.run(() -> {
      // The rule is switched off before c is added, so expanding c leaves b open.
      container.setSingleTaskPaneOpen(false);
      c.setCollapsed(true);
      container.add(c);
    });
    Edt.run(() -> c.setCollapsed(false));
    assertEquals("++", collapsed(b, c));
  }
}

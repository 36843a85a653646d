/*
 * Checks that both yellow tabbed panes, plain and closeable, validate the mandatory fields on
 * their tabs through a shared validation manager, and that closing a tab takes its field out of
 * the validation. Each pane is an anonymous subclass that returns its own container context bound
 * to the manager. The test fills one field and closes the other pane's tab, reading isEnabling
 * from the client halves.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.UIYCloseableTabbedPane;
import ch.veltavan.ivy.ulc.client.UIYTabbedPane;
import ch.veltavan.ivy.ulc.server.YDialog.Field;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.ULCTabbedPane;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYTabbedPaneTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @SuppressWarnings("unchecked")
  private <T> T client(ULCProxy proxy) throws Exception
  {
    return (T) Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  @Test
  void yellowTabbedPanesValidateTheFieldsOfTheirTabsAndAClosedTabLeavesTheValidation() throws Exception
  {
    Field[] names = new Field[2];
    ULCTabbedPane[] panes = Edt.call(() -> {
      fSession = YDialog.session();
      ULCYDefaultValidatorManager manager = ULCYDefaultValidatorManager.createValidationManager(
          ValidationManagerAdvisor.getDefault());
      ULCTabbedPane tabs = new ULCYTabbedPane()
      {
        // The context is made once per pane and returned on every call, so the pane and its tabs
        // share one context.
        private final ULCYContainerContext fContext = new ULCYContainerContext(this, manager);

        @Override
        public ULCYContainerContext getContainerContext()
        {
          return fContext;
        }
      };
      ULCTabbedPane closeable = new ULCYCloseableTabbedPane()
      {
        private final ULCYContainerContext fContext = new ULCYContainerContext(this, manager);

        @Override
        public ULCYContainerContext getContainerContext()
        {
          return fContext;
        }
      };
      ULCGridBagLayoutPane dialog = new ULCGridBagLayoutPane();
      ULCTabbedPane[] both = {tabs, closeable};
      for (int i = 0; i < both.length; i++)
      {
        // Each pane's first tab holds an empty mandatory field, so both panes start as not
        // enabling.
        names[i] = new Field(manager);
        names[i].setMandatory(true);
        both[i].addTab("Name", names[i]);
        both[i].addTab("More", new ULCLabel("more"));
        dialog.add(both[i]);
      }
      dialog.upload();
      return both;
    });
    UIYTabbedPane tabs = client(panes[0]);
    UIYCloseableTabbedPane closeable = client(panes[1]);
    assertFalse(Edt.call(tabs::isEnabling));
    assertFalse(Edt.call(closeable::isEnabling));

    // Filling the plain pane's field makes that pane enabling; the closeable pane's field stays
    // empty.
    Edt.run(() -> ((JTextField) ((UIComponent) fSession.getRegistry().find(names[0].getId())).getBasicComponent())
        .setText("Anna"));
    assertTrue(Edt.call(tabs::isEnabling));

    JTabbedPane basic = closeable.getBasicTabbedPane();
    // The tab component's second child is the close button. Clicking it removes the "Name" tab, so
    // "More" moves to index 0 and the pane no longer counts the empty field.
    Edt.run(() -> ((JButton) ((Container) basic.getTabComponentAt(0)).getComponent(1)).doClick());
    assertEquals("More", basic.getTitleAt(0));
    assertTrue(Edt.call(closeable::isEnabling));
  }
}

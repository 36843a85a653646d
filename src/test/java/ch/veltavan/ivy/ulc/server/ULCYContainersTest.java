/*
 * Checks that each Y container collects the validity of its children, so that a form holding them
 * enables its OK button only while every nested mandatory field has text. Every container used
 * overrides getContainerContext to route through context(), which keeps one ULCYContainerContext
 * per container in a map, so the test and the server share the same context objects. dialog()
 * opens the session, creates the manager, fills the form and uploads it together with the OK
 * button. It has to run on the event dispatch thread before any field is typed into.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.IYContainer;
import ch.veltavan.ivy.ulc.client.UIYCollapsiblePane;
import ch.veltavan.ivy.ulc.server.YDialog.Field;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationConstants;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.enabler.IEnabler;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYContainersTest
{
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;
  /**
   * One context per container, created on first request with whatever manager fManager holds at
   * that moment.
   */
  private final Map<ULCContainer, ULCYContainerContext> fContexts = new HashMap<>();
  /**
   * The button enabled by the form, the single indicator of whether all fields are valid.
   */
  private final ULCButton fOk = new ULCButton("OK");

  /** The form of the dialog, the enabler of its OK button. */
  class Form extends ULCYGridBagLayoutPane implements IEnabler
  {
    @Override
    public ULCYContainerContext getContainerContext()
    {
      return context(this);
    }
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private ULCYContainerContext context(ULCContainer container)
  {
    // computeIfAbsent hands out the same context on every later call for the same container.
    return fContexts.computeIfAbsent(container, c -> new ULCYContainerContext(c, fManager));
  }

  private Object client(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  private Component basic(ULCProxy proxy) throws Exception
  {
    return ((UIComponent) client(proxy)).getBasicComponent();
  }

  private void type(Field field, String text) throws Exception
  {
    JTextComponent uiField = (JTextComponent) basic(field);
    // Setting the text directly, without a focus change, is enough for validity to update in these
    // tests.
    Edt.run(() -> uiField.setText(text));
  }

  private Field field()
  {
    Field field = new Field(fManager);
    // Mandatory and empty, so every new field starts invalid.
    field.setMandatory(true);
    return field;
  }

  /** Uploads the dialog: the form, then the OK button that follows it. */
  private Form dialog(ULCContainer... panes)
  {
    fSession = YDialog.session();
    fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
    Form form = new Form();
    for (ULCContainer pane : panes)
    {
      form.add(pane);
    }
    fOk.setEnabler(form);
    ULCBoxPane dialog = new ULCBoxPane(true);
    dialog.add(form);
    dialog.add(fOk);
    dialog.upload();
    return form;
  }

  @Test
  void eachContainerObservesItsChildrenAndItsTargetsFollowWhetherAllAreValid() throws Exception
  {
    List<Field> fields = new ArrayList<>();
    Edt.run(() -> {
      ULCYTaskPaneContainer tasks = new ULCYTaskPaneContainer()
      { public ULCYContainerContext getContainerContext() { return context(this); } };
      // Eleven container kinds, each given one mandatory field of its own.
      ULCContainer[] panes = {
          new ULCYBorderLayoutPane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYBoxLayoutPane(1) { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYBoxPane(true) { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYFlowLayoutPane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYGridLayoutPane(2, 1) { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYScrollPane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYSplitPane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYToolBar() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYCollapsiblePane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYCardPane() { public ULCYContainerContext getContainerContext() { return context(this); } },
          new ULCYTaskPane() { public ULCYContainerContext getContainerContext() { return context(this); } }};
      for (ULCContainer pane : panes)
      {
        fields.add(field());
        // A card pane takes its children as named cards, not through add.
        if (pane instanceof ULCYCardPane)
        {
          ((ULCYCardPane) pane).addCard("card", fields.get(fields.size() - 1));
        }
        else
        {
          pane.add(fields.get(fields.size() - 1));
        }
      }
      // a task pane container holds task panes only
      tasks.add(panes[10]);
      // The task pane's slot goes to its container, so that field sits two levels below the form.
      panes[10] = tasks;
      dialog(panes);
    });
    // The OK button is checked before each field is filled, so it stays disabled until the last of
    // the eleven fields has text.
    for (Field field : fields)
    {
      assertFalse(basic(fOk).isEnabled());
      type(field, "x");
    }
    assertTrue(basic(fOk).isEnabled());
    // the field of each container blocks the OK button while it is empty
    for (Field field : fields)
    {
      type(field, "");
      // The message names the Y container class above the anonymous subclass, identifying which
      // container failed.
      assertFalse(basic(fOk).isEnabled(), field.getParent().getClass().getSuperclass().getName());
      type(field, "x");
      assertTrue(basic(fOk).isEnabled());
    }
  }

  @Test
  void childrenAddedAfterUploadToANestedContainerCountUntilRemoved() throws Exception
  {
    ULCYBoxPane inner = new ULCYBoxPane()
    { public ULCYContainerContext getContainerContext() { return context(this); } };
    // An inner pane without children raises no error, so OK starts enabled.
    Form form = Edt.call(() -> dialog(inner));
    assertTrue(basic(fOk).isEnabled());
    // A field added after upload is observed at once and disables OK.
    Field field = Edt.call(() -> {
      Field result = field();
      inner.add(result);
      return result;
    });
    assertFalse(basic(fOk).isEnabled());
    // the new field is marked, and the server hears of its error
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND.toClient(), basic(field).getBackground());
    assertNotNull(fManager.getError(field));
    assertTrue(context(inner).getValidator().hasErrors());
    // the form's validator lists the errors of the nested container's children
    IYContainer uiForm = (IYContainer) client(form);
    // The single error counted by the form's client validator is that of the field nested in the
    // inner pane.
    assertEquals(1, Edt.call(() -> uiForm.getContainerContext().getValidator().getErrors().size()));
    // Removing the field withdraws its error, enabling OK and bringing the count back to 0.
    Edt.run(() -> inner.remove(field));
    assertTrue(basic(fOk).isEnabled());
    assertEquals(0, Edt.call(() -> uiForm.getContainerContext().getValidator().getErrors().size()));
  }

  @Test
  void collapsiblePaneCollapsesAndExpandsItsContent() throws Exception
  {
    ULCYCollapsiblePane pane = new ULCYCollapsiblePane()
    { public ULCYContainerContext getContainerContext() { return context(this); } };
    Edt.run(() -> {
      pane.add(field());
      dialog(pane);
    });
    // The Swing pane reports its collapsed state at once, but its preferred height changes over
    // its animation, so the height is polled.
    JXCollapsiblePane uiPane = ((UIYCollapsiblePane) client(pane)).getBasicCollapsiblePane();
    Edt.run(() -> pane.setCollapsed(true));
    assertTrue(uiPane.isCollapsed());
    assertTrue(Edt.waitFor(() -> uiPane.getPreferredSize().height == 0));
    Edt.run(() -> pane.setCollapsed(false));
    assertFalse(uiPane.isCollapsed());
    assertTrue(Edt.waitFor(() -> uiPane.getPreferredSize().height > 0));
  }
}

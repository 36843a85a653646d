package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.TestUIYRErrorHeaderTest;
import ch.veltavan.ivy.ulc.client.coders.IvyClientCoderRegistryProvider;
import ch.veltavan.ivy.ulc.client.validation.UIYDefaultRichDialogValidatorManager;
import ch.veltavan.ivy.ulc.server.coders.IvyServerCoderRegistryProvider;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationConstants;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYErrorHeaderTest
{
  /** The session with the coders the program's start gives it. */
  static UISession session()
  {
    UISession session = new UISession();
    session.setCoderRegistries(new IvyServerCoderRegistryProvider().getCoderRegistry(),
        new IvyClientCoderRegistryProvider().getCoderRegistry());
    return session;
  }

  /** A text field of a dialog. */
  static class Field extends ULCYTextField
  {
    private final IValidatorManager fManager;

    Field(IValidatorManager manager)
    {
      fManager = manager;
    }

    @Override
    public IValidatorManager getValidatorManager()
    {
      return fManager;
    }

    @Override
    public void setValidation(String validation)
    {
    }

    @Override
    public String getValidation()
    {
      return null;
    }
  }

  /** A yellow container of a dialog. */
  static class Pane extends ULCYCollapsiblePane
  {
    private final ULCYContainerContext fContext;

    Pane(IValidatorManager manager)
    {
      fContext = new ULCYContainerContext(this, manager);
    }

    @Override
    public ULCYContainerContext getContainerContext()
    {
      return fContext;
    }
  }

  private UISession fSession;
  private final List<String> fEvents = new ArrayList<>();
  private String fHeaderText;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Object client(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  @Test
  void dialogMarksMandatoryAndDataTypeErrorsAndTheHeaderListsThem() throws Exception
  {
    Border errorBorder = new LineBorder(Color.RED);
    ValidationManagerAdvisor advisor = ValidationManagerAdvisor.getDefault();
    ULCButton ok = new ULCButton("OK");
    ULCYTextField field = Edt.call(() -> {
      fSession = session();
      advisor.setErrorBorder(new ULCAbstractBorder()
      {
        @Override
        public Object toClient()
        {
          return errorBorder;
        }
      });
      ULCYDefaultValidatorManager manager = ULCYDefaultValidatorManager.createValidationManager(advisor);
      advisor.setErrorBorder(null);
      manager.addPropertyChangeListener(event -> fEvents.add(event.getPropertyName()));
      Pane form = new Pane(manager);
      Field name = new Field(manager);
      name.setMandatory(true);
      ok.setEnabler(name);
      form.add(name);
      form.add(ok);
      ULCYErrorHeader header = new ULCYErrorHeader()
      {
        private final ULCYContainerContext fContext = new ULCYContainerContext(this, manager);

        @Override
        public IValidatorManager getValidatorManager()
        {
          return manager;
        }

        @Override
        public ULCYContainerContext getContainerContext()
        {
          return fContext;
        }

        @Override
        protected String typeString()
        {
          return TestUIYRErrorHeaderTest.class.getName();
        }

        @Override
        protected IDispatcher createDispatcher()
        {
          return new ULCComponentDispatcher(this)
          {
            @SuppressWarnings("unused")
            public void updateClientSideText(String text)
            {
              fHeaderText = text;
            }
          };
        }
      };
      header.setObservedContainer(form);
      ULCGridBagLayoutPane dialog = new ULCGridBagLayoutPane();
      dialog.add(header);
      dialog.add(form);
      dialog.upload();
      return name;
    });
    IValidatorManager manager = ((Field) field).getValidatorManager();
    UIComponent uiField = (UIComponent) client(field);
    JTextField text = (JTextField) uiField.getBasicComponent();
    Color background = Edt.call(() -> new JTextField().getBackground());
    JComponent okButton = (JComponent) ((UIComponent) client(ok)).getBasicComponent();

    // empty mandatory field: marked, its target blocked, reported on the server and in the header
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND.toClient(), text.getBackground());
    assertFalse(okButton.isEnabled());
    assertEquals("IVY_ERROR_CODE.mandatory", manager.getError(field).getCode());
    assertTrue(field.getValidator().hasErrors());
    assertTrue(fEvents.contains("mandatoryErrorMap"));
    assertEquals("mandatory field", fHeaderText);

    Edt.run(() -> text.setText("abc"));
    assertEquals(background, text.getBackground());
    assertTrue(okButton.isEnabled());
    assertNull(manager.getError(field));
    assertFalse(field.getValidator().hasErrors());
    assertEquals("", fHeaderText);

    // a data type's failed conversion on the client
    UIYDefaultRichDialogValidatorManager clientManager = (UIYDefaultRichDialogValidatorManager) client(
        (ULCYDefaultValidatorManager) manager);
    Edt.run(() -> clientManager.setError(uiField, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, "abc")));
    assertEquals(ValidationConstants.ERROR_BACKGROUND.toClient(), text.getBackground());
    assertSame(errorBorder, text.getBorder());
    assertEquals("Error", text.getToolTipText());
    assertEquals(ErrorCodes.ERROR_CODE_BAD_FORMAT, manager.getError(field).getCode());
    assertEquals("Error", manager.getError(field).getMessage());
    assertTrue(fEvents.contains("errorMap"));
    assertEquals("Error", fHeaderText);

    Edt.run(() -> clientManager.setError(uiField, null));
    assertEquals(background, text.getBackground());
    assertNull(text.getToolTipText());
    assertFalse(field.getValidator().hasErrors());
    assertEquals("", fHeaderText);
  }
}

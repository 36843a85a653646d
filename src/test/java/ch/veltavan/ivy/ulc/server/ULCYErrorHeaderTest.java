/*
 * Checks that the validation manager, the fields of a yellow container and an error header agree.
 * An empty mandatory field or a failed client-side conversion marks the field on the client,
 * blocks the button it enables, is recorded by the server-side manager and is listed in the
 * header's text. Each test builds the session, manager and dialog in one call on the event thread,
 * then reads the client halves through the session registry. The header's text is caught by a
 * dispatcher override rather than read from the screen, so the assertions see exactly what the
 * server sends.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.TestUIYRErrorHeaderTest;
import ch.veltavan.ivy.ulc.client.UIYErrorHeader;
import ch.veltavan.ivy.ulc.client.validation.UIYDefaultRichDialogValidatorManager;
import ch.veltavan.ivy.ulc.server.YDialog.Field;
import ch.veltavan.ivy.ulc.server.YDialog.Header;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationConstants;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;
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
  /**
   * Client session created inside each test's setup call; tearDown stops it after every test.
   */
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;
  private ULCYErrorHeader fHeader;
  /**
   * Property names of the change events the manager fires, in order; the assertions only check
   * that a name is present.
   */
  private final List<String> fEvents = new ArrayList<>();
  /**
   * Last text the server pushed to the header's client through updateClientSideText; it is empty
   * once no error is listed.
   */
  private String fHeaderText;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /**
   * Looks up the client half of a server proxy by its id, on the event thread, because the
   * registry belongs to the client session.
   */
  private Object client(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  /** The dialog: the error header above a yellow container with the components; the client's header text comes back. */
  private void upload(ULCComponent... components)
  {
    Pane form = new Pane(fManager);
    for (ULCComponent component : components)
    {
      form.add(component);
    }
    // The header reports the test's client class as its type, so the session builds that class
    // instead of the default header client.
    fHeader = new Header(fManager)
    {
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
          // Reached by name through the dispatcher when the header sends its text, not by direct
          // calls, hence the suppressed warning.
          @SuppressWarnings("unused")
          public void updateClientSideText(String text)
          {
            fHeaderText = text;
          }
        };
      }
    };
    // The header observes the form, so it lists the errors of the form's components. Adding both
    // to one dialog before the upload brings them to the client together.
    fHeader.setObservedContainer(form);
    ULCGridBagLayoutPane dialog = new ULCGridBagLayoutPane();
    dialog.add(fHeader);
    dialog.add(form);
    dialog.upload();
  }

  @Test
  void dialogMarksMandatoryAndDataTypeErrorsAndTheHeaderListsThem() throws Exception
  {
    Border errorBorder = new LineBorder(Color.RED);
    ValidationManagerAdvisor advisor = ValidationManagerAdvisor.getDefault();
    ULCButton ok = new ULCButton("OK");
    Field field = Edt.call(() -> {
      fSession = YDialog.session();
      // The manager takes the advisor's error border when it is created. The border is set just
      // before createValidationManager and reset to null right after, so the shared default
      // advisor is left as found while the later assertSame still sees this border.
      advisor.setErrorBorder(new ULCAbstractBorder()
      {
        @Override
        public Object toClient()
        {
          return errorBorder;
        }
      });
      fManager = ULCYDefaultValidatorManager.createValidationManager(advisor);
      advisor.setErrorBorder(null);
      fManager.addPropertyChangeListener(event -> fEvents.add(event.getPropertyName()));
      Field name = new Field(fManager);
      name.setMandatory(true);
      // The OK button's enabled state follows the name field's validity, and the assertions read
      // it from the Swing button.
      ok.setEnabler(name);
      upload(name, ok);
      return name;
    });
    UIComponent uiField = (UIComponent) client(field);
    JTextField text = (JTextField) uiField.getBasicComponent();
    // The background of a fresh text field is the unmarked colour that the field must return to
    // once its error is gone.
    Color background = Edt.call(() -> new JTextField().getBackground());
    JComponent okButton = (JComponent) ((UIComponent) client(ok)).getBasicComponent();

    // the empty mandatory field is marked, blocks its target, and is reported on the server and in the header
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND.toClient(), text.getBackground());
    assertFalse(okButton.isEnabled());
    assertEquals("IVY_ERROR_CODE.mandatory", fManager.getError(field).getCode());
    assertTrue(field.getValidator().hasErrors());
    assertTrue(fEvents.contains("mandatoryErrorMap"));
    assertEquals("mandatory field", fHeaderText);

    // Typing into the client field clears the mandatory error on both sides and empties the
    // header.
    Edt.run(() -> text.setText("abc"));
    assertEquals(background, text.getBackground());
    assertTrue(okButton.isEnabled());
    assertNull(fManager.getError(field));
    assertFalse(field.getValidator().hasErrors());
    assertEquals("", fHeaderText);

    // a data type's failed conversion on the client
    UIYDefaultRichDialogValidatorManager clientManager = (UIYDefaultRichDialogValidatorManager) client(fManager);
    // Sets the error that a failed data-type conversion of the text reports. The server records it
    // with the bad-format code, and its message "Error" becomes both the tooltip and the header
    // text.
    Edt.run(() -> clientManager.setError(uiField, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, "abc")));
    assertEquals(ValidationConstants.ERROR_BACKGROUND.toClient(), text.getBackground());
    assertSame(errorBorder, text.getBorder());
    assertEquals("Error", text.getToolTipText());
    assertEquals(ErrorCodes.ERROR_CODE_BAD_FORMAT, fManager.getError(field).getCode());
    assertEquals("Error", fManager.getError(field).getMessage());
    assertTrue(fEvents.contains("errorMap"));
    assertEquals("Error", fHeaderText);

    // A null error removes the mark, the tooltip and the header line again.
    Edt.run(() -> clientManager.setError(uiField, null));
    assertEquals(background, text.getBackground());
    assertNull(text.getToolTipText());
    assertFalse(field.getValidator().hasErrors());
    assertEquals("", fHeaderText);
  }

  @Test
  void headerListsOtherErrorsBeforeMandatoryOnesUpToItsLimitAndCollapsesWithoutAny() throws Exception
  {
    // Two fields share one form: the mandatory one stays empty and the other gets a server-side
    // message, so the header has one error of each kind.
    Field wrong = Edt.call(() -> {
      fSession = YDialog.session();
      fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
      Field empty = new Field(fManager);
      empty.setMandatory(true);
      Field other = new Field(fManager);
      upload(empty, other);
      return other;
    });
    Edt.run(() -> fManager.showErrorMessage(wrong, "Too long", "abc"));
    UIYErrorHeader header = (UIYErrorHeader) client(fHeader);
    // The other error is listed before the mandatory one, although the mandatory field comes first
    // in the form.
    assertEquals("Too long\nmandatory field", fHeaderText);

    // A limit of one keeps only the first line.
    Edt.run(() -> fHeader.setVisibleMessages(1));
    assertEquals("Too long", fHeaderText);

    // With mandatory errors hidden and the other error cleared, nothing is left to list, and the
    // header's client pane collapses.
    Edt.run(() -> {
      fHeader.setVisibleMessages(-1);
      fHeader.setShowMandatoryErrors(false);
      fManager.clearErrorMessage(wrong);
    });
    assertEquals("", fHeaderText);
    assertTrue(header.getBasicCollapsiblePane().isCollapsed());

    // Showing mandatory errors again brings back the still empty field and expands the pane.
    Edt.run(() -> fHeader.setShowMandatoryErrors(true));
    assertEquals("mandatory field", fHeaderText);
    assertFalse(header.getBasicCollapsiblePane().isCollapsed());
  }
}

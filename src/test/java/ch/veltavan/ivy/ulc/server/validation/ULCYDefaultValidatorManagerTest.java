/*
 * Checks, through a real client session, how the default validator manager ranks and reports the
 * errors of widgets in a pane. An empty mandatory widget first carries the mandatory error. A
 * format error sent with showError then replaces it, using the widget's own validation message
 * where it has one. Last, a server-side error blocks the field's enabler target until it is
 * cleared. Each step runs on the event thread through Edt, whose sync means the client half has
 * caught up before the assertions read it.
 */
package ch.veltavan.ivy.ulc.server.validation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.server.ULCYCheckBox;
import ch.veltavan.ivy.ulc.server.YDialog;
import ch.veltavan.ivy.ulc.server.YDialog.Field;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.util.List;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYDefaultValidatorManagerTest
{
  /**
   * Created by the test inside its first event-thread call and stopped after each test.
   */
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /**
   * Finds the client half of the proxy in the session's registry by its id and answers its Swing
   * component, so the assertions can read the tooltip and enabled state the client actually shows.
   */
  private JComponent basic(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> (JComponent) ((UIComponent) fSession.getRegistry().find(proxy.getId())).getBasicComponent());
  }

  @Test
  void validationAndServerErrorsComeBeforeMandatoryOnesWithTheWidgetsMessage() throws Exception
  {
    // The session is made first, in the same event-thread call, so Edt finds a current session to
    // sync once the manager exists.
    ULCYDefaultValidatorManager manager = Edt.call(() -> {
      fSession = YDialog.session();
      return ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
    });
    Field field = new Field(manager);
    ULCYCheckBox box = new ULCYCheckBox("I agree");
    ULCButton next = new ULCButton("Next");
    Pane form = new Pane(manager);
    // All wiring happens in one call, so upload sends the finished pane and its three children,
    // and the following sync leaves their mandatory state on the client.
    Edt.run(() -> {
      field.setMandatory(true);
      field.setValidationErrorMessage("Enter a number");
      box.setMandatory(true);
      // The field gets the manager through its constructor, while the check box is put under it
      // with observe.
      manager.observe(box);
      // Makes the field the enabler of the button, which is how the server error below ends up
      // disabling it.
      next.setEnabler(field);
      form.add(field);
      form.add(box);
      form.add(next);
      form.upload();
    });
    // An empty mandatory field carries the advisor's default mandatory message and code, no
    // illegal value and an empty parameter array.
    assertEquals(IvyErrorObject.create(field.getId(), "mandatory field", "IVY_ERROR_CODE.mandatory", null,
        new Object[0]), manager.getError(field));
    assertEquals("IVY_ERROR_CODE.mandatory", manager.getError(box).getCode());

    Edt.run(() -> {
      // Both format errors replace the mandatory ones; the field reports its own message "Enter a
      // number", while the box, which has no message of its own, gets the error code itself as its
      // message.
      manager.showError(field, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, "x"));
      manager.showError(box, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, "y"));
    });
    IvyErrorObject fieldError = IvyErrorObject.create(field.getId(), "Enter a number", ErrorCodes.ERROR_CODE_BAD_FORMAT,
        "x", new Object[0]);
    assertEquals(fieldError, manager.getError(field));
    IvyErrorObject boxError = manager.getError(box);
    assertEquals(ErrorCodes.ERROR_CODE_BAD_FORMAT, boxError.getMessage());
    assertEquals("y", boxError.getIllegalValue());
    assertArrayEquals(new Object[0], boxError.getParameter());
    // The pane's validator lists the errors in the order the widgets were added, and its single
    // error is the first of them, the field's.
    List<IvyErrorObject> errors = form.getContainerContext().getValidator().getErrors();
    assertEquals(List.of(fieldError, boxError), errors);
    assertEquals(fieldError, form.getContainerContext().getValidator().getError());

    // an error the server shows itself blocks the field's targets until it is cleared
    Edt.run(() -> {
      // Both earlier errors are cleared first, so the only error left is the one the server shows.
      manager.clearErrorMessage(box);
      manager.clearErrorMessage(field);
      field.setText("taken");
      manager.showErrorMessage(field, "Already taken", "taken");
    });
    assertTrue(manager.getError(field).isServerSideError());
    assertEquals("Already taken", basic(field).getToolTipText());
    assertFalse(basic(next).isEnabled());

    // Clearing the server error removes it, drops the tooltip and enables the button again.
    Edt.run(() -> manager.clearErrorMessage(field));
    assertNull(manager.getError(field));
    assertNull(basic(field).getToolTipText());
    assertTrue(basic(next).isEnabled());
  }
}

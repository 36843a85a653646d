/*
 * Checks a mandatory lookup text field in a yellow container. With forced selection, only text
 * that completes to one of its choices is kept; the OK button it enables follows its validity;
 * focus can select the whole text; and its own validation message becomes the error tooltip. The
 * upload helper builds the session, manager, field and button on the event thread. Each test then
 * types into the client's Swing text field and reads the result on both sides.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.UIYLookupTextField;
import ch.veltavan.ivy.ulc.client.validation.UIYDefaultRichDialogValidatorManager;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.datatype.ULCRegularExpressionDataType;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.ErrorCodes;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYLookupTextFieldTest
{
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;
  /**
   * Created with the test instance, before the session exists; upload makes the field its enabler.
   */
  private final ULCButton fOk = new ULCButton("OK");

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /** A mandatory lookup field of the towns in a yellow container; the OK button follows it. */
  private ULCYLookupTextField upload(boolean forcedSelection) throws Exception
  {
    return Edt.call(() -> {
      fSession = YDialog.session();
      fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
      // The method reference Runnable::run runs whatever it is given at once, on the thread that
      // passes it.
      ULCYLookupTextField field = new ULCYLookupTextField("", Runnable::run)
      {
      };
      field.setChoices(Arrays.asList("Bern", "Basel"));
      field.setForcedSelection(forcedSelection);
      field.setMandatory(true);
      fOk.setEnabler(field);
      Pane form = new Pane(fManager);
      form.add(field);
      form.add(fOk);
      form.upload();
      return field;
    });
  }

  private <T> T client(ULCYLookupTextField field) throws Exception
  {
    @SuppressWarnings("unchecked")
    T client = (T) Edt.call(() -> fSession.getRegistry().find(field.getId()));
    return client;
  }

  @Test
  void mandatoryLookupTakesOnlyAChoiceSelectsAllOnFocusAndShowsItsMessage() throws Exception
  {
    ULCYLookupTextField field = upload(true);
    Edt.run(() -> {
      field.setSelectAllOnFocusGained(true);
      field.setValidationErrorMessage("Not a town");
    });
    UIYLookupTextField uiField = client(field);
    JTextField text = uiField.getBasicTextField();
    Component ok = Edt.call(() -> ((UIComponent) fSession.getRegistry().find(fOk.getId())).getBasicComponent());
    assertFalse(ok.isEnabled());

    // "Zug" begins no choice, so forced selection leaves the text empty. "Ba" completes to
    // "Basel", the only choice that begins with it, and the server sees that text.
    Edt.run(() -> text.setText("Zug"));
    assertEquals("", text.getText());
    Edt.run(() -> text.setText("Ba"));
    assertEquals("Basel", field.getText());
    assertTrue(ok.isEnabled());
    // choices given later replace the first ones
    Edt.run(() -> field.setChoices(Arrays.asList("Luzern", "Lugano", "Lausanne")));
    Edt.run(() -> text.setText("Luz"));
    assertEquals("Luzern", field.getText());
    Edt.run(() -> text.setText("Ba"));
    assertEquals("Luzern", text.getText());

    Edt.run(() -> {
      // The selection is emptied first, so a full selection can only come from focusGained.
      text.select(0, 0);
      uiField.focusGained(new FocusEvent(text, FocusEvent.FOCUS_GAINED));
    });
    assertEquals("Luzern", text.getSelectedText());

    UIYDefaultRichDialogValidatorManager clientManager = Edt.call(
        () -> (UIYDefaultRichDialogValidatorManager) fSession.getRegistry().find(fManager.getId()));
    // A bad-format error shows the field's own validation message as the tooltip, rather than the
    // error's text.
    Edt.run(() -> clientManager.setError(uiField, new ErrorObject(ErrorCodes.ERROR_CODE_BAD_FORMAT, "Basel")));
    assertEquals("Not a town", text.getToolTipText());
  }

  @Test
  void forcedSelectionWantsTheTextToBeOneOfTheChoices() throws Exception
  {
    ULCYLookupTextField field = upload(false);
    UIYLookupTextField uiField = client(field);
    JTextField text = uiField.getBasicTextField();
    Edt.run(() -> text.setText("Zug"));
    // Without forced selection, any text meets the mandatory rule, even one that is not among the
    // choices.
    assertTrue(Edt.call(uiField::isMandatoryEnabling));

    // Turning forced selection on keeps the typed "Zug", but it no longer counts. An empty text
    // fails too, and a choice passes.
    Edt.run(() -> field.setForcedSelection(true));
    assertEquals("Zug", text.getText());
    assertFalse(Edt.call(uiField::isMandatoryEnabling));
    Edt.run(() -> text.setText(""));
    assertFalse(Edt.call(uiField::isMandatoryEnabling));
    Edt.run(() -> text.setText("Bern"));
    assertTrue(Edt.call(uiField::isMandatoryEnabling));
    // a data type of ULC's own that lets the town in
    Edt.run(() -> field.setDataType(new ULCRegularExpressionDataType(fManager, "[A-Z][a-z]+", null, "no town")));
    assertTrue(Edt.call(uiField::isEnabling));
  }
}

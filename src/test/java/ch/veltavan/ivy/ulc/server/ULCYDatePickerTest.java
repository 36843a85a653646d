/*
 * Checks the date picker against a German medium date data type: a date set on the server appears
 * in that format, a date the user enters returns to the server, and an empty mandatory picker is
 * marked and blocks its target. dialog() uploads on the event dispatch thread a mandatory picker,
 * observed by a fresh validator manager and made the enabler of a button, in a pane of a fresh
 * session. type() enters text in the client picker's editor and commits it, and basic() reads the
 * client Swing components.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationConstants;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.JVDatePicker;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYDatePickerTest
{
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;

  /** The dialog's date picker. */
  private class Picker extends ULCYDatePicker
  {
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

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Component basic(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> ((UIComponent) fSession.getRegistry().find(proxy.getId())).getBasicComponent());
  }

  private static Date day(int year, int month, int day)
  {
    // Takes a 1-based month and turns it into Calendar's 0-based one, giving midnight in the
    // default zone: day(2024, 3, 7) is 7 March 2024.
    return new GregorianCalendar(year, month - 1, day).getTime();
  }

  /** A mandatory picker with a German medium date type, the enabler of a button, in a dialog's pane. */
  private Picker dialog(ULCButton next) throws Exception
  {
    return Edt.call(() -> {
      fSession = YDialog.session();
      fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
      Picker picker = new Picker();
      picker.setDataType(new ULCDateDataType2(fManager, DateFormat.MEDIUM, Locale.GERMANY));
      picker.setMandatory(true);
      fManager.observe(picker);
      next.setEnabler(picker);
      Pane pane = new Pane(fManager);
      pane.add(picker);
      pane.add(next);
      pane.upload();
      return picker;
    });
  }

  private static void type(JVDatePicker basic, String text) throws Exception
  {
    Edt.run(() -> {
      // Committing after setting the text makes the picker read the editor's text as a confirmed
      // entry.
      basic.getEditor().setText(text);
      basic.commitEdit();
    });
  }

  @Test
  void serverDateShowsInTheDataTypesFormatUsersDateComesBackAndAnEmptyMandatoryPickerIsMarked() throws Exception
  {
    ULCButton next = new ULCButton("Next");
    Picker picker = dialog(next);
    JVDatePicker basic = (JVDatePicker) basic(picker);
    Component target = basic(next);
    Object mandatory = ValidationConstants.MANDATORY_BACKGROUND.toClient();
    // Without a date the mandatory picker's editor has the mandatory background and the button
    // stays disabled.
    assertEquals(mandatory, basic.getEditor().getBackground());
    assertFalse(target.isEnabled());

    // A server date shows as "07.03.2024", removes the mark and enables the button.
    Edt.run(() -> picker.setDateInMillis(day(2024, 3, 7).getTime()));
    assertEquals("07.03.2024", basic.getEditor().getText());
    assertFalse(mandatory.equals(basic.getEditor().getBackground()));
    assertTrue(target.isEnabled());

    type(basic, "08.03.2024");
    assertEquals(day(2024, 3, 8), picker.getDate());
    // Clearing the editor sets the date back to null and restores both the mark and the block.
    type(basic, "");
    assertNull(picker.getDate());
    assertEquals(mandatory, basic.getEditor().getBackground());
    assertFalse(target.isEnabled());
  }

  @Test
  void dayCrossesAsDateStringBothWaysFromAnyInputFormatAndNoneClearsThePicker() throws Exception
  {
    Picker picker = dialog(new ULCButton("Next"));
    JVDatePicker basic = (JVDatePicker) basic(picker);
    // A spelled-out month is read as well, and the text is redisplayed in the medium format.
    type(basic, "24. Dezember 2024");
    assertEquals(day(2024, 12, 24), picker.getDate());
    assertEquals("24.12.2024", basic.getEditor().getText());

    // 23:30 on 5 January reaches the client as the day alone, so its date equals midnight of that
    // day.
    Edt.run(() -> picker.setDateInMillis(new GregorianCalendar(2024, 0, 5, 23, 30).getTimeInMillis()));
    assertEquals(day(2024, 1, 5), basic.getDate());
    assertEquals("05.01.2024", basic.getEditor().getText());

    // Long.MIN_VALUE empties the picker: null date, empty text and the mandatory mark again.
    Edt.run(() -> picker.setDateInMillis(Long.MIN_VALUE));
    assertNull(picker.getDate());
    assertEquals("", basic.getEditor().getText());
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND.toClient(), basic.getEditor().getBackground());
  }
}

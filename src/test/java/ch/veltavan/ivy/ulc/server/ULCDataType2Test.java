/*
 * Checks that the number, percent, date, time, date-time and pattern data types turn what a user
 * types into the field's server value, show server values back in their own format, and report bad
 * input as error codes. Each test first calls start() to open a session and a validator manager on
 * the event dispatch thread. field() then builds a dialog field with a data type and uploads it,
 * so that basic() can find its Swing text field in the session's registry. type() edits that text
 * field and signals focus loss, and error() asks the manager for the field's current error code.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.server.YDialog.Field;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.datatype.IDataType;
import com.ulcjava.base.application.datatype.ULCRegularExpressionDataType;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.shared.ErrorCodes;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCDataType2Test
{
  /**
   * Holds the client halves of every uploaded field; tearDown stops it unconditionally, so each
   * test must call start() before anything else.
   */
  private UISession fSession;
  /**
   * The manager passed to every data type and field, and the one error() queries.
   */
  private ULCYDefaultValidatorManager fManager;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private void start() throws Exception
  {
    // Session and manager are created together on the event dispatch thread, before any field or
    // data type that needs the manager.
    Edt.run(() -> {
      fSession = YDialog.session();
      fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
    });
  }

  private Field field(IDataType dataType) throws Exception
  {
    return Edt.call(() -> {
      Field field = new Field(fManager);
      // The data type is set before upload, so the client field is created already holding it.
      field.setDataType(dataType);
      field.upload();
      return field;
    });
  }

  private JTextField basic(Field field)
  {
    // Finds the client object registered under the field's proxy id and unwraps its JTextField;
    // the callers run it on the event dispatch thread.
    return (JTextField) ((UIComponent) fSession.getRegistry().find(field.getId())).getBasicComponent();
  }

  /** Types the text over the field's text as the user does, leaves the field and answers the text shown. */
  private String type(Field field, String text) throws Exception
  {
    return Edt.call(() -> {
      JTextField basic = basic(field);
      // Selecting everything first makes replaceSelection overwrite the whole text, as typing over
      // a selection does.
      basic.selectAll();
      basic.replaceSelection(text);
      // Instead of moving real focus, a FOCUS_LOST event goes straight to each registered
      // listener; the tests rely on this to make the field read the new text.
      for (FocusListener listener : basic.getFocusListeners())
      {
        listener.focusLost(new FocusEvent(basic, FocusEvent.FOCUS_LOST));
      }
      // Read after the listeners ran, so it shows the reformatted or kept text: typing "1234.5" in
      // the US number field answers "1,234.5".
      return basic.getText();
    });
  }

  private String error(Field field) throws Exception
  {
    // Answers null when the manager holds no error for the field, otherwise just the error's code.
    return Edt.call(() -> fManager.getError(field) == null ? null : fManager.getError(field).getCode());
  }

  @Test
  void numberAndPercentTextsBecomeTheServersValues() throws Exception
  {
    start();
    ULCNumberDataType2 number = new ULCNumberDataType2(fManager, Locale.US);
    // Only an upper limit is set, so any value up to 10000 is accepted.
    number.setMax(10000);
    Field amount = field(number);
    assertEquals("1,234.5", type(amount, "1234.5"));
    assertEquals(1234.5, amount.getValue());
    // 20000 is above the maximum: the typed text stays visible, the error is raised and the value
    // keeps the last good 1234.5.
    assertEquals("20000", type(amount, "20000"));
    assertEquals(ErrorCodes.ERROR_CODE_VALUE_OUT_OF_RANGE, error(amount));
    assertEquals(1234.5, amount.getValue());
    // A valid entry clears the range error, and the value comes back as the Double 12.0.
    type(amount, "12");
    assertNull(error(amount));
    assertEquals(12.0, amount.getValue());

    Field share = field(new ULCPercentDataType2(fManager, Locale.US));
    // A number typed without a sign is read as percent: "12" becomes the value 0.12 and is shown
    // as "12%"; with the sign, "30%" gives 0.3.
    assertEquals("12%", type(share, "12"));
    assertEquals(0.12, share.getValue());
    type(share, "30%");
    assertEquals(0.3, share.getValue());
    // A value set on the server side is shown in percent form, 0.25 as "25%".
    Edt.run(() -> share.setValue(0.25));
    assertEquals("25%", Edt.call(() -> basic(share).getText()));
  }

  @Test
  void dateTimeAndDateTimeTextsBecomeDates() throws Exception
  {
    start();
    // GregorianCalendar months count from 0, so 11 is December; the time is midnight in the
    // default zone.
    Date christmas = new GregorianCalendar(2024, 11, 24).getTime();
    Field day = field(new ULCDateDataType2(fManager, DateFormat.MEDIUM, Locale.GERMANY));
    // A two-digit year is accepted and expanded, and the text is redisplayed in the German medium
    // format with a four-digit year.
    assertEquals("24.12.2024", type(day, "24.12.24"));
    assertEquals(christmas, day.getValue());
    // 31 February is refused with a format error rather than rolled over into March, and the field
    // keeps its previous date.
    type(day, "31.02.2024");
    assertEquals(ErrorCodes.ERROR_CODE_BAD_FORMAT, error(day));
    assertEquals(christmas, day.getValue());

    Field time = field(new ULCTimeDataType2(fManager, DateFormat.SHORT, Locale.GERMANY));
    type(time, "13:45");
    // A time value carries the date 1 January 1970 together with the typed hours and minutes.
    assertEquals(new GregorianCalendar(1970, 0, 1, 13, 45).getTime(), time.getValue());

    Date evening = new GregorianCalendar(2024, 11, 24, 18, 30).getTime();
    Field stamp = field(new ULCDateTimeDataType2(fManager, DateFormat.SHORT, Locale.GERMANY));
    Edt.run(() -> stamp.setValue(evening));
    // The German short date-time format shows a two-digit year and a comma between date and time.
    assertEquals("24.12.24, 18:30", Edt.call(() -> basic(stamp).getText()));
    // A four-digit year is also read back to the same date and time.
    type(stamp, "24.12.2024, 18:30");
    assertEquals(evening, stamp.getValue());
  }

  @Test
  void aTextMustMatchThePatternWithinItsLength() throws Exception
  {
    start();
    // The first pattern must match the whole value, the second limits what may be typed, and 5 is
    // the maximum length.
    Field code = field(new ULCRegularExpressionDataType2(fManager, "[A-Z]{2}\\d+", "[A-Z0-9]*", 5));
    type(code, "AB12");
    assertEquals("AB12", code.getValue());
    // Lower-case letters fall outside the second pattern, so the edit is refused and the text
    // stays "AB12".
    assertEquals("AB12", type(code, "ab"));
    // Six characters exceed the length of 5 and "A1" lacks the two leading letters; each is
    // reported as a mismatch while the value stays "AB12".
    type(code, "AB1234");
    assertEquals(ErrorCodes.ERROR_CODE_VALUE_DOES_NOT_MATCH, error(code));
    type(code, "A1");
    assertEquals(ErrorCodes.ERROR_CODE_VALUE_DOES_NOT_MATCH, error(code));
    assertEquals("AB12", code.getValue());

    // ULC's own data type on a Y text field and a Y text area: a text it reads enables their targets
    Field plain = field(new ULCRegularExpressionDataType(fManager, "[A-Z]{2}\\d+", null, "bad"));
    type(plain, "AB12");
    // The overrides give the text area the test's manager and a null validation string.
    ULCYTextArea area = Edt.call(() -> {
      ULCYTextArea result = new ULCYTextArea("AB12")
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
      };
      // The area shares the plain field's data type instance.
      result.setDataType(plain.getDataType());
      result.upload();
      return result;
    });
    // "AB12" matches the pattern, so the client half of both the field and the area reports itself
    // as enabling.
    for (ULCProxy proxy : List.of(plain, area))
    {
      assertTrue(Edt.call(() -> ((IEnablingSource) fSession.getRegistry().find(proxy.getId())).isEnabling()));
    }
  }

  @Test
  void numberRulesOfAnotherLocale() throws Exception
  {
    start();
    ULCNumberDataType2 number = new ULCNumberDataType2(fManager, Locale.GERMANY);
    number.setMin(-100);
    number.setMax(10000);
    number.setMaxFractionDigits(2);
    // The rounding mode is passed as the ordinal of RoundingMode.DOWN, which truncates extra
    // digits.
    number.setRoundingMode(RoundingMode.DOWN.ordinal());
    number.setDisplayAllLeadingZeros(true);
    Field amount = field(number);
    // German uses "." to group thousands and "," for decimals.
    assertEquals("1.234,5", type(amount, "1.234,5"));
    assertEquals(1234.5, amount.getValue());
    // Read the German way, "1,234" has three decimals where only two are allowed, which is a
    // number format error.
    type(amount, "1,234");
    assertEquals(ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, error(amount));
    // -101 lies below the minimum of -100.
    type(amount, "-101");
    assertEquals(ErrorCodes.ERROR_CODE_VALUE_OUT_OF_RANGE, error(amount));
    // The "x" is refused while typing, so the text still shows the previous "-101".
    type(amount, "12x");
    assertEquals("-101", Edt.call(() -> basic(amount).getText()));
    // With two fraction digits and rounding down, 1.239 shows as "1,23" rather than "1,24".
    Edt.run(() -> amount.setValue(1.239));
    assertEquals("1,23", Edt.call(() -> basic(amount).getText()));
    // With all leading zeros shown, "007" stays as typed while its value is 7.0 and no error is
    // raised.
    assertEquals("007", type(amount, "007"));
    assertEquals(7.0, amount.getValue());
    assertNull(error(amount));
    assertEquals("000", type(amount, "000"));
    // A zero set from the server shows as "000", the same text the user typed.
    Edt.run(() -> amount.setValue(0.0));
    assertEquals("000", Edt.call(() -> basic(amount).getText()));

    ULCNumberDataType2 whole = new ULCNumberDataType2(fManager, Locale.GERMANY);
    // An integer type yields Long values, and "12,5" with its decimal part is refused, leaving
    // "1.234".
    whole.setInteger(true);
    Field count = field(whole);
    assertEquals("1.234", type(count, "1234"));
    assertEquals(1234L, count.getValue());
    assertEquals("1.234", type(count, "12,5"));

    ULCPercentDataType2 percent = new ULCPercentDataType2(fManager, Locale.US);
    // One fraction digit: "12.5" is accepted as 12.5%, value 0.125, while "12.55" has two and is a
    // format error.
    percent.setFractionalDigits(1);
    Field share = field(percent);
    assertEquals("12.5%", type(share, "12.5"));
    assertEquals(0.125, share.getValue());
    type(share, "12.55%");
    assertEquals(ErrorCodes.ERROR_CODE_BAD_DOUBLE_FORMAT, error(share));
    // A lone minus sign counts as an empty entry: no error, and the value becomes null.
    type(share, "-");
    assertNull(error(share));
    assertNull(share.getValue());
  }
}

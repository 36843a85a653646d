/*
 * Tests the server-side date picker and date picker combo against their Swing halves. Each test
 * builds its widget inside a new UISession on the event dispatch thread, shows it in a frame and
 * fetches the Swing component that the session registry holds for the widget's id. Settings made
 * on the server are then read back from Swing. Edits committed in Swing are read back from the
 * server getters. A test must assign fSession before calling show, because show and tearDown both
 * use it.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.JVDatePicker;
import ch.veltavan.ulc.vwidget.client.border.FadingBorder;
import ch.veltavan.ulc.vwidget.common.DateUtils;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.event.ValueChangedEvent;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVDatePickerTest
{
  /**
   * Created by each test in its first Edt block and stopped after the test, so every test runs
   * against a session of its own.
   */
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /**
   * The month is 1-based and shifted to the 0-based calendar month, so date(2024, 3, 7, 0, 0) is
   * midnight of 7 March 2024 in the default time zone.
   */
  private static Date date(int year, int month, int day, int hour, int minute)
  {
    return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
  }

  /** Shows the widget in a frame with a green background; answers its Swing component. */
  private Component show(ULCComponent widget) throws Exception
  {
    Edt.run(() -> {
      ULCFrame frame = new ULCFrame("Date");
      frame.setBackground(new Color(0, 200, 0));
      frame.add(widget);
      frame.setSize(300, 100);
      frame.setVisible(true);
    });
    // Runs only after the frame is visible, when the widget's client half is registered under the
    // same id; that half is a UIComponent whose basic component is the Swing widget.
    return Edt.call(() -> ((UIComponent) fSession.getRegistry().find(widget.getId())).getBasicComponent());
  }

  @Test
  void pickerShowsTheServersDateInItsLocaleAndSendsTheUsersDateBack() throws Exception
  {
    // The picker takes its date as epoch milliseconds, not as a Date.
    long march7 = date(2024, 3, 7, 0, 0).getTime();
    ULCVDatePicker picker = Edt.call(() -> {
      fSession = new UISession();
      ULCVDatePicker p = new ULCVDatePicker(march7);
      p.setFormattingLocale(Locale.GERMAN);
      p.setShowingWeekNumber(true);
      // The placeholder is filled with the link date, which is why the link button is expected to
      // read "Heute: 01.01.2024".
      p.setLinkDate(date(2024, 1, 1, 0, 0).getTime(), "Heute: {0,date,dd.MM.yyyy}");
      p.setFade(true);
      p.setEditable(false);
      return p;
    });
    JVDatePicker basic = (JVDatePicker) show(picker);
    // The German formatting locale gives the day.month.year form "07.03.2024".
    assertEquals("07.03.2024", basic.getEditor().getText());
    assertTrue(basic.getMonthView().isShowingWeekNumber());
    assertEquals("Heute: 01.01.2024", ((AbstractButton) basic.getLinkPanel().getComponent(0)).getText());
    assertFalse(basic.getEditor().isEditable());
    // A faded, read-only editor gets a FadingBorder and takes the frame's green (0, 200, 0) as its
    // background.
    assertInstanceOf(FadingBorder.class, basic.getEditor().getBorder());
    assertEquals(new java.awt.Color(0, 200, 0), basic.getEditor().getBackground());

    Edt.run(() -> picker.setEditable(true));
    assertTrue(basic.getEditor().isEditable());
    Edt.run(() -> {
      basic.getEditor().setText("08.03.2024");
      basic.commitEdit();
    });
    // Committing the typed text sends the parsed date back, arriving as the millis of 8 March 2024
    // at midnight.
    assertEquals(date(2024, 3, 8, 0, 0).getTime(), picker.getDateInMillis());
    Edt.run(() -> {
      basic.getEditor().setText("no date");
      basic.commitEdit();
    });
    // The unparseable commit leaves the server's date at 8 March.
    assertEquals(date(2024, 3, 8, 0, 0).getTime(), picker.getDateInMillis(), "text that does not parse is no date");
    Edt.run(() -> basic.setDate(null));
    // A null date on the client arrives on the server as Long.MIN_VALUE rather than as a real
    // instant.
    assertEquals(Long.MIN_VALUE, picker.getDateInMillis());
  }

  @Test
  void comboExchangesItsDateAsDateUtilsStringAndParsesWithEachFormat() throws Exception
  {
    List<ValueChangedEvent> events = new ArrayList<>();
    ULCVDatePickerCombo combo = Edt.call(() -> {
      fSession = new UISession();
      // The server's date carries a time of 13:45, so the test can check whether the time
      // survives.
      ULCVDatePickerCombo c = new ULCVDatePickerCombo(date(2024, 3, 7, 13, 45));
      // Two formats: the first is used for display, and typed text may match either one.
      c.setFormats(new SimpleDateFormat[] {new SimpleDateFormat("dd.MM.yyyy"), new SimpleDateFormat("d/M/yy")});
      c.addValueChangedListener(events::add);
      return c;
    });
    JXDatePicker basic = (JXDatePicker) show(combo);
    assertEquals("07.03.2024", basic.getEditor().getText());
    // The editor shows only the date, yet the server keeps the full 13:45 time.
    assertEquals(date(2024, 3, 7, 13, 45), combo.getDate(), "the server's time stays");

    Edt.run(() -> {
      basic.getEditor().setText("8/3/24");
      basic.commitEdit();
    });
    // "8/3/24" matches only the second format, and a date typed on the client arrives at midnight.
    assertEquals(date(2024, 3, 8, 0, 0), combo.getDate());
    // The client commit fires exactly one value-changed event.
    assertEquals(1, events.size());
    Edt.run(() -> {
      // Setting the date from the server fires no event; the count stays at 1 until the client
      // clears the date.
      combo.setDate(date(2024, 12, 24, 18, 0));
      combo.setEditable(false);
    });
    assertEquals("24.12.2024", basic.getEditor().getText());
    assertFalse(basic.isEditable());
    assertEquals(date(2024, 12, 24, 18, 0), combo.getDate());
    Edt.run(() -> basic.setDate(null));
    assertNull(combo.getDate());
    assertEquals(2, events.size());
    // Sessions convert their dates at the same time, each on a thread of its own.
    assertTrue(IntStream.range(0, 20_000).parallel().mapToObj(i -> new Date(i * 86_400_000L))
        .allMatch(d -> d.equals(DateUtils.convertStringToDate(DateUtils.convertDateToString(d)))));
  }
}

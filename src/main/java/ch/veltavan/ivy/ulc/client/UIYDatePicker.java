/*
 * Wraps a SwingX-based date picker so that it can act as a mandatory field and as an enabling
 * source: it is not enabling only while enabled, mandatory and without a date. Each setter that
 * can change that state (enabled, mandatory, date, data type) pushes the new state to the
 * registered targets. Typed edits set a dirty flag and are committed on focus loss; a value change
 * is sent to the server only when the date differs from the one seen when focus was gained. Picked
 * dates are sent to the server as a day/month/year string, and setDateInString parses the same
 * shape coming back. A data type of UIDateDataType2 supplies the formatter, locale, display format
 * and extra input formats.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;
import ch.veltavan.ulc.vwidget.client.JVDatePicker;
import ch.veltavan.ulc.vwidget.client.UIVDatePicker;

import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.util.IEnablingTarget;
import com.ulcjava.base.shared.UlcEventCategories;
import com.ulcjava.base.shared.internal.ArrayUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;

import org.jdesktop.swingx.event.CompoundFocusListener;

/**
 * UI component that is the same as {@link UIVDatePicker} but implements the {@link IMandatoryEnablingSource} interface to
 * provide more functionality than the classical UIDatePicker component (see this interface as well). For example, it
 * can be a mandatory field that highlights itself if the user did not set a value.
 * 
 * @see UIYCheckBox
 */
public class UIYDatePicker extends UIVDatePicker implements IMandatoryEnablingSource
{
  /**
   * Separator used in the day/month/year string sent to the server, matching the dd/MM/yyyy
   * pattern setDateInString parses.
   */
  private static final String SLASH = "/";
  private boolean fSelectAllOnFocusGained = false;
  private boolean fMandatory;
  private List<IEnablingTarget> fEmptyStateListeners;
  private String fValidationErrorMessage;
  private IDataType fDataType;
  /**
   * Set by a typed key and cleared by an action event; while set, the editor text has not yet been
   * committed to the picker's date.
   */
  private boolean fDirtyDate = false;
  /**
   * Date the picker held when focus was last gained, or after the last focus loss; focus loss
   * compares against it to decide whether the value changed.
   */
  private Date fDateLastSynchronised = null;
  private CompoundFocusListener reporter;

  @Override
  protected void fireFocusLostULC()
  {
    // Typed text is committed first so that the comparison below sees the date the user actually
    // entered.
    if (fDirtyDate)
    {
      getBasicDatePicker().commitEdit();
    }
    Date defaultDate = getBasicDatePicker().getDate();
    // Null-aware comparison: null to a date, a date to null, or one date to another fires a
    // change; null to null or an equal date does not.
    if (fDateLastSynchronised == null && defaultDate != null || 
        fDateLastSynchronised != null && !fDateLastSynchronised.equals(defaultDate))
    {
      fireValueChangedULC();
    }
    fDateLastSynchronised = defaultDate;
    // The focus event goes to the server only after any value change, so the server sees the new
    // value first.
    fireEventULC(UlcEventCategories.FOCUS_EVENT_CATEGORY, "focusLost", ArrayUtilities.EMPTY_OBJECT_ARRAY);
  }

  @Override
  public void postInitializeState()
  {
    getBasicDatePicker().addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // An action event means the picker's date is now committed, so the editor is no longer
        // dirty.
        fDirtyDate = false;
        String dateInString = "";
        Date defaultDate = getBasicDatePicker().getDate();
        if (defaultDate != null)
        {
          String textOnEditor = getBasicDatePicker().getEditor().getText();
          Calendar calendarOnEditor = DatePickerUtils.getCalendarOfDateAsStringOnEditor(getAllDateFormats(), textOnEditor);
          int date = calendarOnEditor.get(Calendar.DATE);
          // Calendar.MONTH counts from zero, so one is added: January gives 0 + 1 = 1 in the
          // string.
          int month = calendarOnEditor.get(Calendar.MONTH) + 1;
          int year = calendarOnEditor.get(Calendar.YEAR);
          dateInString = date + SLASH + month + SLASH + year;
        }
        else
        {
          // The literal NULL tells the server that the date was cleared.
          dateInString = "NULL";
        }
        invokeULC("setDateInString", new Object[] { dateInString });
        fireActionPerformedULC("datePicked", 0);
      }
    });
    getBasicDatePicker().getEditor().addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyTyped(KeyEvent e)
      {
        fDirtyDate = true;
        fireKeyTypedULC(e.getKeyChar(), e.getModifiers());
      }
    });
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    // These are global UIManager defaults and must be set before the picker is created so that its
    // calendar header and zoomable popup pick them up; they affect every picker created afterwards
    // too.
    UIManager.put("JXDatePicker.forceZoomable", Boolean.TRUE);
    UIManager.put("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
    UIManager.put("SpinningCalendarHeader.focusableSpinnerText", Boolean.TRUE);
    UIManager.put("SpinningCalendarHeader.arrowsSurroundMonth", Boolean.TRUE);

    final JVDatePicker picker = super.createRealBasicObject();

    // Reports focus of the picker as a whole, editor and popup included, so moving between its
    // parts does not count as focus loss.
    reporter = new CompoundFocusListener(picker);

    PropertyChangeListener l = new PropertyChangeListener()
    {
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        if (Boolean.TRUE.equals(evt.getNewValue()))
        {
          fireFocusGainedULC();
          // The date is captured right after focus is gained; it is the baseline fireFocusLostULC
          // compares against.
          fDateLastSynchronised = getBasicDatePicker().getDate();
        }
        else
        {
          fireFocusLostULC();
        }
      }
    };
    reporter.addPropertyChangeListener(l);
    addFocusListener(picker);
    return picker;
  }

  @Override
  public void dispose()
  {
    // Releases the compound listener's hold on the picker before the component is disposed.
    reporter.release();
    super.dispose();
  }

  private void addFocusListener(final JVDatePicker picker)
  {
    picker.getEditor().addFocusListener(new FocusListener()
    {

      @Override
      public void focusLost(FocusEvent e)
      {
      }

      @Override
      public void focusGained(FocusEvent e)
      {
        if (fSelectAllOnFocusGained)
        {
          // Setting the text back to itself before selectAll makes the whole current text selected
          // each time the editor gains focus.
          String text = picker.getEditor().getText();
          picker.getEditor().setText(text);
          picker.getEditor().selectAll();
        }
      }
    });
  }

  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    updateEnablers();
  }

  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    fSelectAllOnFocusGained = selectAllOnFocusGained;
  }

  /**
   * Same result as isEnabling: false only when the component is enabled, mandatory and holds no
   * date.
   */
  @Override
  public boolean isValid()
  {
    if (isEnabled() && !isMandatoryEnabling()) // This component is mandatory, enabled and empty -> Disabling
    {
      return false;
    }
    else
    // This component is either disabled or not mandatory or not empty -> Enabling
    {
      return true;
    }
  }

  @Override
  public boolean isEnabling()
  {
    if (isEnabled() && !isMandatoryEnabling()) // This component is mandatory, enabled and empty -> Disabling
    {
      return false;
    }
    else
    // This component is either disabled or not mandatory or not empty -> Enabling
    {
      return true;
    }
  }

  /**
   * Ignores the enabled state; a disabled mandatory picker without a date still returns false
   * here.
   */
  @Override
  public boolean isMandatoryEnabling()
  {
    if (isMandatory() && getBasicDatePicker().getDate() == null) // This component is mandatory and empty -> Disabling
    {
      return false;
    }
    else
    // This component is either not mandatory or not empty -> Enabling
    {
      return true;
    }
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    if (fMandatory != mandatory)
    {
      fMandatory = mandatory;
      updateEnablers();
    }
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  public void setToolTipText(String text)
  {
    ValidationUtils.changeUserToolTip(getBasicDatePicker(), text);
  }

  @Override
  public void addTarget(IEnablingTarget component)
  {
    // The list is created on first use, and the same target may be added more than once.
    if (fEmptyStateListeners == null)
    {
      fEmptyStateListeners = new ArrayList<IEnablingTarget>();
    }
    fEmptyStateListeners.add(component);
    // A new target is brought in line with the current state at once instead of waiting for the
    // next change.
    component.setEnabled(isEnabling());
  }

  @Override
  public void removeTarget(IEnablingTarget component)
  {
    if (fEmptyStateListeners == null)
    {
      return;
    }
    fEmptyStateListeners.remove(component);
  }

  private void updateEnablers()
  {
    boolean state = isEnabling();
    // With no targets this loops over a fresh empty list, so no null check is needed.
    for (IEnablingTarget target : getEnablingTargets())
    {
      target.setEnabled(state);
    }
  }

  public List<IEnablingTarget> getEnablingTargets()
  {
    return fEmptyStateListeners != null ? fEmptyStateListeners : new ArrayList<IEnablingTarget>();
  }

  public void setDate(Date date)
  {
    getBasicDatePicker().setDate(date);
    updateEnablers();
  }

  @Override
  public void setDateInMillis(long millis)
  {
    super.setDateInMillis(millis);
    updateEnablers();
  }

  public void setDateInString(String dateInString) throws ParseException
  {
    // Throws ParseException if the string does not fit day/month/year; the enablers are then not
    // updated.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    Date parsedDate = simpleDateFormat.parse(dateInString);
    // Date formats are passed along so the picker's date is set in a way matched to how the editor
    // shows it.
    DatePickerUtils.setSuitableDateToAvoidTimeZone(getBasicDatePicker(), parsedDate, getAllDateFormats());
    updateEnablers();
  }

  private List<Object> getAllDateFormats()
  {
    // With a UIDateDataType2 the result is its input formats followed by the picker's own formats,
    // appended to the list it returns; otherwise only the picker's formats.
    List<?> formatList = Arrays.asList(getVBasicDatePicker().getFormats());
    if (fDataType instanceof UIDateDataType2)
    {
      UIDateDataType2 uiDateDataType2 = (UIDateDataType2) fDataType;
      List<Object> allInputDateFormats = uiDateDataType2.getAllInputDateFormats();
      allInputDateFormats.addAll(formatList);
      return allInputDateFormats;
    }
    return (List<Object>)formatList;
  }

  @Override
  public void setTimeZone(String zoneId)
  {
    // The requested zone is ignored and the JVM's default zone is always used.
    super.setTimeZone(TimeZone.getDefault().getID());
  }

  @Override
  public void addValidationTarget(UIYValidator target)
  {
    addTarget(target);
  }

  @Override
  public void removeValidationTarget(UIYValidator target)
  {
    removeTarget(target);
  }

  public void setValidationErrorMessage(String validationErrorMessage)
  {
    fValidationErrorMessage = validationErrorMessage;
  }

  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }

  public void setDataType(IDataType dataType)
  {
    fDataType = dataType;
    if (fDataType instanceof UIDateDataType2)
    {
      final UIDateDataType2 dataType2 = (UIDateDataType2) fDataType;
      // Each text field asks the factory for a formatter and gets a new VDateFormatter built on
      // the data type.
      getBasicDatePicker().getEditor().setFormatterFactory(new JFormattedTextField.AbstractFormatterFactory()
      {
        @Override
        public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf)
        {
          return new VDateFormatter(tf, dataType2);
        }
      });

      getBasicDatePicker().setFormattingLocale(dataType2.getFormattingLocale());
      getBasicDatePicker().setDisplayFormat(dataType2.getDisplayFormat());
    }
    // Runs for every data type, including null or types other than UIDateDataType2.
    updateEnablers();
  }

  public IDataType getDataType()
  {
    return fDataType;
  }
}

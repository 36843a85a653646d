/*
 * Abstract date picker that adds mandatory, data type, error-message and select-all-on-focus
 * settings, each mirrored to the client, and keeps a Date copy of the picked value. Dates travel
 * as strings: setDateInMillis sends "dateInString" to the client, and the client reports edits
 * through the dispatcher's setDateInString, which parses the text and calls setDateInMillis again.
 * Subclasses must supply the validator manager.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.server.validation.IValidatableElement;
import ch.veltavan.ivy.ulc.server.validation.IValidator;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYValidator;
import ch.veltavan.ulc.vwidget.server.ULCVDatePicker;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.datatype.IDataType;
import com.ulcjava.base.server.IDispatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Abstraction for common behaviour of date picker implementations.
 */
public abstract class ULCYDatePicker extends ULCVDatePicker implements IValidatableElement
{

  private static final String SLASH = "/";
  private boolean fMandatory = false;
  private boolean fSelectAllOnFocusGained = false;
  private IDataType fDataType;
  private String fValidationErrorMessage;
  /**
   * Null when no date is set, otherwise the instant last passed to setDateInMillis.
   */
  private Date fDate;

  public ULCYDatePicker()
  {
  }

  public ULCYDatePicker(long millis)
  {
    super(millis);
  }

  @Override
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIYDatePicker";
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    fMandatory = setStateUI("mandatory", fMandatory);
    setStateUI("dataType", null, fDataType);
    setStateUI("validationErrorMessage", fValidationErrorMessage);
    setStateUI("selectAllOnFocusGained", false, fSelectAllOnFocusGained);
  }
   
  public abstract IValidatorManager getValidatorManager();
  
  
  @Override
  public IDataType getDataType()
  {
    return fDataType;
  }

  @Override
  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }

  @Override
  public IValidator getValidator()
  {
    // Unlike the container context, this builds a new validator on each call rather than caching
    // one.
    return new ULCYValidator(this, getValidatorManager());
  }

  @Override
  public void setDataType(IDataType validationDataType)
  {
    fDataType = (IDataType) setStateUI("dataType", fDataType, validationDataType);
  }

  @Override
  public void setValidationErrorMessage(String errorMessage)
  {
    fValidationErrorMessage = setStateUI("validationErrorMessage", fValidationErrorMessage, errorMessage);
  }
 
  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    fSelectAllOnFocusGained = setStateUI("selectAllOnFocusGained", fSelectAllOnFocusGained, selectAllOnFocusGained);
  }

  public boolean isSelectAllOnFocusGained()
  {
    return fSelectAllOnFocusGained;
  }

  public Date getDate()
  {
    return fDate;
  }
  
  @Override
  public void setDateInMillis(long millis) 
  {
    super.setDateInMillis(millis);
    // Long.MIN_VALUE stands for no date; that branch clears fDate and sends nothing to the client.
    if(Long.MIN_VALUE != millis)
    {
      // Uses the default time zone and locale, so the day, month and year depend on the server's
      // settings.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      fDate = calendar.getTime();
      int date = calendar.get(Calendar.DATE);
      int month = calendar.get(Calendar.MONTH);
      // Calendar.MONTH counts from 0, so 1 is added.
      month = month + 1;
      int year = calendar.get(Calendar.YEAR);
      // No zero padding is applied: day 7 with MONTH 0 becomes "7/1/" followed by the year.
      setStateUI("dateInString", String.valueOf(date) + SLASH + String.valueOf(month) + SLASH
              + String.valueOf(year));
    }
    else
    {
      fDate = null;
    }
  }
  
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCYDatePickerDispatcher();
  }

  /**
   * Receives calls from the client widget; its methods act on the enclosing picker.
   */
  protected class ULCYDatePickerDispatcher extends ULCComponent.ULCComponentDispatcher
  {
    private static final long serialVersionUID = 1L;

    protected ULCYDatePickerDispatcher()
    {
      super(ULCYDatePicker.this);
    }

    public void setDateInString(String dateInString) throws ParseException 
    {
      // The client sends the literal "NULL" to clear the date.
      if ("NULL".equals(dateInString))
      {
        setDateInMillis(Long.MIN_VALUE);
      }
      else
      {
        // Parsing ignores the digit count of each field, so unpadded strings like those built in
        // setDateInMillis parse as well; the default time zone applies, and malformed text throws
        // ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date parsedDate = simpleDateFormat.parse(dateInString);
        setDateInMillis(parsedDate.getTime());
      }
    }
  }

}

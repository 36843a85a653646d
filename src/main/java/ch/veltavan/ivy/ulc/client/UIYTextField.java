/*
 * Decides whether a text field counts as valid and refreshes its enabling targets whenever an
 * input to that decision changes. The field is valid when it is disabled, or when it is filled if
 * mandatory, has no server-side error and has text its data type can convert. It can also select
 * all of its text on focus gain. Validators are added as ordinary enabling targets.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ulc.vwidget.client.UIVTextField;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IDataType;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Client half of ULCYTextField. Like UIYTextArea, it enables its targets (its validators among them) while it is
 * disabled, or filled when mandatory, without a server-side error and, with a data type, convertible.
 */
public class UIYTextField extends UIVTextField implements IErrorStateWidget
{
  /**
   * This flag is read by isMandatoryEnabling. Only setMandatory changes it.
   */
  private boolean fMandatory;
  private String fValidationErrorMessage;
  private boolean fSelectAllOnFocusGained;
  /**
   * While this is non-null, an enabled field is not enabling.
   */
  private IvyErrorObject fServerSideError;

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    // The flag is read when each focus event arrives, so a later setSelectAllOnFocusGained call
    // takes effect without re-adding the listener.
    getBasicTextComponent().addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusGained(FocusEvent e)
      {
        if (fSelectAllOnFocusGained)
        {
          getBasicTextComponent().selectAll();
        }
      }
    });
  }

  @Override
  public void setEnabled(boolean state)
  {
    // The base applies the new state first, so the targets see it when isEnabling is called again.
    super.setEnabled(state);
    updateEnablingTargets();
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    // An unchanged value does not trigger a refresh of the targets.
    if (fMandatory != mandatory)
    {
      fMandatory = mandatory;
      updateEnablingTargets();
    }
  }

  @Override
  public boolean isMandatoryEnabling()
  {
    // Only length is checked, so a mandatory field holding one space counts as filled. Empty text
    // fails only when the field is mandatory.
    return !isMandatory() || getBasicTextComponent().getText().length() > 0;
  }

  @Override
  public boolean isEnabling()
  {
    // && binds tighter than ||, so a disabled field is always enabling. An enabled field must pass
    // all three checks.
    return !isEnabled() || isMandatoryEnabling() && fServerSideError == null && isConvertedToObject();
  }

  @Override
  public boolean isValid()
  {
    return isEnabling();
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

  @Override
  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }

  public void setValidationErrorMessage(String validationErrorMessage)
  {
    fValidationErrorMessage = validationErrorMessage;
  }

  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    fSelectAllOnFocusGained = selectAllOnFocusGained;
  }

  @Override
  public void setServerSideError(IvyErrorObject error, boolean updateEnablers)
  {
    // The error is stored even when updateEnablers is false. The targets see it only at the next
    // refresh.
    fServerSideError = error;
    if (updateEnablers)
    {
      updateEnablingTargets();
    }
  }

  @Override
  public void setDataType(IDataType dataType)
  {
    super.setDataType(dataType);
    updateEnablingTargets();
  }

  private boolean isConvertedToObject()
  {
    try
    {
      // The converted value is thrown away, because only the success of the conversion matters.
      // With no data type the text counts as converted, and only a DataTypeConversionException
      // makes it false.
      if (fDataType instanceof IYDataType)
      {
        ((IYDataType) fDataType).convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(),
            getValue());
      }
      else if (fDataType != null)
      {
        fDataType.convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(), getValue());
      }
      return true;
    }
    catch (DataTypeConversionException ex)
    {
      return false;
    }
  }
}

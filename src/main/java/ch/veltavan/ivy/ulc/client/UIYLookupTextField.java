/*
 * Lookup text field that combines several checks into one validity state: a mandatory check,
 * forced selection from the choices list, data type conversion and a server-side error. setValue,
 * updateToModel and isEnabling register the text component with UIYErrorManagerFocusHandler as the
 * one being validated, and reset it in a finally block even on exceptions. Changes to mandatory
 * mode, data type, enabled state or, on request, the server error recompute isEnabling and push
 * the result to every enabling target.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYErrorManagerFocusHandler;
import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.util.IEnablingTarget;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Lookup text field with mandatory and data type validation support.
 */
public class UIYLookupTextField extends UILookupTextFieldPatch implements IErrorStateWidget
{
  /**
   * When true, focusGained selects the whole document text.
   */
  private boolean fSelectAllOnFocusGained = false;
    
  private String fValidationErrorMessage;
  /**
   * Any non-null error object marks the field invalid until it is replaced with null.
   */
  private ErrorObject fServerSideError;
  private boolean fMandatory;
  
  @Override
  public void setValue(Object value)
  {
    UIYErrorManagerFocusHandler.setCurrentValidatedComponent(getBasicTextComponent());
    try
    {
      super.setValue(value);
    }
    finally
    {
      UIYErrorManagerFocusHandler.resetCurrentValidatedComponent();
    }
  }
  
  @Override
  protected void updateToModel(boolean displayFormattedValue)
  {
    UIYErrorManagerFocusHandler.setCurrentValidatedComponent(getBasicTextComponent());
    try
    {
      super.updateToModel(displayFormattedValue);
    }
    finally
    {
      UIYErrorManagerFocusHandler.resetCurrentValidatedComponent();
    }
  }
  
  /**
   * With a data type, the value is shown in its in-focus string form, and a null conversion leaves
   * the text unchanged. Without one, the last input is restored. Only a non-temporary focus gain
   * is reported to the ULC side.
   */
  public void focusGained(FocusEvent event)
  {
    fInFocus = true;

    if (fDataType != null)
    {
      String converted = fDataType.convertToString(fValue, fInFocus);
      if (converted != null)
      {
        setText(converted);
      }
    }
    else if (fLastInput != null)
    {
      setText(fLastInput);
    }

    if (!event.isTemporary())
    {
      fireFocusGainedULC();
    }
    
    if(fSelectAllOnFocusGained)
    {
      int selectionEnd = getBasicTextComponent().getDocument().getLength();
      setSelection(0, selectionEnd);
    }
  }
  
  /**
   * Enable or disable component.
   */
  public void setEnabled(boolean state)
  {
    getBasicTextComponent().setEnabled(state);
    
    // Only an IYDataType is converted here; the result is discarded and a
    // DataTypeConversionException is ignored, so enabling never fails on bad text.
    if(fDataType instanceof IYDataType)
    {
      IYDataType dataType = (IYDataType)fDataType;
      try {  
        dataType.convertToObject(getBasicTextComponent(),getBasicTextComponent().getText(),null);
      } 
      catch (DataTypeConversionException e) 
      {
      }
    }
    
    updateEnablers();
  }
  
  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    this.fSelectAllOnFocusGained = selectAllOnFocusGained;
  }
  
  public void setValidationErrorMessage(String errorMessage)
  {
    this.fValidationErrorMessage = errorMessage;
  }
  
  @Override
  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }
  
  /**
   * Text is valid when converting the current text, with the current value passed along, throws no
   * DataTypeConversionException.
   */
  private boolean isTextValid()
  {
    try
    {
      if (!(fDataType instanceof IYDataType))
      {
        // A data type that is not an IYDataType converts the text by its own rules.
        fDataType.convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(), getValue());
        return true;
      }
      ((IYDataType)fDataType).convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(), getValue());
      return true;
    }
    catch (DataTypeConversionException e)
    {
      return false;
    }
  }
  
  /**
   * A disabled field is always valid. An enabled one needs the mandatory check satisfied and no
   * server error, plus convertible text when a data type is set.
   */
  @Override
  public boolean isValid()
  {
    boolean mandatoryEnabling = isMandatoryEnabling();
    if (fDataType == null)
    {
      if (isEnabled() && (!mandatoryEnabling || hasServerSideError()))
      {
        return false;
      }
      return true;
    }
    if (isEnabled() && (!mandatoryEnabling || hasServerSideError() || !isTextValid()))
    {
      return false;
    }
    return true;
  }
  
  /**
   * Returns the same result as isValid, but evaluated while this text component is marked as the
   * one being validated.
   */
  @Override
  public boolean isEnabling()
  {
    UIYErrorManagerFocusHandler.setCurrentValidatedComponent(getBasicTextComponent());
    try
    {
      boolean mandatoryEnabling = isMandatoryEnabling();
      if (fDataType == null)
      {
        return !isEnabled() || (mandatoryEnabling && !hasServerSideError());
      }
      return !isEnabled() || (mandatoryEnabling && !hasServerSideError() && isTextValid());
    }
    finally
    {
      UIYErrorManagerFocusHandler.resetCurrentValidatedComponent();
    }
  }
  
  /**
   * Mandatory mode fails on empty text. With forced selection the text must also equal a choices
   * entry exactly, so entries ["Bern", "Basel"] reject "bern". A null list always fails.
   */
  @Override
  public boolean isMandatoryEnabling()
  {
    
    if (!isMandatory())
    {
      return true;
    }
    if (getBasicTextComponent().getText().length() == 0)
    {
      return false;
    }

    if(getForcedSelection())
    {
      List<String> listEntries = getCoichesListEntries();
      if (listEntries == null)
      {
        return false;
      }
      else  if (getBasicTextComponent().getText() == null)
      {
        return false;
      }
      String findMe = getBasicTextComponent().getText();
      Iterator listEntriesIter = listEntries.iterator();
      String oneListElement;
      while(listEntriesIter.hasNext()) 
      {
        oneListElement = (String) listEntriesIter.next();
        if (findMe.equals(oneListElement)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  private boolean hasServerSideError()
  {
    if(fServerSideError!=null)
    {
      return true;
    }
    return false;
  }
  
  /**
   * Passing false stores the error without refreshing the enabling targets.
   */
  public void setServerSideError(IvyErrorObject errorObject, boolean updateEnablers)
  {
    this.fServerSideError = errorObject;
    if(updateEnablers)
    {
      updateEnablers();
    }
  }
  
  private void updateEnablers()
  {
    // The state is computed once and the same value goes to each target.
    boolean state = isEnabling();
    for (IEnablingTarget target : getEnablingTargets())
    {
      target.setEnabled(state);
    }
  }
  
  @Override
  public List<IEnablingTarget> getEnablingTargets()
  {
    List<IEnablingTarget> enablingTargets = super.getEnablingTargets();
    // A null list from the superclass becomes an empty list, so callers can loop without a null
    // check.
    return enablingTargets!=null?enablingTargets:Collections.<IEnablingTarget>emptyList();
  }
  
  @Override
  public void setMandatory(boolean mandatory)
  {
    // Enablers are refreshed only when the flag actually changes.
    if(fMandatory!=mandatory)
    {
      fMandatory=mandatory;
      updateEnablers();
    }
  }
  
  @Override
  public void setDataType(IDataType dataType)
  {
    super.setDataType(dataType);
    // A new data type can change whether the current text converts, so the targets are refreshed.
    updateEnablers();
  }
  
  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }
  
  public void setToolTipText(String text)
  {
    // Tooltip text is routed through ValidationUtils instead of being set on the text field
    // directly.
    ValidationUtils.changeUserToolTip(getBasicTextField(), text);
  }
  
  @Override
  public void addValidationTarget(UIYValidator validator)
  {
    // The validator is registered as an ordinary target via addTarget.
    addTarget(validator);
  }
  
  @Override
  public void removeValidationTarget(UIYValidator validator)
  {
    removeTarget(validator);
  }
  
}

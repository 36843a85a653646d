package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UILabel;
import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.datatype.UIAbstractErrorManager;
import com.ulcjava.base.client.datatype.UIDataType;
import com.ulcjava.base.shared.ErrorCodes;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer enhanced with error indication
 */
public class UIYDefaultCellRenderer extends UILabel implements TableCellRenderer
{
  private String fValidationErrorMessage;
  private boolean fMandatory;
  private IValidatorManager fValidationManager;
  
  public UIYDefaultCellRenderer()
  {
  }

  /**
   * Renders one cell: converts the value with the data type, shows it, and records or clears this
   * cell's error on the table. The table must be a UIYTable.BasicTable2, or the cast fails.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
      int row, int column)
  {
    
    UIDataType dataType = (UIDataType)getDataType();
    UIYTable.BasicTable2 basicTable =(UIYTable.BasicTable2) table;
    // set the value to the label
    JLabel renderer = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);		
    
    IValidatorManager errorManager = getErrorManager(table);
    if(dataType!=null)
    {
      // The error manager is detached while converting, so formatting a cell does not report
      // errors through it. The finally block below always reattaches it.
      dataType.setErrorManager(null);
    }
    String text =null;
    try
    {
      // The label's previous text is kept here and written back by setValue in the inner finally
      // block.
      Object tempText = getBasicLabel().getText();
      if (dataType != null) {
        text = dataType.convertToString( value, true);
      }
      else
      {
        // A null value without a data type renders as an empty string.
        text = value!=null? value.toString():"";
      }
      getBasicLabel().setText(text);
      try
      {
        // A mandatory error is checked first, so an empty mandatory cell is reported as mandatory,
        // never as a format error.
        if(!isMandatoryEnabling())  
        {
          ValidationUtils.decorateBackground(renderer, errorManager.getMandatoryColor() );
                  
          // highlight missing mandatory
          IvyErrorObject error = IvyErrorObject.create(getId(), errorManager.getMandatoryMessage(), 
                  "IVY_ERROR_CODE.mandatory", "", new Object[0]);
          basicTable.setError(row, column, error);
        } 
        else if ((dataType != null) && (!isValid(table)))
        {
          ValidationUtils.decorateBackground(renderer, errorManager.getErrorColor() );
          IvyErrorObject error = IvyErrorObject.create(getId(), getValidationErrorMessage(),
              ErrorCodes.ERROR_CODE_BAD_FORMAT, value!=null?value.toString():null,new Object[0]);
          basicTable.setError(row, column, error);
        }
        else
        {
          ValidationUtils.restoreBackground(renderer);
          basicTable.clearError(row, column);
        }
      }
      finally
      {
        // The label gets its previous value back even when validation throws. The converted text
        // reaches the returned renderer through setText below.
        setValue(tempText);
      }
    }
    finally
    {
      if(dataType!=null)
      {
        dataType.setErrorManager((UIAbstractErrorManager)errorManager);
      }
    }
    renderer.setText(text);
    
    return renderer;
  }
  
  /**
   * Get mandatory mode state.
   * In mandatory mode text in the component has to be entered
   * @see #setMandatory
   */
  public boolean isMandatoryEnabling() {
    if (isMandatory()) {
      // In mandatory mode only empty text fails. Any non-empty text passes this check.
      if (getBasicLabel().getText().length() <= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Text validation of the component
   * @return <code>true</code> if component's value is valid
   * @return <code>false</code> if component's value is not valid
   */
  public boolean isValid(JTable table) {
    // A disabled table is always valid, whatever the text.
    boolean mandatoryEnabling = isMandatoryEnabling();
    if (fDataType == null) {
      if (table.isEnabled() && !mandatoryEnabling) {
        return false;
      }
      return true;
    }
    if (table.isEnabled() && (!mandatoryEnabling || !isTextValid())) {
      return false;
    }
    return true;
  }

  /**
   * Checks that the text of the component is correct according the registered data type
   * @return <code>true</code> if component text is correct
   * @return <code>false</code> otherwise 
   */
  private boolean isTextValid() {
	try {
	  // A data type that is not an IYDataType converts the text by its own rules.
	  if (!(fDataType instanceof IYDataType)) {
		fDataType.convertToObject(getBasicLabel(), getBasicLabel().getText(), null);
		return true;
	  }
	  ((IYDataType)fDataType).convertToObject(getBasicLabel(), getBasicLabel().getText(), null);			  
	  return true;
	} catch (DataTypeConversionException e) {
	  return false;
	}
  }
  
  /**
   * Specify if the component should use mandatory mode of not.
   * It <code>true</code> then the component's content is required
   * @param mandatory <code>true</code> switches mandatory mode on
   * @param mandatory <code>false</code> switches mandatory mode off
   * @see #isMandatory
   * @see #isMandatoryEnabling
   */
  public void setMandatory(boolean mandatory) {
    if (fMandatory != mandatory) {
      fMandatory = mandatory;
    }
  }

  /**
   * Returns flag whether the component is in mandatory mode or not
   * @return <code>true</code> when the component is in mandatory mode
   * @return <code>false</code> otherwise
   */
  public boolean  isMandatory() {
    return fMandatory;
  }
  
  /**
   * Get the data type
   * @return Data type. 
   * @see #setDataType
   */
  public IDataType getDataType() {
    return fDataType;
  }
  
  /**
   * Set the Validation Error Message that will be show to the user , if validation fails.
   */
  public void setValidationErrorMessage(String validationErrorMessage) {
    this.fValidationErrorMessage = validationErrorMessage;
  }
  
  /**
   * Get the Validation Error Message that will be show to the user , if validation fails.
   */
  public String getValidationErrorMessage() {
    return fValidationErrorMessage;
  }
  
  private IValidatorManager getErrorManager(JTable table)
  {
    // The manager is looked up once and cached, so the table passed on the first call decides it
    // for every later call.
    if(fValidationManager==null)
    {  
      fValidationManager = ValidationUtils.getValidationManager(getSession(),table);
    }
    return fValidationManager;
  }
}

/*
 * Client-side text area that decides whether its enabling targets, validators included, may be
 * enabled. While the area is enabled, it passes only when mandatory text is present, no server
 * error is set and, if a data type is set, the text converts. Checks and value transfers run with
 * this text component registered in UIYErrorManagerFocusHandler, and unregister in finally blocks
 * even when an exception is thrown. Changes to the enabled state, the mandatory flag and the data
 * type, and to the server error when asked, push the new state to every target.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYErrorManagerFocusHandler;
import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ulc.vwidget.client.UIVTextArea;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.util.IEnablingTarget;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Color;
import java.util.List;

public class UIYTextArea extends UIVTextArea
  implements IMandatoryEnablingSource, IErrorStateWidget
{
  private boolean fMandatory;
  /**
   * Marker text that setText ignores, so the current text stays.
   */
  public static final String IGNOR_INITIAL_TEXT = "ignore-initial-text";
  private String fValidationErrorMessage;
  private ErrorObject fServerSideError;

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

  @Override
  public boolean isMandatoryEnabling()
  {
    // Only an empty text fails: a mandatory area with "" gives false, and one with " " gives true,
    // since whitespace counts.
    if (isMandatory() && getBasicTextComponent().getText().length() <= 0)
    {
      return false;
    }
    return true;
  }

  public void setEnabled(boolean state)
  {
    // Enables the inner Swing text area directly, then pushes the new state to the targets.
    super.getBasicTextArea().setEnabled(state);
    updateEnablers();
  }

  private void updateEnablers()
  {
    boolean state = isEnabling();
    List<?> enablingTargets = this.getEnablingTargets();
    if (enablingTargets != null)
    {
      for (Object target : enablingTargets)
      {
        ((IEnablingTarget) target).setEnabled(state);
      }
    }
  }

  @Override
  public boolean isEnabling()
  {
    UIYErrorManagerFocusHandler.setCurrentValidatedComponent(getBasicTextComponent());
    try
    {
      if (fDataType == null)
      {
        // A disabled area never blocks; the && terms bind before ||, so an enabled area needs
        // every check to pass.
        return !this.isEnabled() || this.isMandatoryEnabling() && !hasServerSideError();
      }
      else
      {
        return !this.isEnabled() || this.isMandatoryEnabling() && !hasServerSideError() && isConvertedToObject();
      }
    }
    finally
    {
      UIYErrorManagerFocusHandler.resetCurrentValidatedComponent();
    }
  }

  @Override
  public void addValidationTarget(UIYValidator target)
  {
    // Validators are stored as ordinary enabling targets and so get the same updates.
    addTarget(target);
  }

  @Override
  public void removeValidationTarget(UIYValidator target)
  {
    removeTarget(target);
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    // Targets are notified only when the flag actually changes.
    if (fMandatory != mandatory)
    {
      fMandatory = mandatory;
      updateEnablers();
    }
  }

  // The placeholder IGNOR_INITIAL_TEXT leaves the current text unchanged
  @Override
  protected void setText(String text)
  {
    if (!IGNOR_INITIAL_TEXT.equals(text))
    {
      super.setText(text);
    }
  }

  @Override
  public boolean isValid()
  {
    return isEnabling();
  }

  @Override
  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }

  public void setValidationErrorMessage(String validationErrorMessage)
  {
    this.fValidationErrorMessage = validationErrorMessage;
  }

  @Override
  public void setServerSideError(IvyErrorObject error, boolean updateEnablers)
  {
    // Only the latest error is kept, and null clears it; passing false delays the target update
    // until the next state change.
    fServerSideError = error;
    if (updateEnablers)
    {
      updateEnablers();
    }
  }

  public void setDataType(IDataType dataType)
  {
    this.fDataType = dataType;
    updateEnablers();
  }

  public void setBackgroundColor(int red, int green, int blue)
  {
    // Each colour component must be 0 to 255, or the Color constructor throws
    // IllegalArgumentException.
    getBasicTextComponent().putClientProperty("ivy.validation.widget.background.color", new Color(red, green, blue));
  }

  private boolean hasServerSideError()
  {
    if (fServerSideError != null)
    {
      return true;
    }
    return false;
  }

  private boolean isConvertedToObject()
  {
    // The converted value is discarded; only whether the conversion throws
    // DataTypeConversionException decides the result.
    try
    {
      // A data type that is not an IYDataType converts the text by its own rules.
      if (!(fDataType instanceof IYDataType))
      {
        fDataType.convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(), getValue());
        return true;
      }
      ((IYDataType) fDataType).convertToObject(getBasicTextComponent(), getBasicTextComponent().getText(), getValue());
      return true;
    }
    catch (DataTypeConversionException e)
    {
      return false;
    }
  }
}

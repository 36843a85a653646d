/*
 * Text field that carries a mandatory flag, a validation error message and a select-all-on-focus
 * flag, and mirrors them to its UIYTextField client. Each setter stores its value through
 * setStateUI, which returns the new value and sends changes after upload. Because it is a renderer
 * component, these three attributes also take part in ULC's attribute comparison, copying and
 * hashing, so renderers that differ only in them are not treated as equal.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTextField;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;
import ch.veltavan.ivy.ulc.server.validation.IValidatableElement;
import ch.veltavan.ivy.ulc.server.validation.IValidator;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYValidator;
import ch.veltavan.ulc.vwidget.server.ULCVTextField;

import com.ulcjava.base.application.IRendererComponent;
import com.ulcjava.base.server.ICellComponent;

public abstract class ULCYTextField extends ULCVTextField implements IValidatableElement, IMandatoryable, IRendererComponent
{
  private boolean fMandatory = false;
  private String fValidationErrorMessage = "Error";
  private boolean fSelectAllOnFocusGained = false;

  public ULCYTextField()
  {
  }

  public ULCYTextField(String text)
  {
    super(text);
  }

  public ULCYTextField(int columns)
  {
    super(columns);
  }

  public ULCYTextField(String text, int columns)
  {
    super(text, columns);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("mandatory", fMandatory);
    setStateUI("validationErrorMessage", fValidationErrorMessage);
    // The old value false means the flag is sent only when it is true, so the client starts from
    // false.
    setStateUI("selectAllOnFocusGained", false, fSelectAllOnFocusGained);
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  public abstract IValidatorManager getValidatorManager();

  @Override
  public void setMandatory(boolean mandatory)
  {
    // As in ULCYTextArea, only true calls observe. Copying attributes onto a renderer can
    // therefore register it with the manager.
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);
    if (mandatory)
    {
      IValidatorManager validatorManager = getValidatorManager();
      if (validatorManager != null)
      {
        validatorManager.observe(this);
      }
    }
  }

  @Override
  public IValidator getValidator()
  {
    return new ULCYValidator(this, getValidatorManager());
  }

  @Override
  public String getValidationErrorMessage()
  {
    return fValidationErrorMessage;
  }

  @Override
  public void setValidationErrorMessage(String errorMessage)
  {
    fValidationErrorMessage = setStateUI("validationErrorMessage", fValidationErrorMessage, errorMessage);
  }
  /**
   * Sets whether the whole text gets selected when the field gains focus.
   * @param selectAllOnFocusGained
   */
  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    fSelectAllOnFocusGained = setStateUI("selectAllOnFocusGained", fSelectAllOnFocusGained, selectAllOnFocusGained);
  }
  /**
   * @return The value @see also {@link ULCYTextField#setSelectAllOnFocusGained(boolean)}
   */
  public boolean isSelectAllOnFocusGained()
  {
    return fSelectAllOnFocusGained;
  }

  @Override
  protected String typeString()
  {
    return UIYTextField.class.getName();
  }

  @Override
  public boolean areAttributesEqual(ICellComponent component)
  {
    // A null or non-ULCYTextField component fails instanceof, so it is never equal.
    if (!(component instanceof ULCYTextField))
    {
      return false;
    }

    ULCYTextField other = (ULCYTextField) component;

    if (super.areAttributesEqual(component) && equals(isMandatory(), other.isMandatory())
        && equals(getValidationErrorMessage(), other.getValidationErrorMessage())
        && equals(isSelectAllOnFocusGained(), other.isSelectAllOnFocusGained()))
    {
      return true;
    }

    return false;
  }

  @Override
  public void copyAttributes(ICellComponent source)
  {
    super.copyAttributes(source);

    // The source must be a ULCYTextField, or the cast throws ClassCastException. Unlike
    // areAttributesEqual, there is no type check here.
    ULCYTextField sourceTextField = (ULCYTextField) source;

    // This goes through the setters rather than the fields, so each change is also sent to the
    // client and the mandatory one may register a validator.
    setMandatory(sourceTextField.isMandatory());
    setValidationErrorMessage(sourceTextField.getValidationErrorMessage());
    setSelectAllOnFocusGained(sourceTextField.isSelectAllOnFocusGained());
  }

  @Override
  public int attributesHashCode()
  {
    int result = super.attributesHashCode();
    // Each attribute folds in with factor 37 in the order the equality check uses. For example,
    // with super hash h, mandatory true, message m and select-all false, the result is
    // ((h*37+1)*37+m.hashCode())*37+0. A null error message throws NullPointerException here.
    result = 37 * result + ((isMandatory()) ? 1 : 0);
    result = 37 * result + getValidationErrorMessage().hashCode();
    result = 37 * result + (isSelectAllOnFocusGained() ? 1 : 0);
    return result;
  }
}

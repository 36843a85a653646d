/*
 * Text area that carries a mandatory flag, a validation error message and a data type, and mirrors
 * each to the client. Each setter stores its value through setStateUI, which returns the new value
 * and sends it once the widget is uploaded. uploadStateUI sends the current values. Making the
 * area mandatory registers it with the manager returned by the subclass's getValidatorManager.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTextArea;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;
import ch.veltavan.ivy.ulc.server.validation.IValidatableElement;
import ch.veltavan.ivy.ulc.server.validation.IValidator;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYValidator;
import ch.veltavan.ulc.vwidget.server.ULCVTextArea;

import com.ulcjava.base.application.datatype.IDataType;
import com.ulcjava.base.application.util.Color;

public abstract class ULCYTextArea extends ULCVTextArea implements IMandatoryable, IValidatableElement
{
  private boolean fMandatory = false;
  private String fValidationErrorMessage = "Error";
  private IDataType fDataType;

  public ULCYTextArea()
  {
  }

  public ULCYTextArea(String text)
  {
    super(text);
  }

  public ULCYTextArea(int rows, int columns)
  {
    super(rows, columns);
  }

  public ULCYTextArea(String text, int rows, int columns)
  {
    super(text, rows, columns);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("mandatory", fMandatory);
    // The null old value means the data type is sent only when one is set.
    setStateUI("dataType", null, fDataType);
    setStateUI("validationErrorMessage", fValidationErrorMessage);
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
    // Turning mandatory off leaves any earlier observe registration as it is. Only true registers,
    // and only when a manager exists.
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
  protected String typeString()
  {
    return UIYTextArea.class.getName();
  }

  @Override
  public IValidator getValidator()
  {
    // A new validator is built on each call, bound to this area and the current manager.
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

  @Override
  public IDataType getDataType()
  {
    return fDataType;
  }

  @Override
  public void setDataType(IDataType dataType)
  {
    if (isUploaded())
    {
      // Once the widget is uploaded, the value is cleared before the type changes, so text held
      // under the old type is not carried over. The selection is reset to 0,0 in every case.
      setValue(null);
    }
    select(0, 0);
    fDataType = (IDataType) setStateUI("dataType", fDataType, dataType);
  }

  @Override
  public void setBackground(Color c)
  {
    super.setBackground(c);
    // c must not be null, because its components are read right after super.setBackground. The
    // client also gets the color as separate red, green and blue integers.
    setCompositeStateUI("backgroundColor", new Object[] { c.getRed(), c.getGreen(), c.getBlue() });
  }
}

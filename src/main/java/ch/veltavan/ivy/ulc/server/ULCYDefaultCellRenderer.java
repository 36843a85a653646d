package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYDefaultCellRenderer;

import com.ulcjava.base.application.IRendererComponent;
import com.ulcjava.base.application.ULCLabel;

/**
 * Renderer of a ULCYTable's cells (setDefaultRenderer): its client half shows each value in the data type's format and
 * keeps an error on each cell that is empty while mandatory or that the data type rejects.
 */
public class ULCYDefaultCellRenderer extends ULCLabel implements IRendererComponent
{
  private boolean fMandatory;
  private String fValidationErrorMessage;

  public void setMandatory(boolean mandatory)
  {
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);
  }

  public void setValidationErrorMessage(String validationErrorMessage)
  {
    fValidationErrorMessage = setStateUI("validationErrorMessage", fValidationErrorMessage, validationErrorMessage);
  }

  @Override
  protected String typeString()
  {
    return UIYDefaultCellRenderer.class.getName();
  }
}

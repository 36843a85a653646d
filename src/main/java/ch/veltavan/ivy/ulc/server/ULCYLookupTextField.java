/*
 * Lookup text field that adds a mandatory flag, an error message and a select-all-on-focus option,
 * all kept on the server and resent to the client on each upload.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYLookupTextField;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;

public abstract class ULCYLookupTextField extends ULCLookupTextFieldPatch implements IMandatoryable
{

  private boolean fMandatory = false;
  private boolean fSelectAllOnFocusGained = false;
  /**
   * Starts as "Error", so the client receives that text until setValidationErrorMessage is called.
   */
  private String fValidationErrorMessage = "Error";

  /**
   * The context changer is passed straight to the superclass.
   */
  public ULCYLookupTextField(String text,
          IBackgroundToUiThreadContextChanger securityExecutionContextChanger)
  {
    super(text, securityExecutionContextChanger);
  }
  
  protected String typeString()
  {
    return UIYLookupTextField.class.getName();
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
  
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    fMandatory = setStateUI("mandatory", fMandatory);
    setStateUI("selectAllOnFocusGained", false, fSelectAllOnFocusGained);
    setStateUI("validationErrorMessage", fValidationErrorMessage);
  }

  public void setValidationErrorMessage(String errorMessage)
  {
    fValidationErrorMessage = setStateUI("validationErrorMessage", fValidationErrorMessage, errorMessage);
  }
  
  public void setSelectAllOnFocusGained(boolean selectAllOnFocusGained)
  {
    // Stores the value returned after the change is sent to the client.
    fSelectAllOnFocusGained = setStateUI("selectAllOnFocusGained", fSelectAllOnFocusGained, selectAllOnFocusGained);
  }

  public boolean isSelectAllOnFocusGained()
  {
    return fSelectAllOnFocusGained;
  }    
}

/*
 * Radio-style button group that adds a mandatory flag, kept on the server and mirrored to the
 * client under the "mandatory" state key.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYButtonGroup;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;

import com.ulcjava.base.application.ULCButtonGroup;

public class ULCYButtonGroup extends ULCButtonGroup implements IMandatoryable
{

  private boolean fMandatory = false;

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    // setStateUI sends the change to the client and returns the new value, so the field and the
    // client stay in step.
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);

  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("mandatory", fMandatory);
  }
  
  protected String typeString()
  {
    return UIYButtonGroup.class.getName();
  }
}

/*
 * Combo box based on ULCVComboBox with a mandatory flag; constructors forward the model or items,
 * and the flag is kept on the server and mirrored to the client.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYComboBox;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;
import ch.veltavan.ulc.vwidget.server.ULCVComboBox;

import com.ulcjava.base.application.IComboBoxModel;

import java.util.List;

/**
 * ULCComboBox for use in yellow components
 */
public class ULCYComboBox extends ULCVComboBox implements IMandatoryable
{

  private boolean fMandatory = false;

  public ULCYComboBox()
  {
    super();
  }

  public ULCYComboBox(IComboBoxModel model)
  {
    super(model);
  }

  public ULCYComboBox(List<?> items)
  {
    super(items);
  }

  public ULCYComboBox(Object[] items)
  {
    super(items);
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    // Sends the change to the client and stores the returned new value.
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);

  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // Resent on every upload so a newly created client widget starts with the current flag.
    setStateUI("mandatory", fMandatory);
  }

  @Override
  protected String typeString()
  {
    return UIYComboBox.class.getName();
  }

}

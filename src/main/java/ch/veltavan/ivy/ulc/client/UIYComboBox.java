package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ulc.vwidget.client.UIVComboBox;

import com.ulcjava.base.client.util.IEnablingTarget;

import java.util.List;

public class UIYComboBox extends UIVComboBox implements IMandatoryEnablingSource
{
  private boolean fMandatory = false;

  public UIYComboBox()
  {
    super();
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    if (fMandatory != mandatory)
    {
      fMandatory = mandatory;
      updateEnablers();
    }
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  public boolean isMandatoryEnabling()
  {
    // Unlike the checkbox, this makes the mandatory flag affect the enabling targets as well.
    return isEnabling();
  }

  @Override
  public boolean isValid()
  {
    // super.isEnabling() is the combo box's own value state; calling this.isEnabling() here would
    // recurse, because isEnabling() delegates to isValid().
    if (isEnabled() && isMandatory() && !super.isEnabling()) // This component is mandatory, enabled and does not deliver something to validate -> Disabling
    {
      return false;
    }
    else
    // This component is either disabled or not mandatory or delivers something to validate -> Enabling
    {
      return true;
    }
  }

  /**
   * This method is necessary to differentiate between {@link #isMandatoryEnabling()} and {@link #isEnabling()}. The method
   * {@link #isEnabling()} is used to determine if this component is enabled in the sense of the listener components.
   */
  @Override
  public boolean isEnabling()
  {
    return isValid();
  }

  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    updateEnablers();
  }

  /**
   * Validation targets go into the same inherited target list as enabling targets, so both receive
   * the same state.
   */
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
  
  /**
   * Targets get isValid(), so a combo box that is not mandatory, or is disabled, always enables
   * them.
   */
  private void updateEnablers()
  {
    boolean state = isEnabling();

    // Notify the enabling targets directly with the current enabling state
    List<?> enablingTargets = getEnablingTargets();
    if (enablingTargets != null)
    {
      for (Object target : enablingTargets)
      {
        ((IEnablingTarget) target).setEnabled(state);
      }
    }
  }
}

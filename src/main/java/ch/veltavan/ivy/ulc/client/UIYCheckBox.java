package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.client.validation.ValidationEnablingSupport;

import com.ulcjava.base.client.UICheckBox;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.util.List;

/**
 * UI component that is the same as {@link UICheckBox} but implements the {@link IMandatoryEnablingSource} interface to provide more
 * functionality than the classical UICheckBox component (see this interface as well). For example, it can be a
 * mandatory field that highlights itself if the user did not set a value.
 * 
 * @see UIYDatePicker
 */
public class UIYCheckBox extends UICheckBox implements IMandatoryEnablingSource
{
  private boolean fMandatory = false;
  /**
   * Validation targets are kept in this helper, not in the inherited enabling target list, and
   * enableListeners notifies both.
   */
  private ValidationEnablingSupport fValidationEnablingSupport = new ValidationEnablingSupport(this);

  public UIYCheckBox()
  {
    super();
  }
  
  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    // The enabling state depends on isEnabled(), so targets must be notified again after every
    // enable or disable.
    enableListeners();
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    // Targets are notified only when the flag really changes.
    if (fMandatory != mandatory)
    {
      fMandatory = mandatory;

      enableListeners();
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
    // This uses the overridden isEnabling(), so a disabled, unselected mandatory checkbox still
    // counts as enabling here.
    if (isMandatory() && !isEnabling()) // This component is mandatory and not selected -> Disabling
    {
      return false;
    }
    else
    // This component is either not mandatory or it is selected -> Enabling
    {
      return true;
    }
  }

  /**
   * @return false if this component is enabled, mandatory and not selected, otherwise true
   */
  @Override
  public boolean isValid()
  {
    // super.isEnabling() is the plain selection state, so the enabled and mandatory checks are
    // applied only once, here.
    if (isEnabled() && isMandatory() && !super.isEnabling()) // This component is mandatory, enabled and not selected -> Disabling
    {
      return false;
    }
    else
    // This component is either disabled or not mandatory or selected -> Enabling
    {
      return true;
    }
  }

  /**
   * This method is necessary to differentiate between {@link #isMandatoryEnabling()} and {@link #isEnabling()}. The method
   * {@link #isEnabling()} is used to determine if this component is enabled in the sense of the listener components. This is
   * independent of the mandatory state of this component.
   */
  @Override
  public boolean isEnabling()
  {
    // A disabled checkbox never blocks its targets, whether it is selected or not.
    if (isEnabled() && !super.isEnabling()) // This component is enabled and not selected -> Disabling
    {
      return false;
    }
    else
    // This component is either disabled or selected -> Enabling
    {
      return true;
    }
  }

  /**
   * Enabling targets get isEnabling(), which ignores the mandatory flag; only the validation
   * support sees the mandatory rules.
   */
  protected void enableListeners()
  {
    boolean state = isEnabling();

    // Notify the enabling targets directly with the current enabling state
    List<?> enablingTargets = getEnablingTargets();
    if (enablingTargets != null)
    {
      for (Object target : enablingTargets)
      {
        ((IEnablingTarget)target).setEnabled(state);
      }
    }

    // This class extends UIButton which does not implements SelectionChangedListeners
    fValidationEnablingSupport.enableListeners();
  }

  @Override
  public void addValidationTarget(UIYValidator target)
  {
    fValidationEnablingSupport.addValidationTarget(target);
  }

  @Override
  public void removeValidationTarget(UIYValidator target)
  {
    fValidationEnablingSupport.removeValidationTarget(target);
  }
}

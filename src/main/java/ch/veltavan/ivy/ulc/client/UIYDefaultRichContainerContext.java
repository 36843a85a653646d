/*
 * Holds the validator manager and container set on it, and makes its validator on the first
 * getValidator call. That validator is a UIYValidator built from whatever manager is set at that
 * moment.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.client.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.client.validation.UIYValidator;

import com.ulcjava.base.client.UIContainer;
import com.ulcjava.base.client.UIProxy;

/**
 * Client half of ULCYContainerContext: the validator of its container's children, on the dialog's validator manager.
 */
public class UIYDefaultRichContainerContext extends UIProxy implements IYContainerContext
{
  private IValidatorManager fValidatorManager;
  private UIContainer fContainer;
  /**
   * Created once and then kept, so a manager set after the first getValidator call does not reach
   * it.
   */
  private IValidator fValidator;

  public void setRichDialogValidator(IValidatorManager validatorManager)
  {
    fValidatorManager = validatorManager;
  }

  public IValidatorManager getRichDialogValidator()
  {
    return fValidatorManager;
  }

  public void setContainer(UIContainer container)
  {
    fContainer = container;
  }

  @Override
  public IValidator getValidator()
  {
    // Until the manager is set, this builds the validator with a null manager, which it then
    // keeps.
    if (fValidator == null)
    {
      fValidator = new UIYValidator(fValidatorManager);
    }
    return fValidator;
  }
}

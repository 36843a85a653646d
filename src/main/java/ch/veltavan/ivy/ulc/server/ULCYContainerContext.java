/*
 * Server proxy pairing a container with its validator manager; both references are uploaded to the
 * client, while the validator is built on demand from the same two objects.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYDefaultRichContainerContext;
import ch.veltavan.ivy.ulc.server.validation.IValidator;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYValidator;

import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCProxy;

/**
 * Holds the yellow definitions (validator manager and validator) for a {@link ULCContainer}.
 */
public class ULCYContainerContext extends ULCProxy
{

  private IValidatorManager fValidatorManager;
  private ULCContainer fULCContainer;
  /**
   * Null until getValidator is first called.
   */
  private IValidator fValidator;

  /**
   * Creates a new rich container context instance for a given yellow container
   */
  public ULCYContainerContext(ULCContainer container, IValidatorManager validatorManager)
  {
    super();
    fValidatorManager = validatorManager;
    fULCContainer = container;
  }

  @Override
  protected String typeString()
  {
    return UIYDefaultRichContainerContext.class.getName();
  }

  public IValidator getValidator()
  {
    // Created once and cached, so later calls return the same ULCYValidator instance.
    if (fValidator == null)
    {
      fValidator = new ULCYValidator(fULCContainer, fValidatorManager);
    }
    return fValidator;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The manager goes under the key "richDialogValidator" and the container under "Container";
    // the validator itself is never uploaded.
    setStateUI("richDialogValidator", fValidatorManager);
    setStateUI("Container", fULCContainer);
  }

  public IValidatorManager getValidationManager()
  {
    return fValidatorManager;
  }

}

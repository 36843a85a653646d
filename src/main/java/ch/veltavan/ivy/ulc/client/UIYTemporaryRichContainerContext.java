package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.client.validation.UIYTemporaryValidator;

/**
 * The context of a container until its real one arrives; its validator keeps what it is given for the real one.
 */
public class UIYTemporaryRichContainerContext implements IYContainerContext
{
  private final UIYTemporaryValidator fValidator = new UIYTemporaryValidator();

  @Override
  public IValidator getValidator()
  {
    return fValidator;
  }
}

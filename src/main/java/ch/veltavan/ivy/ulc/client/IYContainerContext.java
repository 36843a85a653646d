package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidator;

/**
 * The validation context of a yellow container.
 */
public interface IYContainerContext
{
  IValidator getValidator();
}

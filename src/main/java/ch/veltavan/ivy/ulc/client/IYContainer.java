package ch.veltavan.ivy.ulc.client;

/**
 * A container whose children are observed by the validator of its container context.
 */
public interface IYContainer
{
  IYContainerContext getContainerContext();
}

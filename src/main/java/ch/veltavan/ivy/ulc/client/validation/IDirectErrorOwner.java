package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import java.util.List;

/**
 * A component that keeps its errors itself.
 */
public interface IDirectErrorOwner
{
  List<IvyErrorObject> getErrors();
}

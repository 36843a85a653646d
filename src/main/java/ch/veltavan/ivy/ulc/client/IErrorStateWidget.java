package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

/**
 * A widget with its own validation message that can hold an error shown by the server.
 */
public interface IErrorStateWidget extends IMandatoryEnablingSource
{
  void setServerSideError(IvyErrorObject error, boolean updateEnablers);

  String getValidationErrorMessage();
}

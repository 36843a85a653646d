package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;

import java.awt.Color;
import java.beans.PropertyChangeListener;

/**
 * The client half of a dialog's validator manager: the colours, the mandatory message and the errors of the
 * components; its listeners hear when the errors change.
 */
public interface IValidatorManager
{
  Color getMandatoryColor();

  Color getErrorColor();

  String getMandatoryMessage();

  /** The component's error, else its mandatory error, else null. */
  IvyErrorObject getError(UIComponent component);

  void addPropertyChangeListener(PropertyChangeListener listener);
}

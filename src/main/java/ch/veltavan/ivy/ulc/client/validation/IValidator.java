package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Observes the components of a container: its targets are enabled while they are valid, and its listeners hear of
 * every change of their state or errors.
 */
public interface IValidator
{
  void observe(UIComponent component);

  void addTarget(IEnablingTarget target);

  void removeTarget(IEnablingTarget target);

  boolean isValid();

  List<IvyErrorObject> getErrors();

  void addPropertyChangeListener(PropertyChangeListener listener);

  void setPropertyChangeSupportInternal(PropertyChangeSupport propertyChangeSupport);
}

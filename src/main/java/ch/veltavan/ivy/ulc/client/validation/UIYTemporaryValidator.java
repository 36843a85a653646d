/*
 * Stands in for a validator until the real one exists: it only collects what it is given. The
 * getters at the end return the live lists and the support object, so the taker can move sources,
 * targets and listeners over. Meanwhile it counts as valid with no errors, and it never fires an
 * event.
 */
package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the sources, targets and listeners it is given until the real validator takes them; it has no errors.
 */
public class UIYTemporaryValidator implements IValidator
{
  private final List<UIComponent> fSources = new ArrayList<>();
  private final List<IEnablingTarget> fTargets = new ArrayList<>();
  /**
   * Not final, because setPropertyChangeSupportInternal may replace it. Listeners added before the
   * swap stay on the old support.
   */
  private PropertyChangeSupport fPropertyChangeSupport = new PropertyChangeSupport(this);

  @Override
  public void observe(UIComponent component)
  {
    fSources.add(component);
  }

  @Override
  public void addTarget(IEnablingTarget target)
  {
    // Unlike UIYValidator, the target is not told any state yet.
    fTargets.add(target);
  }

  @Override
  public void removeTarget(IEnablingTarget target)
  {
    fTargets.remove(target);
  }

  @Override
  public boolean isValid()
  {
    // Always valid, so nothing waiting on it is disabled in the meantime.
    return true;
  }

  @Override
  public List<IvyErrorObject> getErrors()
  {
    return Collections.emptyList();
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    fPropertyChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void setPropertyChangeSupportInternal(PropertyChangeSupport propertyChangeSupport)
  {
    fPropertyChangeSupport = propertyChangeSupport;
  }

  public List<IEnablingTarget> getEnablingTargets()
  {
    // The list itself, not a copy: changes through it act on this validator.
    return fTargets;
  }

  public List<UIComponent> getEnablingSources()
  {
    return fSources;
  }

  public PropertyChangeSupport getPropertyChangeSupportInternal()
  {
    return fPropertyChangeSupport;
  }
}

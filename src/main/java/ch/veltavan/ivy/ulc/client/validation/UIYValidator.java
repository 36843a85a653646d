package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.client.IMandatoryEnablingSource;
import ch.veltavan.ivy.ulc.client.IYContainer;
import ch.veltavan.ivy.ulc.client.UIYContainerHelper;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Observes components of a container: it is a validation target of each mandatory enabling source and an enabling
 * target of each nested container, its own targets are enabled while those are valid, and its listeners hear of every
 * change of their state or of the manager's errors, which it lists for all its components (and nested containers).
 */
public class UIYValidator implements IValidator, IEnablingTarget
{
  private final IValidatorManager fValidatorManager;
  private final List<UIComponent> fSources = new ArrayList<>();
  private final List<IEnablingTarget> fTargets = new ArrayList<>();
  private PropertyChangeSupport fPropertyChangeSupport = new PropertyChangeSupport(this);

  public UIYValidator(IValidatorManager validatorManager)
  {
    fValidatorManager = validatorManager;
    validatorManager.addPropertyChangeListener(event -> setEnabled(true));
  }

  @Override
  public void observe(UIComponent component)
  {
    if (!fSources.contains(component))
    {
      fSources.add(component);
      if (component instanceof IMandatoryEnablingSource)
      {
        ((IMandatoryEnablingSource) component).addValidationTarget(this);
      }
      else if (component instanceof IYContainer)
      {
        ((IEnablingSource) component).addTarget(this);
      }
      setEnabled(true);
    }
  }

  public void unobserve(UIComponent component)
  {
    if (fSources.remove(component))
    {
      if (component instanceof IMandatoryEnablingSource)
      {
        ((IMandatoryEnablingSource) component).removeValidationTarget(this);
      }
      else if (component instanceof IYContainer)
      {
        ((IEnablingSource) component).removeTarget(this);
      }
      setEnabled(true);
    }
  }

  /** A source's state changed (whatever it tells): the targets and listeners are updated. */
  @Override
  public void setEnabled(boolean enabled)
  {
    boolean valid = isValid();
    for (IEnablingTarget target : new ArrayList<>(fTargets))
    {
      target.setEnabled(valid);
    }
    fPropertyChangeSupport.firePropertyChange(new PropertyChangeEvent(this, "valid", null, null));
  }

  @Override
  public boolean isValid()
  {
    for (UIComponent source : fSources)
    {
      if (source instanceof IMandatoryEnablingSource && !((IMandatoryEnablingSource) source).isValid()
          || source instanceof IYContainer && !UIYContainerHelper.isValid((IYContainer) source))
      {
        return false;
      }
    }
    return true;
  }

  /** The errors of the sources, in the order they were observed. */
  @Override
  public List<IvyErrorObject> getErrors()
  {
    List<IvyErrorObject> errors = new ArrayList<>();
    for (UIComponent source : fSources)
    {
      IvyErrorObject error = fValidatorManager.getError(source);
      if (source instanceof IDirectErrorOwner)
      {
        errors.addAll(((IDirectErrorOwner) source).getErrors());
      }
      else if (source instanceof IYContainer)
      {
        errors.addAll(((IYContainer) source).getContainerContext().getValidator().getErrors());
      }
      else if (error != null)
      {
        errors.add(error);
      }
    }
    return errors;
  }

  @Override
  public void addTarget(IEnablingTarget target)
  {
    fTargets.add(target);
    target.setEnabled(isValid());
  }

  @Override
  public void removeTarget(IEnablingTarget target)
  {
    fTargets.remove(target);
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
}

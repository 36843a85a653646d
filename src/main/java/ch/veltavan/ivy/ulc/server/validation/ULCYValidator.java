/*
 * Validator bound to one component. It collects errors from the manager for that component and,
 * depth first, for every component nested inside it when it is a container. Showing and clearing
 * messages and registering listeners are delegated to the manager with the bound component.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ULCYValidator implements IValidator
{

	private ULCComponent fULCComponent;
	private IValidatorManager fValidatorManager;

	public ULCYValidator(ULCComponent component, IValidatorManager validatorManager)
	{
		this.fULCComponent = component;
		this.fValidatorManager = validatorManager;
	}

	/**
	 * Returns the component's own error if it has one, otherwise the first found among its
	 * descendants, or null when there are none.
	 */
	public IvyErrorObject getError()
	{
		List<IvyErrorObject> errors = getErrors();
		if (errors.size() > 0)
		{
			return errors.get(0);
		}
		return null;
	}

	public List<IvyErrorObject> getErrors()
	{
		List<IvyErrorObject> errors = new ArrayList<IvyErrorObject>();
		addChildComponentErrors(errors, fULCComponent);
		return errors;
	}

	@SuppressWarnings("deprecation")
	private void addChildComponentErrors(List<IvyErrorObject> errors, ULCComponent component)
	{
		// Pre-order walk: for example, a panel with an error containing a field with an error
		// yields the panel's error, then the field's.
		IvyErrorObject error = fValidatorManager.getError(component);
		if (error != null)
		{
			errors.add(error);
		}
		if (component instanceof ULCContainer)
		{
			for (ULCComponent comp : ((ULCContainer)component).getComponents())
			{
				addChildComponentErrors(errors, comp);
			}			
		}
	}

	/**
	 * Rebuilds the full error list on every call, walking the whole component subtree.
	 */
	public boolean hasErrors()
	{
		if (getErrors().size()>0)
		{
			return true;
		}
		return false;
	}

	public void showErrorMessage(String errorMessage, Serializable illegalValue)
	{
		fValidatorManager.showErrorMessage(fULCComponent, errorMessage, illegalValue);
	}
	
	public void clearErrorMessage()
	{
		fValidatorManager.clearErrorMessage(fULCComponent);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		fValidatorManager.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		fValidatorManager.removePropertyChangeListener(listener);
	}
}

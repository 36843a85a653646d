/*
 * Reports the validation errors of one component, shows or clears its error message, and registers
 * property change listeners.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

public interface IValidator {

	public boolean hasErrors();

	public List<IvyErrorObject> getErrors();

	/**
	 * Returns a single error, or null when there is none.
	 */
	public IvyErrorObject getError();

	void showErrorMessage(String message, Serializable illegalValue);

	void clearErrorMessage();

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);

}

/*
 * Error bookkeeping for components: looks up a component's error, shows or clears a message on a
 * widget, notifies listeners and tracks mandatory components.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public interface IValidatorManager {

	public IvyErrorObject getError(ULCComponent component);

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);

	public void showErrorMessage(ULCComponent widget, String message, Serializable illegalValue);

	public void clearErrorMessage(ULCComponent widget);

	/**
	 * Exposes the framework error manager behind this interface; both implementations here return
	 * themselves.
	 */
	public ULCAbstractErrorManager getULCErrorManager();

	public void observe(IMandatoryable component);

	public void setMandatoryError(IvyErrorObject ivyErrorObject);

}

/*
 * A no-op validator manager: it keeps the framework's default error handling with an empty map,
 * but ignores listeners, mandatory tracking and error messages, and reports no error for any
 * component. Its client peer is the matching mock class, and it is created through the static
 * factory.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.ulc.client.validation.UIYDefaultValidatorManagerMock;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCDefaultErrorManager;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;

public final class ULCYDefaultValidatorManagerMock extends ULCDefaultErrorManager implements IValidatorManager
{
	public static IValidatorManager createValidationManagerMock()
	{
		return new ULCYDefaultValidatorManagerMock();
	}
	
	private ULCYDefaultValidatorManagerMock()
	{
		// Uses the base constructor that takes only the map, without error color or border.
		super(new HashMap());
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Skip in mock
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		// Skip in mock
	}	

	public IvyErrorObject getError(ULCComponent component)
	{
		// Always null, so a ULCYValidator built on this mock finds no errors and hasErrors is
		// false.
		return null;
	}

	public ULCAbstractErrorManager getULCErrorManager()
	{
		return this;
	}
	
	public void observe(IMandatoryable component)
	{
		// Skip in mock
	}

	@Override
	public void setMandatoryError(IvyErrorObject ivyErrorObject)
	{
		// Skip in mock
	}
		
	@Override
	protected String typeString()
	{
		return UIYDefaultValidatorManagerMock.class.getName();
	}

	@Override
	public void showErrorMessage(ULCComponent widget, String errorMessage, Serializable illegalValue)
	{
		// Skip in mock
	}

	@Override
	public void clearErrorMessage(ULCComponent widget)
	{
		// Skip in mock
	}
}

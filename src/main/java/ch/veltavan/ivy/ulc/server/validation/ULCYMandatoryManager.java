/*
 * Server-side mandatory-field enabler that holds the error object used for mandatory fields and a
 * map of current mandatory errors keyed by component id. The dispatcher feeds new maps into
 * setErrorMap, which notifies listeners only when the map differs from the current one; getError
 * then answers per component. The error object is sent to the client as part of the UI state.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.ulc.client.validation.UIYMandatoryManager;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.enabler.ULCMandatoryAndEnabler;
import com.ulcjava.base.server.IDispatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULCYMandatoryManager extends ULCMandatoryAndEnabler
{
	public static final String PROPERTY_MANDATORY_ERROR_MAP = "mandatoryErrorMap";
	public static final String DEFAULT_MANDATORY_ERROR_MESSAGE = "mandatory field";
	
	/**
	 * Defaulted lazily by getIvyErrorObject when it was never set.
	 */
	private IvyErrorObject fIvyErrorObject;
	
	/**
	 * Starts empty, so lookups before the first update return null.
	 */
	private Map<Integer, IvyErrorObject> fErrorMap = new HashMap<Integer, IvyErrorObject>(0);
	
	private List<PropertyChangeListener> fListeners = new ArrayList<PropertyChangeListener>();

	@Override
	protected String typeString()
	{
		return UIYMandatoryManager.class.getName();
	}

	@Override
	protected void uploadStateUI()
	{
		super.uploadStateUI();
		// Passes the error object both as a creation argument and as named state, going through
		// getIvyErrorObject so the default is used when none was set.
		createStateUI(new Object[] { getIvyErrorObject() });
		setStateUI("ivyErrorObject", getIvyErrorObject());
	}
	
	
	public void setIvyErrorObject(IvyErrorObject ivyErrorObject)
	{
		// Stores the value returned by setStateUI, which is given both the previous and the new
		// error object.
		fIvyErrorObject = (IvyErrorObject)setStateUI("ivyErrorObject", fIvyErrorObject, ivyErrorObject);
	}
	
	public IvyErrorObject getIvyErrorObject()
	{
		if (fIvyErrorObject == null)
		{
			fIvyErrorObject = IvyErrorObject.create(-1, DEFAULT_MANDATORY_ERROR_MESSAGE, "IVY_ERROR_CODE.mandatory", null, new Object[0]);			
		}
		return fIvyErrorObject;
	}
	
	public IvyErrorObject getError(ULCComponent component)
	{
		// Looks up by the autoboxed component id; returns null when the component has no mandatory
		// error.
		return fErrorMap.get(component.getId());
	}
	
	public void setErrorMap(Map<Integer, IvyErrorObject> messageMap)
	{
		// An equal map fires no event. A different one replaces the stored reference without
		// copying it, and listeners get the old and new maps.
		if (!fErrorMap.equals(messageMap))
		{
			Map<Integer, IvyErrorObject> oldMap = fErrorMap;
			fErrorMap = messageMap;
			firePropertyChange(oldMap, messageMap);
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		fListeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		fListeners.remove(listener);
	}

	@Override
	protected IDispatcher createDispatcher()
	{
		return new MandatoryManagerDispatcher();
	}

	/**
	 * Receives the mandatory errors the client sends on every flush.
	 */
	public class MandatoryManagerDispatcher extends ULCProxy.ULCProxyDispatcher
	{
		public MandatoryManagerDispatcher()
		{
			super(ULCYMandatoryManager.this);
		}

		public final void setErrorMap(Map<Integer, IvyErrorObject> errorMap)
		{
			ULCYMandatoryManager.this.setErrorMap(errorMap);
		}
	}

	private void firePropertyChange(Map<Integer, IvyErrorObject> oldMap, Map<Integer, IvyErrorObject> newMap)
	{
		for (PropertyChangeListener listener : fListeners)
		{
			listener.propertyChange(new PropertyChangeEvent(this, ULCYMandatoryManager.PROPERTY_MANDATORY_ERROR_MAP, oldMap, newMap));
		}
	}
}

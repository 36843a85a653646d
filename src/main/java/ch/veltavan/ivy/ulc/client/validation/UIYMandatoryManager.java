/*
 * Keeps a per-component map of mandatory errors for the enabling sources whose mandatory condition
 * is unmet, and sends it to the other side of the session. createBasicObject captures the template
 * error object that each map entry is built from. postInitializeState, setIvyErrorObject and
 * setEnabled rebuild the map and register the manager as a dirty data owner, so the session later
 * calls flushDirtyData, which sends the map as "setErrorMap". Until postInitializeState has run,
 * setEnabled and setIvyErrorObject do nothing and markNeedsMoreInput marks nothing.
 */
package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.shared.exception.IvyFieldAccessException;
import ch.veltavan.ivy.ulc.client.IMandatoryEnablingSource;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.util.annotation.UlcPrivateMemberAccess;

import com.ulcjava.base.client.IDirtyDataOwner;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIMandatoryAndEnabler;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.client.util.IEnablingSource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides a mandatory indicator for input components and enabling for components. 
 */
public class UIYMandatoryManager extends UIMandatoryAndEnabler implements IDirtyDataOwner
{
	private IvyErrorObject fMandatoryErrorObject;
	/**
	 * Keyed by the proxy id of each unsatisfied source. updateErrorMap rebuilds it from scratch,
	 * so it reflects the sources only as they were at the last rebuild.
	 */
	private Map<Integer, IvyErrorObject> fErrorMap = new HashMap<>();
	private boolean fInitialized = false;
	private boolean fBackgroundFeedback;
	
	/**
	 * Initialize the new styled UIYMandatoryManager.
	 */
	public UIYMandatoryManager()
	{
		super();
		setMandatoryStyle(new UIYMandatoryInputBackgroundColorStyle(this));
	}
	
	@Override
	protected Object createBasicObject(Object[] arguments)
	{
		// Rejects empty arguments and a first argument of the wrong type before the superclass
		// sees them, so a successful creation always leaves an IvyErrorObject as the template.
		if (arguments.length < 1)
		{
			throw new IllegalArgumentException("Parameter arguments.length must be >= 1");
		}
		if (!(arguments[0] instanceof IvyErrorObject))
		{
			throw new IllegalArgumentException("Parameter arguments[0] must be a instane of " + IvyErrorObject.class.getSimpleName());
		}
		
		fMandatoryErrorObject = (IvyErrorObject) arguments[0];
		return super.createBasicObject(arguments);
	}
	
	@Override
	protected void add(IEnablingSource component)
	{
		// Only IMandatoryEnablingSource components are accepted because markNeedsMoreInput casts
		// every enabling source to that type without checking.
		if (!(component instanceof IMandatoryEnablingSource))
		{
			throw new IllegalArgumentException("Added component must implement " + IMandatoryEnablingSource.class.getName());
		}
		super.add(component);
	}
	
	/**
	 * Triggers marking all not enabled fields with the mandatory style.
	 */
	public void markNeedsMoreInput()
	{
		if (isBackgroundFeedback() && isInitialized())
		{
			Iterator<?> i = getEnablingSources().iterator();
			while (i.hasNext())
			{
				IMandatoryEnablingSource source = (IMandatoryEnablingSource) i.next();
				if (source instanceof UIComponent)
				{
					// With highlighting of disabled components off, a disabled source is marked
					// false even if its condition is unmet; otherwise a source is marked whenever
					// isMandatoryEnabling returns false.
					if (!getShowHighLightColorWhenDisabled())
					{
                        if (((UIComponent)source).isEnabled())
                        {
                            getMandatoryStyle().mark(!source.isMandatoryEnabling(), (UIComponent) source);
                        }
                        else
                        {
                            getMandatoryStyle().mark(false, (UIComponent) source);
                        }
					}
					else 
					{
						getMandatoryStyle().mark(!source.isMandatoryEnabling(), (UIComponent) source);
					}
				}
			}
		}
	}
	
	private boolean isInitialized()
	{
		return fInitialized ;
	}
	
	@UlcPrivateMemberAccess
	public boolean getShowHighLightColorWhenDisabled()
	{
		try
		{
			Field field;
			try
			{
				// Reads the superclass's private flag by reflection, trying a second field name if
				// the first is not declared; any failure is wrapped in IvyFieldAccessException.
				field = UIMandatoryAndEnabler.class.getDeclaredField("fShowHighLightColorWhenDisabled");
			}
			catch (NoSuchFieldException ex)
			{
				// fall back to the obfuscated field name
				field = UIMandatoryAndEnabler.class.getDeclaredField("j");
			}
			
			field.setAccessible(true);
			return (Boolean) field.get(this);
		}
		catch (Exception ex)
		{
			throw new IvyFieldAccessException("Could not access the state 'showHighLightColorWhenDisabled' of the super object.", ex);
		}
	}
		
	@Override
	protected void postInitializeState()
	{
		// The flag is set before the superclass hook runs, so a call to setEnabled made from
		// inside super.postInitializeState already rebuilds the map instead of being ignored.
		fInitialized = true;
		super.postInitializeState();
		updateErrorMap();
		// Calling super.setEnabled bypasses the overridden setEnabled, so the map just built is
		// not rebuilt a second time.
		super.setEnabled(true);
		getSession().addDirtyDataOwner(this);
	}
	
	public void setIvyErrorObject(IvyErrorObject error)
	{
		if (isInitialized())
		{
			fMandatoryErrorObject = error;
			updateErrorMap();
			getSession().addDirtyDataOwner(this);
		}
	}
	
	/**
	 * Returns an <code>IvyErrorObject</code> for the passed <code>uiComponent</code>.
	 * 
	 * @param uiComponent never <code>null</code>.
	 * @return The {@link IvyErrorObject} for <code>uiComponent</code> if its mandatory 
	 * condition is not fulfilled, <code>null</code> otherwise.
	 */
	public IvyErrorObject getError(UIComponent uiComponent)
	{
		// Prefers the cached entry; on a miss the error is derived live from isMandatoryEnabling.
		// For example, a component with id 7 that is absent from the map but now reports false
		// gets a new error created for id 7 from the template.
		IvyErrorObject ivyErrorObject = fErrorMap.get(uiComponent.getId());
		if (ivyErrorObject == null)
		{
			if (uiComponent instanceof IMandatoryEnablingSource)
			{
				IMandatoryEnablingSource enablingSource = (IMandatoryEnablingSource) uiComponent;
				if (!enablingSource.isMandatoryEnabling())
				{
					Integer id = ((UIProxy) enablingSource).getId();
					ivyErrorObject = IvyErrorObject.create(id.intValue(), getIvyErrorObject());
				}
			}
		}
		return ivyErrorObject;
	}
	
	IvyErrorObject getIvyErrorObject()
	{
		return fMandatoryErrorObject;
	}

	@Override
	public void setEnabled(boolean state)
	{
		if (isInitialized())
		{
			updateErrorMap();
			super.setEnabled(state);
			getSession().addDirtyDataOwner(this);
		}
	}
	
	private void updateErrorMap()
	{
		// Clearing first drops sources that have since become satisfied; only unsatisfied ones are
		// re-added.
		fErrorMap.clear();
		for (Object object : getEnablingSources()) 
		{
			if (object instanceof IMandatoryEnablingSource)
			{
				IMandatoryEnablingSource enablingSource = (IMandatoryEnablingSource) object;
				if (!enablingSource.isMandatoryEnabling()) 
				{
					Integer id = ((UIProxy) enablingSource).getId();
					IvyErrorObject error = IvyErrorObject.create(id.intValue(), getIvyErrorObject());
					fErrorMap.put(id, error);
				}				
			}
		}
	}
	
	@Override
	public void flushDirtyData()
	{
		// Sends the whole map rather than only the entries that changed.
		invokeULC("setErrorMap", new Object[] {fErrorMap});
	}
	
	public boolean isBackgroundFeedback()
	{
		return fBackgroundFeedback;
	}
	
	public void setBackgroundFeedback(boolean backgroundFeedback)
	{
		fBackgroundFeedback = backgroundFeedback;
	}
}

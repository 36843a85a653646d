/*
 * Server half of the validation manager: extends the framework's default error manager with a
 * mandatory-field manager, builds macro-expanded error objects for widgets, and merges framework
 * errors with mandatory errors on lookup. Its colors, border, mandatory error and flags come from
 * a ValidationManagerAdvisor at construction and are uploaded to the client peer together with the
 * mandatory manager. Error maps arriving through the dispatcher go to the framework first and then
 * to this manager's listeners, and mandatory-map changes reach the same listeners through
 * propertyChange.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;
import ch.veltavan.ivy.ulc.client.validation.UIYDefaultRichDialogValidatorManager;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCDefaultErrorManager;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.ErrorObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ULCYDefaultValidatorManager extends ULCDefaultErrorManager implements IValidatorManager, PropertyChangeListener
{
	/**
	 * Property name of the events fired after the dispatcher receives a new error map.
	 */
	public static final String PROPERTY_ERROR_MAP = "errorMap";
	private ULCYMandatoryManager fMandatoryEnabler;
	/**
	 * Receives both error-map events and mandatory-map events relayed from the mandatory manager;
	 * the list allows duplicates, so a listener added twice is notified twice.
	 */
	private List<PropertyChangeListener> fListeners = new ArrayList<PropertyChangeListener>();
	private boolean fBackgroundFeedback;
	private boolean fShowHighLightColorWhenDisabled;
	
	public static ULCYDefaultValidatorManager createValidationManager(ValidationManagerAdvisor advisor)
	{
		return new ULCYDefaultValidatorManager(advisor);
	}
	
	/**
	 * Private; instances come from createValidationManager. The manager registers itself on the
	 * mandatory manager so that mandatory-map changes are forwarded to its own listeners.
	 */
	private ULCYDefaultValidatorManager(ValidationManagerAdvisor advisor)
	{
		// Starts with an empty raw error map and takes the error color and border from the
		// advisor; the border is null unless the advisor's setter was called.
		super(new HashMap(), advisor.getErrorColor(), advisor.getErrorBorder());
		fMandatoryEnabler = new ULCYMandatoryManager();
		fMandatoryEnabler.setHighLightColor(advisor.getMandatoryColor());
		fMandatoryEnabler.addPropertyChangeListener(this);
		fMandatoryEnabler.setIvyErrorObject(advisor.getMandatoryError());
		fBackgroundFeedback = advisor.getBackgroundFeedback();
		fShowHighLightColorWhenDisabled = advisor.getShowHighLightColorWhenDisabled();
	}
	
	@Override
	protected String typeString()
	{
		// Names the client peer class that pairs with this server object.
		return UIYDefaultRichDialogValidatorManager.class.getName();
	}

	@Override
	public ULCAbstractErrorManager getULCErrorManager()
	{
		return this;
	}
	
	@Override
	public void observe(IMandatoryable component)
	{
		// Only components that are mandatory at the time of the call are added, each at most once.
		// A component made mandatory later must be observed again, and one made optional is not
		// removed here.
		if (component.isMandatory() && !fMandatoryEnabler.getEnablers().contains(component))
		{
			fMandatoryEnabler.add(component);			
		}
	}
	
	@Override
	protected void uploadStateUI()
	{
		super.uploadStateUI();
		// Sends the mandatory manager and both display flags after the framework's own state.
		setStateUI("mandatoryEnabler", fMandatoryEnabler);
		setStateUI("backgroundFeedback", fBackgroundFeedback);
		setStateUI("showHighLightColorWhenDisabled", fShowHighLightColorWhenDisabled);
	}	

	@SuppressWarnings("deprecation")
	public void showErrorMessage(ULCComponent widget, String message, Serializable illegalValue)
	{
		IMacroExpandBridge macroExpandBridge = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
		// Expands macros in the message before building the error object keyed by the widget id.
		IvyErrorObject error = IvyErrorObject.createServerSide(widget.getId(), macroExpandBridge.macroExpand(message), illegalValue);		
		super.showError(widget, error);	
	}
	
	public void clearErrorMessage(ULCComponent widget)
	{
		// Clears by passing a null error to the framework's showError.
		super.showError(widget, null);
	}	

	/**
	 * Sends each listener its own event, with a null old value and the raw error map as new value.
	 */
	private void firePropertyChanged(String propertyName, @SuppressWarnings("rawtypes") Map errorMap)
	{
		for (PropertyChangeListener listener : fListeners)
		{
			listener.propertyChange(new PropertyChangeEvent(this, propertyName, null, errorMap));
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

	public IvyErrorObject getError(ULCComponent component)
	{
		// A framework error takes precedence; only when there is none is the mandatory manager's
		// error returned, which may itself be null.
		ErrorObject error = super.getError(component);
		if (error == null)
		{
			return fMandatoryEnabler.getError(component);
		}
		return createIvyErrorObject(component, error);
	}

	/**
	 * Converts a framework error: an IvyErrorObject is returned as is. For an IValidatable
	 * component, the component's own validation message replaces the text, while code, illegal
	 * value and parameter tail are kept. Any other error is wrapped with the component id. A null
	 * component throws even when the error is null, because that check runs first.
	 */
	private static IvyErrorObject createIvyErrorObject(ULCComponent ulcComponent, ErrorObject error)
	{
		if (ulcComponent == null)
		{
			throw new IllegalArgumentException("Parameter component must not be null");
		}
		if (error == null)
		{
			return null;
		}
		if (error instanceof IvyErrorObject)
		{
			return (IvyErrorObject)error;
		}
		else {
			if (ulcComponent instanceof IValidatable )
			{
				IValidatable validatableNode = (IValidatable)ulcComponent;
				String message = validatableNode.getValidationErrorMessage();
				return new IvyErrorObject(ulcComponent.getId(), message, 
						error.getCode(), error.getIllegalValue(), IvyErrorObject.parameterTail(error.getParameter()));
			}
		}
		return new IvyErrorObject(ulcComponent.getId(), error);
	}

	/**
	 * Replaces the framework dispatcher so that incoming error maps also notify this manager's
	 * listeners.
	 */
	protected IDispatcher createDispatcher()
	{
		return new DefaultRichDialogValidatorDispatcher();
	}
	
	public class DefaultRichDialogValidatorDispatcher extends ULCProxy.ULCProxyDispatcher implements IDispatcher
	{
		/**
		 * Framework dispatcher to which setErrorMap hands the actual error map update.
		 */
		ULCAbstractErrorManager.ULCAbstractErrorManagerDispatcher parentDispatcher;

		public DefaultRichDialogValidatorDispatcher()
		{
			super(ULCYDefaultValidatorManager.this);
			this.parentDispatcher = new ULCAbstractErrorManager.ULCAbstractErrorManagerDispatcher(ULCYDefaultValidatorManager.this);
		}

		public final void setErrorMap(@SuppressWarnings("rawtypes") Map errorMap)
		{
			// Listeners are told only after the framework dispatcher has handled the map.
			parentDispatcher.setErrorMap(errorMap);
			firePropertyChanged(PROPERTY_ERROR_MAP, errorMap);
		}
	}

	@Override
	public void setMandatoryError(IvyErrorObject ivyErrorObject)
	{
		// Replaces the error object used for mandatory fields; the mandatory manager also records
		// it as client state.
		fMandatoryEnabler.setIvyErrorObject(ivyErrorObject);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		for (PropertyChangeListener listener : fListeners)
		{
			listener.propertyChange(evt);
		}
	}
}

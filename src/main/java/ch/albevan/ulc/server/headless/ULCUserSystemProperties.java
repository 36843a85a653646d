/*
 * Server-side proxy that asks the client UI for its system properties and keeps the values that
 * come back. The constructor uploads the proxy, and retrieveUserSystemProperties sends a
 * "getUserSystemProperties" request to the UI. The reply is turned into a
 * UserSystemPropertiesEvent by the dispatcher, whose methods forward to the protected create and
 * process methods. Processing first copies the event's map into fUserSystemProperties and then
 * dispatches the event to the registered listeners.
 */
package ch.albevan.ulc.server.headless;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;

/**
 * a proxy object to retrieve user system properties from client
 * 
 * 
 * the properties returned by the UI are stored in this object
 * 
 */
public class ULCUserSystemProperties extends ULCProxy {

	private static final long serialVersionUID = -4116002757508748101L;

	/**
	 * Holds the most recent reply; it stays empty until the first event is processed.
	 */
	private HashMap<String, String> fUserSystemProperties = new HashMap<String, String>();

	/**
	 * constructor of the UserSystemProperty-Class it will be uploading in an empty
	 * variant
	 */
	public ULCUserSystemProperties() {
		super();
		// upload() runs after super() so the proxy is set up before any invokeUI call is sent.
		upload();
	}

	@Override
	protected String typeString() {
		// Names the client-side counterpart class; it has to match the client class.
		return "ch.albevan.ulc.client.headless.UIUserSystemProperties";
	}

	/**
	 * requests the user system properties from the client
	 */
	public void retrieveUserSystemProperties() {
		// Returns nothing itself; the properties arrive later through
		// processUserSystemPropertiesEvent.
		invokeUI("getUserSystemProperties");
	}

	/**
	 * Sets the retrieved properties to the UserSystemProperties
	 */
	public void setUserSystemProperties(HashMap<String, String> props) {
		// Clearing before putAll replaces the old entries instead of merging, so a key absent from
		// the new map disappears.
		fUserSystemProperties.clear();
		fUserSystemProperties.putAll(props);
	}

	public HashMap<String, String> getUserSystemProperties() {
		// Returns the internal map itself, so changes made by a caller alter the stored
		// properties.
		return fUserSystemProperties;
	}

	@Override
	public IDispatcher createDispatcher() {
		return new ULCUserSystemPropertiesDispatcher();
	}

	/**
	 * Each method delegates to the outer instance, so overriding the protected outer methods
	 * changes the dispatcher's behaviour too.
	 */
	protected class ULCUserSystemPropertiesDispatcher extends ULCProxyDispatcher {

		private static final long serialVersionUID = 5101810239626708741L;

		protected ULCUserSystemPropertiesDispatcher() {
			super(ULCUserSystemProperties.this);
		}

		public final UserSystemPropertiesEvent createUserSystemPropertiesEvent(HashMap<String, String> dataMap) {
			return ULCUserSystemProperties.this.createUserSystemPropertiesEvent(dataMap);
		}

		public final void processUserSystemPropertiesEvent(String eventCategory, String listenerMethodName,
				UserSystemPropertiesEvent event) {
			ULCUserSystemProperties.this.processUserSystemPropertiesEvent(eventCategory, listenerMethodName, event);
		}

		public final Class<?> getUserSystemPropertiesListenerClass() {
			return ULCUserSystemProperties.this.getUserSystemPropertiesListenerClass();
		}
	}

	/**
	 * UserSystemPropertiesEvent class.
	 */
	public static class UserSystemPropertiesEvent extends EventObject {

		private static final long serialVersionUID = 6714482963220972838L;

		/**
		 * cache for the retrieved results
		 */
		private HashMap<String, String> fSystemProperties;

		/**
		 * Constructs a new UserSystemPropertiesEvent.
		 * 
		 * @param source
		 *          the source of the event
		 */
		public UserSystemPropertiesEvent(Object source, HashMap<String, String> sysProps) {

			super(source);

			this.fSystemProperties = sysProps;
		}

		public HashMap<String, String> getSystemProperties() {
			return fSystemProperties;
		}
	}

	public interface UserSystemPropertiesListener extends EventListener {
		void userProperties(UserSystemPropertiesEvent e);
	}

	protected Class<?> getUserSystemPropertiesListenerClass() {
		return UserSystemPropertiesListener.class;
	}

	protected UserSystemPropertiesEvent createUserSystemPropertiesEvent(HashMap<String, String> sysProps) {
		return new UserSystemPropertiesEvent(this, sysProps);
	}

	public void addUserSystemPropertiesListener(UserSystemPropertiesListener l) {
		// Add and remove must use the same category string, or removal will not find the listener.
		addListener("userSystemProperties", l);
	}

	public void removeUserSystemPropertiesListener(UserSystemPropertiesListener l) {
		removeListener("userSystemProperties", l);
	}

	protected void processUserSystemPropertiesEvent(String eventCategory, String listenerMethodname,
			UserSystemPropertiesEvent event) {
		// The map is stored before dispatching, so listeners calling getUserSystemProperties
		// already see the new values.
		setUserSystemProperties(event.getSystemProperties());
		dispatchEvent(eventCategory, listenerMethodname, event);
	}
}

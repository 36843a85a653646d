package ch.albevan.ulc.server.headless;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Class for create and delete directory in usr_temp folder
 * 
 */
public class ULCTempFileDirectoryManager extends ULCProxy {

	private static final long serialVersionUID = -8517079719283400730L;

	/**
	 * the path in usr.Temp user
	 */
	private String fDirectoryPath = "";

	/**
	 * the path in usr.Temp of the existing dir
	 */
	private String fRightCreatedDirectoryPath = "";

	/**
	 * flag which checks if the directory exists
	 */
	boolean fTempDirExists;

	public ULCTempFileDirectoryManager() {
		super();
		fTempDirExists = false;
		upload();
		// The path is passed to the client peer as its creation state. With this constructor the
		// path is "".
		createStateUI(new Object[] {fDirectoryPath});
	}

	public ULCTempFileDirectoryManager(String dirPath) {
		super();
		fTempDirExists = false;
		upload();
		// The path is assigned before createStateUI, so the client receives dirPath rather than
		// "".
		fDirectoryPath = dirPath;
		createStateUI(new Object[] {fDirectoryPath});
	}

	@Override
	protected String typeString() {
		return "ch.albevan.ulc.client.headless.UITempFileDirectoryManager";
	}

	/**
	 * sets the directory path, and reflects the change to UI
	 * 
	 * @param directoryPath
	 *          the new directory path
	 */
	public void setDirectoryPath(String directoryPath) {
		fDirectoryPath = directoryPath;
		invokeUI("setDirectoryPath", new Object[] {fDirectoryPath});
	}

	/**
	 * sets the directory path, and reflects the change to UI
	 * 
	 * @param directoryPath
	 *          the new directory path
	 */
	public void makeDirectory(String directoryPath) {
		// This sends the same setDirectoryPath call as setDirectoryPath. Any answer from the
		// client comes only through a TempFileDirectoryManagerEvent.
		fDirectoryPath = directoryPath;
		invokeUI("setDirectoryPath", new Object[] {fDirectoryPath});
	}


	/**
	 * deletes the directory path, and reflects the change to UI
	 * 
	 * @param directoryPath
	 *          the new directory path
	 */
	public void deleteDirectory(String directoryPath) {
		// The stored path is overwritten, so getDirectoryPath afterwards returns the path passed
		// here.
		fDirectoryPath = directoryPath;
		invokeUI("deleteDirectory", new Object[] {fDirectoryPath});
	}
	
	/**
	 * deletes all files and folders under the specified directory path
	 * 
	 * @param directoryPath
	 *          the new directory path
	 */
	public void deleteAllUnderDirectory(String directoryPath) {
		// The stored path is overwritten here too, and the client is asked with the name
		// "deleteAllUnderTempPath".
		fDirectoryPath = directoryPath;
		invokeUI("deleteAllUnderTempPath", new Object[] {fDirectoryPath});
	}

	/**
	 * direct way to get the directory-path as a string
	 * 
	 * @return the directory path
	 */
	public String getDirectoryPath() {
		return fDirectoryPath;
	}

	/**
	 * determines whether the dir exists in usr_temp
	 * 
	 * @return true - if it is
	 */
	public boolean isTempDirExists() {
		return fTempDirExists;
	}

	/**
	 * determines whether the dir exists or it is just an answer
	 * 
	 * @param dirExists
	 *          true if the dir exists
	 */
	private void setTempDirExists(boolean dirExists) {
		fTempDirExists = dirExists;
	}

	/**
	 * direct way to get the passed directory-path as a string
	 * 
	 * @return the path as string
	 */
	public String getRightCreatedDirectoryPath() {
		// This is "" until the client has sent an event, and after that it is the path from the
		// latest event.
		return fRightCreatedDirectoryPath;
	}

	/**
	 * do not use it explicitly
	 * 
	 * @param rightCreatedDirectoryPath
	 *          the new directory path
	 */
	public void setRightCreatedDirectoryPath(String rightCreatedDirectoryPath) {
		// Every incoming event overwrites this value, so a value set here lasts only until the
		// next one.
		fRightCreatedDirectoryPath = rightCreatedDirectoryPath;
	}

	@Override
	public IDispatcher createDispatcher() {
		return new ULCTempFileDirectoryManagerDispatcher();
	}

	protected class ULCTempFileDirectoryManagerDispatcher extends ULCProxyDispatcher {

		private static final long serialVersionUID = 5101810239626708741L;

		protected ULCTempFileDirectoryManagerDispatcher() {
			super(ULCTempFileDirectoryManager.this);
		}

		public final TempFileDirectoryManagerEvent createTempFileDirectoryManagerEvent(boolean tempDirExists,
				String pathInTemp) {
			return ULCTempFileDirectoryManager.this.createTempFileDirectoryManagerEvent(tempDirExists, pathInTemp);
		}

		public final void processTempFileDirectoryManagerEvent(String eventCategory, String listenerMethodName,
				TempFileDirectoryManagerEvent event) {
			ULCTempFileDirectoryManager.this.processTempFileDirectoryManagerEvent(eventCategory, listenerMethodName,
					event);
		}

		public final Class<?> getTempFileDirectoryManagerListenerClass() {
			return ULCTempFileDirectoryManager.this.getTempFileDirectoryManagerListenerClass();
		}

	}

	/**
	 * TempFileDirectoryManagerEvent class.
	 */
	public static class TempFileDirectoryManagerEvent extends EventObject {

		private static final long serialVersionUID = 6714482963220972838L;

		/**
		 * whether the dir was successfully created or not
		 */
		private boolean tempDirExists;

		/**
		 * the path created in usr.Temp
		 */
		private String fPathInTemp;

		/**
		 * Constructs a new TempFileDirectoryManagerEvent.
		 * 
		 * @param source
		 *          the source of the event
		 */
		public TempFileDirectoryManagerEvent(Object source, boolean dirExists, String pathInTemp) {

			super(source);

			tempDirExists = dirExists;
			fPathInTemp = pathInTemp;

		}

		public boolean getTempDirExists() {
			return tempDirExists;
		}

		public String getPathInTemp() {
			return fPathInTemp;
		}
	}

	protected Class<?> getTempFileDirectoryManagerListenerClass() {
		return TempFileDirectoryManagerListener.class;
	}

	protected TempFileDirectoryManagerEvent createTempFileDirectoryManagerEvent(boolean dirExists, String pathInTemp) {
		return new TempFileDirectoryManagerEvent(this, dirExists, pathInTemp);
	}

	public void addTempFileDirectoryManagerListener(TempFileDirectoryManagerListener l) {
		// Listeners get events dispatched under the category "tempFileDirectoryManager".
		addListener("tempFileDirectoryManager", l);
	}

	public void removeTempFileDirectoryManagerListener(TempFileDirectoryManagerListener l) {
		removeListener("tempFileDirectoryManager", l);
	}

	public interface TempFileDirectoryManagerListener extends EventListener {
		void tempDirExists(TempFileDirectoryManagerEvent e);
	}

	protected void processTempFileDirectoryManagerEvent(String eventCategory, String listenerMethodname,
			TempFileDirectoryManagerEvent event) {

		// Both fields are updated before listeners run, so listeners reading this proxy already
		// see the new values.
		setTempDirExists(event.getTempDirExists());
		setRightCreatedDirectoryPath(event.getPathInTemp());

		dispatchEvent(eventCategory, listenerMethodname, event);
	}

}

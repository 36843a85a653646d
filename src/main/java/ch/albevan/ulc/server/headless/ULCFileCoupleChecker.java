package ch.albevan.ulc.server.headless;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Adler32;

/**
 * the class to compare file checksums of client and server
 * 
 * 
 */
public class ULCFileCoupleChecker extends ULCProxy {

	private static final long serialVersionUID = 7186277990341478104L;

	private Map<String, Long> fileChecksumMap = new HashMap<String, Long>();

	/**
	 * the map with the "just collected" client checksums
	 */
	private Map<String, Long> fFileChecksumMapChanges = new HashMap<String, Long>();

	public ULCFileCoupleChecker() {
		super();
		// The proxy is uploaded at construction so later invokeUI calls have a client peer.
		upload();
	}

	@Override
	public String typeString() {
		// This must name the client-side class exactly, because the client peer is created from
		// this string.
		return "ch.albevan.ulc.client.headless.UIFileCoupleChecker";
	}

	@Override
	public void uploadStateUI() {
		super.uploadStateUI();
		// The timer is set every time the state is uploaded, after the superclass has sent its
		// state.
		invokeUI("setTimer");
	}

	/**
	 * Sets the timer in the UI
	 */
	public void setClientTimer() {
		invokeUI("setTimer");
	}

	/**
	 * Starts a client timer
	 */
	public void startClientTimer() {
		invokeUI("startTimer");
	}

	/**
	 * Restarts a client timer
	 */
	public void restartClientTimer() {
		invokeUI("restartTimer");
	}

	/**
	 * Stops a client timer
	 */
	public void stopClientTimer() {
		invokeUI("stopTimer");
	}

	/**
	 * Resets the check period of the client filechecker
	 */
	public void resetCheckPeriod(int period) {
		invokeUI("resetCheckPeriod", new Object[] {period});
	}

	/**
	 * Request for list of checksums of different files, made in the client side.
	 * It comes in a special direction - from here up to a client's filechecker
	 */
	public void getClientFilesChecksum(String[] filenames) {
		// Nothing is returned here. The checksums arrive later as a ReturnFilesChecksumsEvent.
		invokeUI("getFilesChecksums", new Object[] {filenames});
	}

	/**
	 * produces the Checksum (adler32) on a file - separate function which is
	 * usable from outside
	 * 
	 * @param file
	 *          the file
	 * @return the resulting checksum as long
	 */
	public Long getAdler32(File file) {
		Adler32 checksum = new Adler32();
		checksum.reset();
		try (InputStream in = new FileInputStream(file)) {
			final int size = 1024;
			byte[] b = new byte[size];

			// read returns -1 at end of file, which ends the loop. An empty file gives the Adler32
			// start value 1.
			for (int read; (read = in.read(b)) >= 0;) {
				checksum.update(b, 0, read);
			}
		} catch (IOException e) {
			// ignored, the checksum of the bytes read so far is returned
		}
		return checksum.getValue();
	}

	/**
	 * saves into it and reflects the changes to UI in client
	 * 
	 * @param newMap
	 *          map to set
	 */
	public void setFileChecksumMap(Map<String, Long> newMap) {
		// The map is replaced, not merged. Passing the map from getFileChecksumMap would be
		// cleared before it is copied, and a null map throws at putAll.
		fileChecksumMap.clear();
		fileChecksumMap.putAll(newMap);
		invokeUI("setServerFilesChecksumMap", new Object[] {fileChecksumMap});
	}

	/**
	 * saves changes into it
	 * 
	 * 
	 * @param newMap
	 *          map to save
	 */
	public void setFileChecksumMapChanges(Map<String, Long> newMap) {
		fFileChecksumMapChanges.clear();
		fFileChecksumMapChanges.putAll(newMap);
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller alter what this proxy holds.
	 */
	public Map<String, Long> getFileChecksumMap() {
		return fileChecksumMap;
	}

	/**
	 * just last change, i.e. map contains files which changed from previous
	 * checking (added, removed, amended)
	 * 
	 * @return the map of the last changes
	 */
	public Map<String, Long> getLastFileChecksumMapChanges() {
		return fFileChecksumMapChanges;
	}

	@Override
	public IDispatcher createDispatcher() {
		return new ULCFileCoupleCheckerDispatcher();
	}

	/**
	 * Each method only forwards to the protected method of the outer proxy, so subclasses override
	 * those instead of the dispatcher.
	 */
	protected class ULCFileCoupleCheckerDispatcher extends ULCProxyDispatcher {

		private static final long serialVersionUID = 5101810239626708741L;

		protected ULCFileCoupleCheckerDispatcher() {
			super(ULCFileCoupleChecker.this);
		}

		public final ReturnFilesChecksumsEvent createReturnFilesChecksumsEvent(Map<String, Long> filesChecksum) {
			return ULCFileCoupleChecker.this.createReturnFilesChecksumsEvent(filesChecksum);
		}

		public final void processReturnFilesChecksumsEvent(String eventCategory, String listenerMethodName,
				ReturnFilesChecksumsEvent event) {
			ULCFileCoupleChecker.this.processReturnFilesChecksumsEvent(eventCategory, listenerMethodName, event);
		}

		public final Class<?> getReturnFilesChecksumsListenerClass() {
			return ULCFileCoupleChecker.this.getReturnFilesChecksumsListenerClass();
		}

	}

	/**
	 * Event which transports returned client files checksums
	 * 
	 * 
	 */
	public static class ReturnFilesChecksumsEvent extends EventObject {
		private static final long serialVersionUID = 3565673126664704791L;

		private Map<String, Long> fFilesChecksum;

		public ReturnFilesChecksumsEvent(Object source, Map<String, Long> filesChecksum) {
			super(source);
			this.fFilesChecksum = filesChecksum;
		}

		public Map<String, Long> getFilesChecksums() {
			return fFilesChecksum;
		}

	}

	protected Class<?> getReturnFilesChecksumsListenerClass() {
		return ReturnFilesChecksumsListener.class;
	}

	protected ReturnFilesChecksumsEvent createReturnFilesChecksumsEvent(Map<String, Long> filesChecksums) {
		return new ReturnFilesChecksumsEvent(this, filesChecksums);
	}

	public void addReturnFilesChecksumsListener(ReturnFilesChecksumsListener l) {
		// Listeners get events dispatched under the category "returnFilesChecksums".
		addListener("returnFilesChecksums", l);
	}

	public void removeReturnFilesChecksumsListener(ReturnFilesChecksumsListener l) {
		removeListener("returnFilesChecksums", l);
	}

	public interface ReturnFilesChecksumsListener extends EventListener {
		void filesChecksum(ReturnFilesChecksumsEvent e);
	}

	protected void processReturnFilesChecksumsEvent(String eventCategory, String listenerMethodname,
			ReturnFilesChecksumsEvent event) {
		// The changes are stored before listeners run, so a listener can read them through
		// getLastFileChecksumMapChanges.
		setFileChecksumMapChanges(event.getFilesChecksums());
		dispatchEvent(eventCategory, listenerMethodname, event);
	}

}

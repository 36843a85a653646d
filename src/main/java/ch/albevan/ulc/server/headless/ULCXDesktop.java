/*
 * Server-side proxy that drives a client-side desktop counterpart (the class named in typeString)
 * to open, edit, print, delete, mail or browse files, and receives that side's answers. Each
 * single-file action records the path in fClientFilePath, pushes it as the "selectedFile" state
 * and only then invokes the client method, so the state is in place when the client handles the
 * call. Answers come back through ULCXDesktopDispatcher. Editable, printable and exception replies
 * are stored in fields and then dispatched by ULC listener category. Directory listings go to a
 * locally kept listener list, and delete results are only logged.
 */
package ch.albevan.ulc.server.headless;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.apache.log4j.Logger;

public class ULCXDesktop extends ULCProxy {
	private static final Logger LOGGER = Logger.getLogger(ULCXDesktop.class);

	private static final String SELECTED_FILE = "selectedFile";
	/**
	 * Regex for list separators: a comma or a semicolon splits recipient and attachment lists.
	 */
	private static final String DELIMITER = "[,;]";
	
	private static final long serialVersionUID = 2077892059949272893L;
	
	/**
	 * Path of the last file passed to a single-file action; empty until the first such call, and
	 * deleteFile does not change it.
	 */
	private String fClientFilePath;
	private boolean fIsFileEditable;
	private boolean fIsFilePrintable;
	/**
	 * Fired by fireDirectoryInfoReturnedEvent itself rather than through ULC's category-based
	 * addListener/dispatchEvent.
	 */
	private List<GetDirectoryInfoListener> fFilesListReturnedListeners;
	private String fExceptionMessage;

	public ULCXDesktop () {
		super();
		fClientFilePath = "";
		fFilesListReturnedListeners = new ArrayList<GetDirectoryInfoListener>();
		fExceptionMessage = "";
		// Uploads the proxy during construction, so the client counterpart exists before any
		// invokeUI call made on this instance.
		upload();
	}
	
	@Override
	public String typeString() {
		return "ch.albevan.ulc.client.headless.UIXDesktop";
	}
	
	public void editFile(File file) {
		setClientFilePath(file);
		setStateUI(SELECTED_FILE, file.getPath());
		invokeUI("edit");
	}
	
	public void openFile(File file) {
		setClientFilePath(file);
		// The path state is set before the invoke so the client sees this file, not the previous
		// one, when it runs "open".
		setStateUI(SELECTED_FILE, file.getPath());
		invokeUI("open");
	}
	
	/**
	 * A true setReadOnly selects the client method "openReadOnly"; false behaves exactly like
	 * openFile(File).
	 */
	public void openFile(File file, boolean setReadOnly) {
		setClientFilePath(file);
		setStateUI(SELECTED_FILE, file.getPath());
		if (setReadOnly) {
			invokeUI("openReadOnly");
		}
		else {
			invokeUI("open");
		}
	}
	
	/**
	 * Sends the path as a one-element argument array without touching fClientFilePath or the
	 * "selectedFile" state; the client's outcome comes back through fileDeleted.
	 */
	public void deleteFile(String fileToDeletePath) {
		Object[] filesToDeletePaths = {fileToDeletePath};
		invokeUI("deleteFile", filesToDeletePaths);
	}
	
	/**
	 * Reached from the dispatcher with the client's delete result; it only logs.
	 */
	public void fileDeleted(String filePath, boolean deleted) {
		if (deleted) {
			LOGGER.info("The file " + filePath + " was successfully deleted at client side.");
		}
		else
			LOGGER.info("The file " + filePath + " could not be deleted at client side.");
	}
	
	/**
	 * Starts an asynchronous query: the answer arrives later in processIsFileEditableReturnEvent,
	 * so getIsFileEditable read right after this call still holds the previous reply (false before
	 * any reply).
	 */
	public void isFileEditable(File file) {
		setClientFilePath(file);
		setStateUI(SELECTED_FILE, file.getPath());
		invokeUI("isEditable");
	}

	public void isFilePrintable(File file) {
		setClientFilePath(file);
		setStateUI(SELECTED_FILE, file.getPath());
		invokeUI("isPrintable");
	}

	public void print(File file) {
		setClientFilePath(file);
		setStateUI(SELECTED_FILE, file.getPath());
		invokeUI("print");
	}
	
	public void mail() {
		invokeUI("mail");
	}
	
	// Appends ";" unless the list already ends with ";" or ","; blank input is returned trimmed.
	private String putDelimiterAtEnd(String contactMails) {
		if (contactMails == null) {
			return null;
		}
		if (contactMails.trim().equals("")) {
			return contactMails.trim();
		}
		if (contactMails.lastIndexOf(';') != (contactMails.length() -1) && (contactMails.lastIndexOf(',') != (contactMails.length() -1))) {
			contactMails += ";";
		}
		return contactMails;
	}
	
	public void mailMessage(String subject, String messageBody, String to, String cc, String bcc, String attachments) {
		ArrayList<String> toList = new ArrayList<String>();
		ArrayList<String> ccList = new ArrayList<String>();
		ArrayList<String> bccList = new ArrayList<String>();
		ArrayList<String> attArray = new ArrayList<String>();
		
		Scanner sc = new Scanner(putDelimiterAtEnd(to)).useDelimiter(DELIMITER);
		while (sc.hasNext()) {
			toList.add(sc.next().trim());
		}
		sc = new Scanner(putDelimiterAtEnd(cc)).useDelimiter(DELIMITER);
		while (sc.hasNext()) {
			ccList.add(sc.next().trim());
		}
		sc = new Scanner(putDelimiterAtEnd(bcc)).useDelimiter(DELIMITER);
		while (sc.hasNext()) {
			bccList.add(sc.next().trim());
		}
		sc = new Scanner(putDelimiterAtEnd(attachments)).useDelimiter(DELIMITER);
		while (sc.hasNext()) {
			attArray.add(sc.next().trim());
		}
		
		// Positional array sent as the "message" state: subject, body, then the to, cc, bcc and
		// attachment lists, in that fixed order.
		Object[] mailFields = {subject, messageBody, toList, ccList, bccList, attArray};
		setStateUI("message", mailFields);
		
		// Invoked after the state is set, so the client reads the complete message.
		invokeUI("mailMessage");
	}
	
	public void browse(String url) {
		invokeUI("browse", new Object[] { url });
	}
	
	public void setClientFilePath(File file) {
		fClientFilePath = file.getPath();
	}


	public String getClientFilePath() {
		return fClientFilePath;
	}


	public boolean getIsFileEditable() {
		return fIsFileEditable;
	}


	private void setFileEditable(boolean isFileEditable) {
		fIsFileEditable = isFileEditable;		
	}

	public boolean getIsFilePrintable() {
		return fIsFilePrintable;
	}


	private void setFilePrintable(boolean isFilePrintable) {
		fIsFilePrintable = isFilePrintable;
	}
	
	/**
	 * Asynchronous request; the listing and write flag come back through the dispatcher into
	 * getDirectoryInfoReturned.
	 */
	public void getDirectoryInfoUnderPath(String dirPath) {
		invokeUI("getDirectoryInfo", new String[] { dirPath });
	}

	public void getDirectoryInfoReturned(String[] filesPaths, boolean writeRight) {
		// Packs the reply in the layout DirectoryInfoReturnedEvent expects: index 0 holds the
		// paths, index 1 the write flag autoboxed to Boolean.
		Object[] params = {filesPaths, writeRight};
		fireDirectoryInfoReturnedEvent(params);
	}
	
	public void setExceptionMessage(String exceptionMsg) {
		fExceptionMessage = exceptionMsg;
		LOGGER.info("EXCEPTION MESSAGE CAME " + fExceptionMessage);
	}
	
	public String getExceptionMessage() {
		return fExceptionMessage;
	}
	
	public static class DirectoryInfoReturnedEvent extends EventObject {
		private static final long serialVersionUID = -44807653068611309L;
		
		private String[] fFilesPaths;
		private boolean fWriteRight;

		/**
		 * A null or short array is tolerated: a missing or non-String[] first entry leaves the
		 * paths null, and a missing second entry leaves the write flag false. A present second
		 * entry must be a Boolean, because it is cast and unboxed.
		 */
		public DirectoryInfoReturnedEvent(Object source, Object[] paramsObject) {
			super(source);
			fWriteRight = false;
			if (paramsObject != null) {
				if (paramsObject.length > 0) {
					if (paramsObject[0] instanceof String[]) {
						fFilesPaths = (String[]) paramsObject[0];
					}
				}
				if (paramsObject.length > 1) {
					fWriteRight = (Boolean) paramsObject[1];
				}
			}
		}
		
		public String[] getReturnedFilesPaths() {
			return fFilesPaths;
		}

		public boolean getWriteRight() {
			return fWriteRight;
		}

	}
	
	/**
	 * Because this interface extends ActionListener, implementors must also provide
	 * actionPerformed, although only directoryInfoReturned is called here.
	 */
	public interface GetDirectoryInfoListener extends ActionListener {
		void directoryInfoReturned(DirectoryInfoReturnedEvent event);
	}
	
	public synchronized void addGetDirectoryInfoListener(
			GetDirectoryInfoListener listener) {
		fFilesListReturnedListeners.add(listener);
	}

	public synchronized void removeGetDirectoryInfoListener(
			GetDirectoryInfoListener listener) {
		fFilesListReturnedListeners.remove(listener);
	}

	/**
	 * Synchronized like add and remove, so the list is not changed by another thread while
	 * listeners are being called; listeners run on the caller's thread in registration order.
	 */
	private synchronized void fireDirectoryInfoReturnedEvent(Object[] paramsObject) {
		DirectoryInfoReturnedEvent event = new DirectoryInfoReturnedEvent(this, paramsObject);
		Iterator<GetDirectoryInfoListener> i = fFilesListReturnedListeners.iterator();
		while (i.hasNext()) {
			i.next().directoryInfoReturned(event);
		}
	}

	@Override
	public IDispatcher createDispatcher() {
		  return new ULCXDesktopDispatcher();
	   }

	 /**
	  * ULC reaches the proxy only through this dispatcher. For each event category it uses the
	  * create…Event, process…Event and get…ListenerClass methods, and each method forwards to the
	  * enclosing ULCXDesktop.
	  */
	 protected class ULCXDesktopDispatcher extends ULCProxy.ULCProxyDispatcher {
         private static final long serialVersionUID = 8096165136035689620L;

         protected ULCXDesktopDispatcher() {
            super(ULCXDesktop.this);
         }

         public final IsFileEditableReturnEvent createIsFileEditableReturnEvent(boolean isFileEditable) {
            return ULCXDesktop.this.createIsFileEditableReturnEvent(isFileEditable);
         }

         public final void processIsFileEditableReturnEvent(String eventCategory, String listenerMethodName, IsFileEditableReturnEvent event) {
            ULCXDesktop.this.processIsFileEditableReturnEvent(eventCategory, listenerMethodName, event);
         }

         public final Class<?> getIsFileEditableReturnListenerClass() {
            return ULCXDesktop.this.getIsFileEditableReturnListenerClass();
         }
         
         public final IsFilePrintableReturnEvent createIsFilePrintableReturnEvent(boolean isFilePrintable){
        	 return ULCXDesktop.this.createIsFilePrintableReturnEvent(isFilePrintable);
         }
         
         public final void processIsFilePrintableReturnEvent(String eventCategory, String listenerMethodName, IsFilePrintableReturnEvent event){
        	 ULCXDesktop.this.processIsFilePrintableReturnEvent(eventCategory, listenerMethodName, event);
         }
         
         public final Class<?> getIsFilePrintableReturnListenerClass() {
            return ULCXDesktop.this.getIsFilePrintableReturnListenerClass();
         }
         
         public final OnDesktopExceptionEvent createOnDesktopExceptionEvent(String exceptionMsg){
        	return ULCXDesktop.this.createOnDesktopExceptionEvent(exceptionMsg);
         }
         
         public final void processOnDesktopExceptionEvent(String eventCategory, String listenerMethodName, OnDesktopExceptionEvent event){
        	 ULCXDesktop.this.processOnDesktopExceptionEvent(eventCategory, listenerMethodName, event);
         }
         
         public final Class<?> getOnDesktopExceptionListenerClass() {
         return ULCXDesktop.this.getOnDesktopExceptionListenerClass();
         }

         /**
          * Entry points for plain client callbacks that are not event categories; each forwards
          * unchanged.
          */
         public final void fileDeleted(String filePath, boolean deleted) {
            ULCXDesktop.this.fileDeleted(filePath, deleted);
         }

         public final void getDirectoryInfoReturned(String[] filesPaths, boolean writeRight) {
            ULCXDesktop.this.getDirectoryInfoReturned(filesPaths, writeRight);
         }
	 }
	 
	 public static class IsFileEditableReturnEvent extends EventObject {
         private static final long serialVersionUID = -8031104213513827877L;
         private boolean fIsFileEditable;

         public IsFileEditableReturnEvent(Object source, boolean isFileEditable) {
            super(source);
            this.fIsFileEditable = isFileEditable;
         }

         public boolean getIsFileEditable() {
            return fIsFileEditable;
         }
	 }
	 
	 protected Class<?> getIsFileEditableReturnListenerClass() {
		 return IsFileEditableReturnListener.class;
	 }
	 
	 protected IsFileEditableReturnEvent createIsFileEditableReturnEvent(boolean isFileEditable) {
        return new IsFileEditableReturnEvent(this, isFileEditable);
	}
	 
	 /**
	  * The category name "isFileEditableReturn" ties these listeners to the IsFileEditableReturn
	  * methods in the dispatcher.
	  */
	 public void addIsFileEditableReturnListener(IsFileEditableReturnListener listener) {
		 addListener("isFileEditableReturn", listener);
	 }
	 
	 public void removeIsFileEditableReturnListener(IsFileEditableReturnListener listener) {
		 removeListener("isFileEditableReturn", listener);
	 }
	 
	 protected void processIsFileEditableReturnEvent(String eventCategory, String listenerMethodname,
			 IsFileEditableReturnEvent event) {
		 // The flag is stored before dispatching, so listeners that call getIsFileEditable already
		 // see the new answer.
		 setFileEditable(event.getIsFileEditable());
		 dispatchEvent(eventCategory, listenerMethodname, event);
	 }
	 
	 public interface IsFileEditableReturnListener extends EventListener {
         void fileEditable(IsFileEditableReturnEvent event);
      }
	 
	 public static class IsFilePrintableReturnEvent extends EventObject {
         private static final long serialVersionUID = 3565673126664704791L;
        private boolean fIsFilePrintable;

         public IsFilePrintableReturnEvent(Object source, boolean isFilePrintable) {
            super(source);
            this.fIsFilePrintable = isFilePrintable;
         }

         public boolean getIsFilePrintable() {
            return fIsFilePrintable;
         }
	 }
	 
	 protected Class<?> getIsFilePrintableReturnListenerClass() {
		 return IsFilePrintableReturnListener.class;
	 }
	 
	protected IsFilePrintableReturnEvent createIsFilePrintableReturnEvent(boolean isFilePrintable) {
        return new IsFilePrintableReturnEvent(this, isFilePrintable);
	}
	public void addIsFilePrintableReturnListener(
			IsFilePrintableReturnListener listener) {
		// Registers under the "isFilePrintableReturn" category, matching the IsFilePrintableReturn
		// dispatcher methods.
		addListener("isFilePrintableReturn", listener);
	}
	public void removeIsFilePrintableReturnListener(
			IsFilePrintableReturnListener listener) {
		removeListener("isFilePrintableReturn", listener);
	}

	protected void processIsFilePrintableReturnEvent(String eventCategory,
			String listenerMethodname, IsFilePrintableReturnEvent event) {
		// Same order as for the editable reply: the flag is stored first, then listeners run.
		setFilePrintable(event.getIsFilePrintable());
		dispatchEvent(eventCategory, listenerMethodname, event);
		
	}

	public interface IsFilePrintableReturnListener extends EventListener {
         void filePrintable(IsFilePrintableReturnEvent event);
    }
	
	public static class OnDesktopExceptionEvent extends EventObject {
		 private static final long serialVersionUID = 3565673126664704791L;
		 private String fExceptionMessage;

	     public OnDesktopExceptionEvent(Object source, String exceptionMessage) {
	        super(source);
	        this.fExceptionMessage = exceptionMessage;
	     }

	     public String getDesktopExceptionMessage() {
	        return fExceptionMessage;
	     }
	 }
		 
	 protected Class<?> getOnDesktopExceptionListenerClass() {
		return OnDesktopExceptionListener.class;
	}
	 
	protected OnDesktopExceptionEvent createOnDesktopExceptionEvent(String exceptionMessage) {
        return new OnDesktopExceptionEvent(this, exceptionMessage);
	}
	
	public void addOnDesktopExceptionListener(OnDesktopExceptionListener listener) {
		// Registers under "onDesktopException", matching the OnDesktopException dispatcher
		// methods.
		addListener("onDesktopException", listener);
	}

	public void removeOnDesktopExceptionListener(OnDesktopExceptionListener listener) {
		removeListener("onDesktopException", listener);
	}

	protected void processOnDesktopExceptionEvent(String eventCategory,
			 String listenerMethodname, OnDesktopExceptionEvent event) {
		// The message is stored and logged through setExceptionMessage before listeners run, so
		// getExceptionMessage returns it inside a listener.
		setExceptionMessage(event.getDesktopExceptionMessage());
		dispatchEvent(eventCategory, listenerMethodname, event);
		
	 }
	 
	 public interface OnDesktopExceptionListener extends EventListener {
        void desktopException(OnDesktopExceptionEvent event);
     }

}

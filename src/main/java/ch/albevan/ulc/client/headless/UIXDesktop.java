package ch.albevan.ulc.client.headless;

import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Client-side proxy that uses java.awt.Desktop to open, edit, print and
 * mail files and to browse URLs.
 */
public class UIXDesktop extends UIProxy {

	private static final Logger LOGGER = LogManager.getLogger(UIXDesktop.class.getName());
	private static final String SECURITY_EXCEPTION_DESC = "A SecurityException occured while trying to list the files "
			+ "under the client directory. {0}. {1}";

    /** event types **/
	private static final String DESKTOP_EXCEPTION = "desktopException";
	private static final String ON_DESKTOP_EXCEPTION = "onDesktopException";

	/** File to be opened by this desktop **/
    private File selectedFile;

	/**
	 * Mail URI built by setMessage.
	 */
	private URI uri = null;

	/**
	 *
	 * @return The selected file
	 */
	public File getSelectedFile() {
		return selectedFile;
	}

	/**
	 * Sets the selected file.
	 *
	 * @param filepath
	 *            The file path to set,
	 */
	public void setSelectedFile(String filepath) {
		String customFilepath = filepath;
		customFilepath = customFilepath.replace("\\", File.separator);
		customFilepath = customFilepath.replace("/", File.separator);

		this.selectedFile = new File(customFilepath);

		if (!selectedFile.exists()) {
			noFileError();
		}
	}

	/**
	 * Reports that the selected file does not exist.
	 */
	public void noFileError() {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,"FileNotFoundException: " +selectedFile.getPath());
	}

	/**
	 * The values array must have exactly the below specified sequence of values:
		 * o) Mail subject as String
		 * o) Mail body as String
		 * o) To as list
		 * o) CC as list
		 * o) BCC as list
		 * o) Attachments as list
	 * @param values the message fields
	 */
	public void setMessage(Object[] values) {
		uri = null;

		if( (values == null) || (values.length != 6) ) {
			return;
		}

		//variables
		List<String> toAddrs = new ArrayList<String>();
		List<String> ccAddrs = new ArrayList<String>();
		List<String> bccAddrs = new ArrayList<String>();
		List<String> attachments = new ArrayList<String>();
		String subject = (String) values[0];
		String body = (String) values[1];

		// add recipients, cc's etc to the appropriate list
		checkAndAdd(2, values, toAddrs);
		checkAndAdd(3, values, ccAddrs);
		checkAndAdd(4, values, bccAddrs);
		checkAndAdd(5, values, attachments);

    	//build Uri
    	StringBuilder sb = new StringBuilder();
    	sb.append("mailto:");
    	for (String s : toAddrs) {
    		sb.append(s).append(";");
		}
    	sb.append("?");

    	//append cc's and bcc's
    	checkAndAppend(ccAddrs, sb, "cc=");
    	checkAndAppend(bccAddrs, sb, "bcc=");

    	//append attachments
    	if(attachments.size()> 0){
    		sb.append("&attachments=");
    		for (String s : attachments) {
    			s = encode(s.trim());

				sb.append(s).append(";");
			}
    		sb.append("&");
    	}

    	//append subject
    	if(!subject.trim().equals("")){
    		subject = encode(subject.trim());
    		sb.append("subject=").append(subject);
        	sb.append("&");
    	}

    	//append body
    	if(!body.trim().equals("")){
    		body = encode(body.replaceAll("\r?\n", "\r\n"));

    		sb.append("body=").append(body);
    	}

    	//remove trailing &, if any
    	int lastAmpersand = sb.lastIndexOf("&");
		if(lastAmpersand==(sb.length()-1)){
			sb.deleteCharAt(sb.length()-1);
		}
		try {
			uri = new URI(sb.toString());
		}
		catch (URISyntaxException e) {
			LOGGER.log(Level.WARNING, e.getMessage(), e);
			fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION,
					"URISyntaxException on " + sb.toString());
		}
	}

	/**
	 * Percent-encodes a value of the mail URI (UTF-8, a space as %20).
	 */
	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Helper to append
	 * @param addresses
	 * @param sb
	 * @param strType
	 */
	private void checkAndAppend(List<String> addresses, StringBuilder sb,
			String strType) {
		if(addresses.size()> 0){
			sb.append(strType);
			for (String s : addresses) {
	    		sb.append(s).append(";");
			}
	    	sb.append("&");
		}
	}

	/**
	 * Helper method to add to the specified list if val of string type
	 * @param valIndex
	 * @param values
	 * @param list
	 */
	private void checkAndAdd(int valIndex, Object[] values, List<String> list) {
		if(values[valIndex] != null && values[valIndex] instanceof ArrayList<?>){
			@SuppressWarnings("unchecked")
			List<Object> val = (List<Object>) values[valIndex];
			for (Object o : val) {
				if(o instanceof String) { list.add((String) o); }
			}
		}
	}

	/**
	 * Edits the selected file. Launches the associated editor program for the
	 * selected file. If the file cannot be edited, it is opened instead and an
	 * exception event is fired.
	 */
    public void edit() {
    	try
		{
	        if (selectedFile.exists())
	        {
	        	if(isEditable()){
					try {
						Desktop.getDesktop().edit(selectedFile);
					}
					catch (Exception e)
					{
						open();
						fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,
								e.toString() + " The file "
								+ selectedFile.getName()
								+ " cannot be edited. It will be opened in read only mode.");
					}
	        	}
	        	else{
	        		open();
					fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION, "The file "
							+ selectedFile.getName()
							+ " cannot be edited. It will be opened in read only mode.");
	        	}
	        }
	        else
			{
				noFileError();
			}
		}
    	catch (Exception e)
		{
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
    }

    /**
	 * Launches the associated application to open the selected file.
	 */
	public void open() {
		try {
			if (selectedFile.exists()) {
				Desktop.getDesktop().open(selectedFile);
			} else {
				noFileError();
			}
		} catch (UnsupportedOperationException ex) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION, "An"
					+ " UnsupportedOperationException occured in Filemanager while"
					+ " trying to open the file " + selectedFile.getName()
					+ ". " + ex.getMessage());
		} 
		catch (SecurityException ex) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,"A"
					+ " SecurityException occured in Filemanager while trying to open the"
					+ " file " + selectedFile.getName() + ". " + ex.getMessage());
		} 
		catch(Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,"An"
					+ " Exception occured in Filemanager while trying to open a"
					+ " file. " + e.getClass().getName()+" "+e.getMessage());
		}
	}

	/**
	 * Deletes a file from the file system.
	 * @param path the file path
	 * 
	 */
	public void deleteFile(String path) {
		boolean result = false;
		if(path != null && !path.trim().isEmpty()) {
			File file = new File(path);
			if (file.exists()) {
				result = file.delete();
			} 
		}
		Object[] args = new Object[]{path, result};
		invokeULC("fileDeleted", args);
	}	
    
    /**
	 * Launches the associated application in read only mode to open the
	 * provided file.
	 */
	public void openReadOnly() {
		try {
			if (selectedFile.exists()) {
				selectedFile.setReadOnly();
				Desktop.getDesktop().open(selectedFile);
			} else {
				noFileError();
			}
		} catch (UnsupportedOperationException ex) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION, "An"
					+ " UnsupportedOperationException occured while trying to open "
					+ "the file " + selectedFile.getName() + ". "
					+ ex.getMessage());
		} catch (SecurityException ex) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,"A"
					+ " SecurityException occured while trying to open the file "
					+ selectedFile.getName() + ". " + ex.getMessage());
		}catch (Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,"An"
					+ " Exception occured while trying to open a file. "
					+ e.getClass().getName()+" "+e.getMessage());
		}
	}

    /**
	 * Checks if the selected file is writable and fires the result.
	 * @return true if it is possible to edit the file else false.
	 */
	public boolean isEditable() {
		boolean isEdit = false;
		try {
			if (selectedFile.exists()) {
				isEdit = selectedFile.canWrite();
				fireEventULC("isFileEditableReturn", "fileEditable", isEdit);
			} else {
				noFileError();
			}
		} catch (Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
		return isEdit;
	}

	/**
	 * Checks if the selected file exists and can therefore be printed, and
	 * fires the result.
	 * @return true if it is possible to print the file else false.
	 */
	public boolean isPrintable() {
    	boolean isPrintable = false;
    	try
		{
	        if (selectedFile.exists())
	        {
	        	isPrintable = true;
	 			fireEventULC("isFilePrintableReturn", "filePrintable", isPrintable);
	        }
	        else
			{
				noFileError();
			}
		}
    	catch (Exception e)
		{
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
    	return isPrintable;
    }

    /**
	 * Launches the associated mail client to compose a new message.
	 */
	public void mail() {
		try {
			Desktop.getDesktop().mail();
		} catch (Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
	}

	/**
	 * Launches the associated mail client to compose a new message with defined fields.
	 */
	public void mailMessage() {
		try {
			if (uri != null) {
				Desktop.getDesktop().mail(uri);
			}
		} catch (Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
	}
	
    /**
	 * Browse to a given URL.
	 * @param url A String representing a URL.
	 */
	public void browse(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
		}
	}

    /**
	 * Prints the selected document.
	 */
	public void print() {
		if (selectedFile.exists() && isPrintable()) {
			try {
				Desktop.getDesktop().print(selectedFile);
			} catch (Exception e) {
				fireEventULC(ON_DESKTOP_EXCEPTION,DESKTOP_EXCEPTION,e.getMessage());
			}
		}
	}

	/**
	 * Lists all the files under the specified directory path in the client.
	 */
	public void getFilesListUnderPath(String path) {
		
		if(path != null && path.trim().length() != 0) {
			
			File dir = new File(path.trim());
			try {
				if(!dir.isDirectory()) {
					fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
							MessageFormat.format(SECURITY_EXCEPTION_DESC, path, 
									". The directory does not exist"));
					return;
				}
				
				File[] files = dir.listFiles();
				String[] resp = new String[files.length];
				for(int i=0; i<files.length; i++){
					resp[i] = files[i].getPath();
				}

				invokeULC("filesListUnderPathReturned", new Object[]{resp});
				
			} catch(SecurityException ex) {
				fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
						MessageFormat.format(SECURITY_EXCEPTION_DESC, 
								path, ". " + ex.getMessage()));
				
			} catch(Exception ex) {
				fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
						"An Exception occured while trying to list the files "
						+ "under the client directory. " + path + ". "
						+ ex.getMessage());
			}
			
		} else {
			fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
					"Error while trying to list the files under the client "
					+ "directory. The given path is null or empty.");
		}
	}
	
	public void getDirectoryInfo(String path) {
		
		if(path != null && path.trim().length() != 0) {
			
			File dir = new File(path.trim());
			try {
				if(!dir.isDirectory()) {
					fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
							MessageFormat.format(SECURITY_EXCEPTION_DESC, path, 
									". The directory does not exist"));
					return;
				}
				
				File[] files = dir.listFiles();
				String[] resp = new String[files.length];
				for(int i=0; i<files.length; i++){
					resp[i] = files[i].getPath();
				}

				// check if write permission is available
				File sample = new File(dir.getPath()+"/"+System.currentTimeMillis()+".txt");
				boolean flag = false;
				try {
					sample.createNewFile();
					sample.delete();
					flag = true;
				} catch(Exception e) { }
				
				invokeULC("getDirectoryInfoReturned", new Object[]{resp, flag});
				
			} catch(SecurityException ex) {
				fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
						MessageFormat.format(SECURITY_EXCEPTION_DESC, 
								path, ". " + ex.getMessage()));
				
			} catch(Exception ex) {
				fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
						"An Exception occured while trying to list the files "
						+ "under the client directory. " + path + ". "
						+ ex.getMessage());
			}
			
		} else {
			fireEventULC(ON_DESKTOP_EXCEPTION, DESKTOP_EXCEPTION, 
					"Error while trying to list the files under the client "
					+ "directory. The given path is null or empty.");
		}
	}
}

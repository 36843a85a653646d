/*
 * Answers server requests about local files: whether a path exists, and deleting one or several
 * regular files inside the java.io.tmpdir directory. Each result goes back through
 * "handleUIRequest" under a callback name ("onCheckPathExists", "onDeleteFile", "onDeleteFiles"),
 * and each problem also sends "onFailure" with a message. Method names it does not recognise get
 * no reply.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.internal.Anything;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities File class at client side
 */
public class UIVFileUtilities extends UIProxy {
	
	public void handleULCRequest(String method, Anything arg_) {
		try {
			if (method.equals("checkPathExists")) {
				checkPathExists(arg_.toString());
				
			} else if (method.equals("deleteFile")) {
				deleteFile(arg_.toString());
			}
			
		} catch(Exception ex) {
			// An exception here yields only "onFailure", without an "onDeleteFile" or
			// "onCheckPathExists" answer.
			sendUIRequest("onFailure", new Anything(ex.getMessage()));
		}
	}
	
	/**
	 * List form of the request: every argument is turned into a path string before deleting.
	 */
	public void handleULCRequestWithList(String method, List<Anything> args_) {
		try {
			if (method.equals("deleteFiles")) {
				List<String> paths = new ArrayList<String>();
				for (Anything arg_ : args_) {
					paths.add(arg_.toString());
				}
				
				deleteFiles(paths);
			}
			
		} catch(Exception ex) {
			sendUIRequest("onFailure", new Anything(ex.getMessage()));
		}
	}
	
	private void checkPathExists(String path) {
		boolean existed = new File(path).exists();
		
		sendUIRequest("onCheckPathExists", new Anything(existed));
	}
	
	private void deleteFile(String path) {
		File fileToDelete = new File(path);
		
		boolean result = false;
		if (path == null) {
			String errMsg = "Path is null.";
			sendUIRequest("onFailure", new Anything(errMsg));

			// For a null path "onFailure" comes before the result, whereas the branch below sends
			// the result first.
			sendUIRequest("onDeleteFile", new Anything(result));
			return;
		}
		
		// Only regular files inside the temp directory are deleted; any other path is answered
		// as not deleted.
		if (isUnderTempDir(path) && fileToDelete.isFile()) {
			result = fileToDelete.delete();
		}
		sendUIRequest("onDeleteFile", new Anything(result));
		// A path outside the temp directory, a directory or a missing file all take this branch
		// with result false.
		if (!result) {
			String errMsg = "Cannot delete file under path: " + path; 
			sendUIRequest("onFailure", new Anything(errMsg));
		}
	}
	
	private void deleteFiles(List<String> paths) {
		try {
			boolean result = false;
			String notDeletedPath = "";
			
			if (paths == null) {
				String errMsg = "Path list is null.";
				sendUIRequest("onFailure", new Anything(errMsg));
	
				sendUIRequest("onDeleteFiles", new Anything(false));
				return;
			}
	
			// Each path is handled on its own, so one failure does not stop the rest; failed paths
			// collect one per line, and an empty list answers true.
			for (String path : paths) {
				File fileToDelete = new File(path);
				if (isUnderTempDir(path) && fileToDelete.isFile()) {
					result = fileToDelete.delete();
					if (!result) {
						notDeletedPath += path + "\n";
					}
				} else {
					notDeletedPath += path + "\n";
				}
			}
			
			if (!notDeletedPath.equals("")) {
				String errMsg = "Cannot delete files: \n" + notDeletedPath; 
				sendUIRequest("onFailure", new Anything(errMsg));
				
				sendUIRequest("onDeleteFiles", new Anything(false));
				return;
			}
			sendUIRequest("onDeleteFiles", new Anything(true));
			
		} catch(Exception ex) {
			sendUIRequest("onFailure", new Anything(ex.getMessage()));						

			sendUIRequest("onDeleteFiles", new Anything(false));
		}
	}
	
	private boolean isUnderTempDir(String path) {
		// compare canonical paths so that ".." segments cannot leave the temp directory
		try {
			String canonicalPath = new File(path).getCanonicalPath();
			String tempDir = new File(getTempDirectory()).getCanonicalPath();
			// Appending the separator stops a sibling such as "/tmpfoo" from matching "/tmp", and
			// the temp directory itself does not match "/tmp/".
			return canonicalPath.startsWith(tempDir.endsWith(File.separator) ? tempDir : tempDir + File.separator);
		} catch (IOException ex) {
			// A path that cannot be resolved counts as outside the temp directory, so it is never
			// deleted.
			return false;
		}
	}
	
	private String getTempDirectory() {
		return System.getProperty("java.io.tmpdir");
	}
	
	private void sendUIRequest(String method, Anything arg_) {
		invokeULC("handleUIRequest", new Object[] {method, arg_});
	}
	
}

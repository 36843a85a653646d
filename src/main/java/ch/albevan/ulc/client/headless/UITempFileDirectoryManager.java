/*
 * Creates and removes directories below the JVM temp directory on the client. createBasicObject
 * records the temp base path with a trailing separator and optionally creates a first
 * subdirectory. The other methods resolve each requested relative path against that base, accept
 * it only if isInsideTempPath confirms its canonical form stays below the base, and store it in
 * directoryPath. setDirectoryPath reports its result through a tempDirExists ULC event, while the
 * delete methods report nothing.
 */
package ch.albevan.ulc.client.headless;

import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.io.File;
import java.io.IOException;

public class UITempFileDirectoryManager extends UIProxy {
	private static final Logger LOGGER = LogManager.getLogger(UITempFileDirectoryManager.class.getName());

	/**
	 * Empty until createBasicObject sets it; every later path is built by prefixing it.
	 */
	private String tempDirPath = "";
	private String directoryPath = "";
	private File tempDir = null;

	@Override
	protected Object createBasicObject(Object[] arguments) {
		tempDirPath = System.getProperty("java.io.tmpdir");
		if (!tempDirPath.endsWith(File.separator)) {
			tempDirPath = tempDirPath + File.separator;
		}
		// With no arguments nothing is created and null is returned.
		if (arguments.length > 0) {
			directoryPath = tempDirPath + arguments[0].toString();
			try {
				if (directoryPath != null) {
					tempDir = new File(directoryPath);
					if (!tempDir.isDirectory()) {
						// deleteOnExit removes the directory at JVM exit only if it is empty by
						// then.
						tempDir.mkdirs();
						tempDir.deleteOnExit();
					}
				}
			} catch (SecurityException e) {
			}
		}
		return tempDir;
	}

	public void setDirectoryPath(String dirPath) {
		if( (dirPath != null) && (!dirPath.trim().equalsIgnoreCase("")) ) {
			// Both slash styles become the platform separator, and the trailing separator keeps
			// the stored path in directory form.
			String s = dirPath.replace("/", File.separator);
			s = s.replace("\\", File.separator);
			if (!s.endsWith(File.separator)) {
				s = s + File.separator;
			}
			String candidatePath = tempDirPath + s;
			// A rejected path fires false with the rejected path and leaves directoryPath
			// unchanged.
			if (!isInsideTempPath(new File(candidatePath))) {
				fireEventULC("tempFileDirectoryManager", "tempDirExists", false, candidatePath);
				return;
			}
			directoryPath = candidatePath;

			tempDir = new File(directoryPath);
			if (!tempDir.isDirectory()) {
				tempDir.mkdirs();
				tempDir.deleteOnExit();
			}

			// exists rather than isDirectory is tested, so a plain file at that path also reports
			// true.
			if(tempDir.exists()){
				fireEventULC("tempFileDirectoryManager", "tempDirExists", true, directoryPath);
			}
			else {
				fireEventULC("tempFileDirectoryManager", "tempDirExists", false, directoryPath);
			}
		}
		else {
			fireEventULC("tempFileDirectoryManager", "tempDirExists", false, "");
		}
	}

	public void deleteDirectory(String dirPath) {
		if( (dirPath != null) && (!dirPath.trim().equalsIgnoreCase("")) ) {
			String s = dirPath.replace("/", File.separator);
			s = s.replace("\\", File.separator);
			// No trailing separator is added here; File.delete removes only a file or an empty
			// directory, and a failure is silent.
			String candidatePath = tempDirPath + s;
			if (!isInsideTempPath(new File(candidatePath))) {
				return;
			}
			directoryPath = candidatePath;

			tempDir = new File(directoryPath);
			tempDir.delete();
		}
	}

	public void deleteAllUnderTempPath(String dirPath) {
		if( (dirPath != null) && (!dirPath.trim().equalsIgnoreCase("")) ) {
			try {

				String s = dirPath.replace("/", File.separator);
				s = s.replace("\\", File.separator);
				String candidatePath = tempDirPath + s;
				if (!isInsideTempPath(new File(candidatePath))) {
					return;
				}
				directoryPath = candidatePath;

				File f = new File(directoryPath);
				// An empty directory or a plain file is deleted directly; otherwise every child is
				// deleted depth-first before the directory itself.
				if(f.isDirectory() && f.listFiles().length == 0){
					f.delete();
				} else if (!f.isDirectory()) {
					f.delete();
				}
				else if(f.isDirectory()){
					File[] entries = f.listFiles();
					for( File child : entries ) {
						deleteAll(child);
					}
					// the emptied directory itself
					f.delete();
				}
			}
			catch(SecurityException ex) {
				LOGGER.severe(ex.getMessage());
			}
		}
	}

	/**
	 * Canonical forms resolve .. and symbolic links, and the trailing separator on the base
	 * rejects the base itself and siblings such as tmpX. Example: base /tmp/ and candidate
	 * /tmp/a/../../etc/ give /etc, which does not start with /tmp/.
	 */
	private boolean isInsideTempPath(File f) {
		try {
			String base = new File(tempDirPath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be canonicalized counts as outside.
			return false;
		}
	}

	/**
	 * Recurses into subdirectories first, since File.delete cannot remove a non-empty directory; a
	 * SecurityException is logged and ends only this branch.
	 */
	private void deleteAll(File f) {
		try {
			if (f != null) {
				if(f.isDirectory() && f.listFiles().length == 0){
					f.delete();
				} else if (f.isDirectory()) {
					File[] entries = f.listFiles();
					for( File child : entries ) {
						deleteAll(child);
					}
					f.delete();
				} else {
					f.delete();
				}
			}
		}
		catch(SecurityException ex) {
			LOGGER.severe(ex.getMessage());
		}
	}

}

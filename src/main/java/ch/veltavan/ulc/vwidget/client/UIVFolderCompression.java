package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains all the methods for zipping the specified directory on the client machine
 */

public class UIVFolderCompression extends UIProxy
{
    /**
     * Name of the working folder under the temp directory that holds the zip; deleteTempFolder
     * only removes paths containing it.
     */
    private static final String OUT_FOLDER_PREFIX = "veltaVanTempZipOut";
    
    /**
     * A cancel is recorded only while a zip is running; fRunning is set by zipClientFolder and
     * cleared by zipClientDirectory on the ZipThread.
     */
    private volatile boolean fCanceled = false;
    private volatile boolean fRunning = false;
    
    private ZipThread fZipThread;
   
    /**
     * Progress counts only the direct children of the zipped folder: fNumberOfTasks is their
     * number, fTaskCompleted how many the recursion has reached.
     */
    private long fNumberOfTasks = 0;
    private long fTaskCompleted = 0;
    private List<String> fListFirstSubFolders = new ArrayList<String>();

    /**
     * Get the zipping progress
     */
    public void getZipProgress()
    {
        if (this.fNumberOfTasks > 0 && this.fTaskCompleted >= 0)
        {
            // Integer percentage, e.g. 3 of 8 children reached gives 300 / 8 = 37; the guard above
            // keeps the divisor above zero.
            this.invokeULC("updateZipProgress", new Object[]{new Long((this.fTaskCompleted * 100) / this.fNumberOfTasks)});
        }
        else
        {
            // -1 tells the client that no progress is known, e.g. before the first zip or for a
            // folder with no entries.
            this.invokeULC("updateZipProgress", new Object[]{new Long(-1)});
        }
    }
    
    /**
     * Send a cancel request
     */
    public synchronized void cancelRequest()
    {
        // When idle, the flag stays false and cancelSuccess is answered at once, so a later
        // zipClientFolder is not blocked by a stale cancel.
        this.fCanceled = this.fRunning;
        
        if (!this.fRunning)
        {
            this.invokeULC("cancelSuccess");
        }
    }
    
    /**
     * Initiate a thread to zip the specified folder
     *
     * @param iFolderName      The folder name
     * @param iFolderPath      The full path to the folder
     */
    public void zipClientFolder(final String iFolderName, final String iFolderPath)
    {
        if (!StringUtils.isEmpty(iFolderName) && !StringUtils.isEmpty(iFolderPath))
        {
            File file = new File(iFolderPath);
            if (!file.exists())
            {
                this.sendClientError("Path not exit: " + iFolderPath);
            }
            else if (!file.isDirectory())
            {
                this.sendClientError("Path not a folder: " + iFolderPath);
            }
            else if(!file.canRead())
            {
                this.sendClientError("Path cannot read: " + iFolderPath);
            }
            else
            {
                // The output folder is checked or created first; null means an error has already
                // been sent.
                String outputFolder = this.createOutputFolder();
                // A new thread starts only when no zip is running and no cancel is pending;
                // otherwise the request is dropped without a reply.
                if (!this.fRunning && !this.fCanceled && outputFolder != null)
                {
                    this.fRunning = true;
                    this.fZipThread = new ZipThread(iFolderName, iFolderPath, outputFolder);
                    this.fZipThread.setPriority(Thread.NORM_PRIORITY);
                    this.fZipThread.start();
                }
            }
        }
        else
        {
            this.sendClientError("Invalid folder name: " + iFolderName + "; or folder path: " + iFolderPath);
        }
    }
    
    /**
     * Send the client error to client
     * 
     * @param iErrorLog
     */
    private void sendClientError(String iErrorLog)
    {
        if (iErrorLog != null)
        {
            this.invokeULC("updateClientError", new Object[]{iErrorLog});
            sendMarkCollectableULC();
        }
    }
    
    /**
     * Create zip output folder
     * 
     * @return output folder that temp folder create on client machine.
     */
    private String createOutputFolder()
    {
        boolean canWrite = false;
        String tempPath = System.getProperty("java.io.tmpdir");
        
        String systemPath = "";
        
        // A null or empty temp directory falls back to the file system separator as the base path.
        if (tempPath != null && !tempPath.equals(""))
        {
            systemPath = tempPath;
        }
        else
        {
            systemPath = File.separator;
        }
        
        canWrite = new File(systemPath).canWrite();
        
        if (!canWrite)
        {
            this.sendClientError("Not allow to write to the client machine.");
        }
        else
        {            
            // E.g. a temp directory "/tmp" gives "/tmp/veltaVanTempZipOut"; an existing folder is
            // reused as is.
            String outZipFolderName = systemPath + File.separator + OUT_FOLDER_PREFIX;
            File outZipDir = new File(outZipFolderName);
            
            boolean folderExist = outZipDir.exists();
            
            if (folderExist)
            {
                return outZipFolderName;
            }
            else
            {
                boolean canCreateFolder = outZipDir.mkdir();
                if (canCreateFolder)
                {
                    return outZipFolderName;
                }
                else
                {
                    this.sendClientError("Unable to create file or folder on the client machine.");
                }
            }
        }
        return null;
    }
    
    /**
     * Zip the specified folder
     *
     * @param iFolderName      The folder name
     * @param iFolderPath      The full path to the folder
     * @param iOutputFolder    The output folder for the zippe file
     */
    private void zipClientDirectory(String iFolderName, String iFolderPath, String iOutputFolder)
    {
        File zipFolder = new File(iFolderPath);
        
        this.fTaskCompleted = 0;
        // One task per direct child; updateZippingProgress advances the count when the recursion
        // reaches each of them.
        this.fNumberOfTasks = zipFolder.listFiles().length;
        
        this.fListFirstSubFolders.clear();
        for (File child : zipFolder.listFiles())
        {
            this.fListFirstSubFolders.add(child.getAbsolutePath());
        }
        
        String createdFile = iOutputFolder + File.separator + iFolderName + ".zip";
        
        File zipFile = new File(createdFile);
        
        // An older zip with the same name is replaced; if it cannot be deleted, a millisecond
        // prefix gives a new name such as "1700000000000_docs.zip".
        if (zipFile.exists())
        {
            boolean deleted = zipFile.delete();
            if (!deleted)
            {
                createdFile = iOutputFolder + File.separator + System.currentTimeMillis() + "_" + iFolderName + ".zip";
            }
        }
        
        // The stream is also closed when zipping fails.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(createdFile)))
        {
            // Entry names start at the zipped folder's own name, so the archive holds that folder
            // as its top level.
            this.zipDirectory(zipFolder.getAbsolutePath(), zipFolder, zos);
            
            zos.flush();
            zos.close();
            
            File file = new File(createdFile);
            // On cancel the partial zip and the rest of the working folder's content are deleted,
            // cancelSuccess is sent and the flag is reset for the next run.
            if (file.exists() && file.isFile())
            {
                if (!this.fCanceled)
                {
                    this.invokeULC("updateZipFile", new Object[]{file.getName(), createdFile});
                }
                else
                {
                    file.delete();
                    this.deleteTempFolder(iOutputFolder);
                    this.invokeULC("cancelSuccess");
                    this.fCanceled = false;
                }
            }
        }
        catch (Exception e)
        {
            this.sendClientError(iFolderName + ": " + e.toString());
        }
        
        // Also reached after an exception, since the catch does not rethrow. A cancel that is not
        // answered yet (the zip failed, or had ended before it saw the cancel) is answered here.
        synchronized (this)
        {
            this.fRunning = false;
            if (this.fCanceled)
            {
                this.invokeULC("cancelSuccess");
                this.fCanceled = false;
            }
        }
    }
    
    /**
     * The recursive method which zip the directory
     * 
     * @param iRootZipDir       The root of directory
     * @param iZipDir           The directory to zip
     * @param iZos              The zip output stream
     * @throws IOException
     */
    private void zipDirectory(String iRootZipDir, File iZipDir, ZipOutputStream iZos) throws IOException
    {
        // Cancel is checked on entry to each level and before each file, so a cancelled run stops
        // early but the caller still closes the stream.
        if (this.fCanceled)
        {
            return;
        }
        File[] dirList = iZipDir.listFiles();
        // One copy buffer per directory level, shared by all files of that level.
        byte[] readBuffer = new byte[2156];
        
        for (int i = 0; i < dirList.length && !this.fCanceled; i++)
        {
            File f = dirList[i];
            
            if (f != null)
            {
                String absolutePath = f.getAbsolutePath();
                this.updateZippingProgress(absolutePath);
                
                if (f.isDirectory())
                {                  
                    // Non-empty folders get no entry of their own, only their files; empty folders
                    // get an explicit entry ending in "/" so they are kept in the archive.
                    if (f.list().length > 0)
                    {
                        zipDirectory(iRootZipDir, f, iZos);
                    }
                    else if (f.list().length == 0)
                    {
                        // Name from the zipped folder's own name on, e.g. "C:\data\docs\a" with
                        // root "C:\data\docs" gives "docs\a/", then "docs/a/", as zip entries use '/'.
                        String name = absolutePath.substring(iRootZipDir.lastIndexOf(File.separator) + 1) + "/";
                        name = name.replaceAll("\\\\", "/");
                        ZipEntry anEntry = new ZipEntry(name);
                        anEntry.setTime(f.lastModified());
                        iZos.putNextEntry(anEntry);
                        iZos.closeEntry();
                    }
                }
                else
                {
                    String name = absolutePath.substring(iRootZipDir.lastIndexOf(File.separator) + 1);
                    name = name.replaceAll("\\\\", "/");
                    ZipEntry anEntry = new ZipEntry(name);
                    anEntry.setTime(f.lastModified());
                    iZos.putNextEntry(anEntry);
    
                    // Empty files keep an entry with no data.
                    if (f.length() > 0)
                    {
                        this.writeFileToZipStream(iZos, readBuffer, f);
                    }
                }     
            }
        }
    }

    /**
     * Update the zipping progress
     * 
     * @param iAbsolutePath
     */
    private void updateZippingProgress(String iAbsolutePath)
    {
        // Only direct children of the zipped folder match, so deeper files do not move the
        // progress.
        for (String subFolder : this.fListFirstSubFolders)
        {
            if (subFolder.equals(iAbsolutePath))
            {
                this.fTaskCompleted++;
                break;
            }
        }
    }

    /**
     * Write the content of the file to the zip stream 
     * @param iZos          The zip output stream
     * @param iReadBuffer   The read buffer
     * @param iFile         The file to write the content
     * @throws IOException
     */
    private void writeFileToZipStream(ZipOutputStream iZos, byte[] iReadBuffer, File iFile) throws IOException
    {
        try (FileInputStream fis = new FileInputStream(iFile))
        {
            int bytesIn = fis.read(iReadBuffer);
            while (bytesIn != -1)
            {
                iZos.write(iReadBuffer, 0, bytesIn);
                bytesIn = fis.read(iReadBuffer);
            }
        }
    }

    /**
     * Delete a temp folder
     * 
     * @param iFolderPath
     */
    private void deleteTempFolder(String iFolderPath)
    {
        File folder = new File(iFolderPath);
        if (folder.exists())
        {
            // Within a folder whose path contains the prefix, non-empty subfolders are emptied
            // recursively and the method returns, leaving the folders themselves.
            if (folder.isDirectory() && 
                folder.getAbsolutePath().contains(OUT_FOLDER_PREFIX) &&
                folder.list().length > 0)          //in case the path equal veltaVanTempZipOut folder, we only delete the content of the folder
            {
                File[] files = folder.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory() && files[i].list().length > 0)
                    {
                        this.deleteTempFolder(files[i].getAbsolutePath());
                    }
                    else
                    {
                        files[i].delete();
                    }
                }
                return;
            }
            // An empty folder is removed only if its path contains the prefix.
            if (folder.getAbsolutePath().contains(OUT_FOLDER_PREFIX) && this.isEmptyFolder(folder))
            {
                folder.delete();
            }
        }
    }
    
    /**
     * Check if the folder is empty or not
     * 
     * @param iFolder
     * 
     * @return
     */
    private boolean isEmptyFolder(File iFolder)
    {
        // False only for a directory with entries; anything that is not a directory counts as
        // empty.
        if (iFolder.isDirectory() && (!iFolder.isDirectory() || iFolder.list().length != 0))
        {                
            return false;
        }
        return true;
    }
    
    /**
     * The class to zip a specified folder on a thread
     */
    
    private class ZipThread extends Thread    
    {
        private String fFolderName;
        private String fFolderPath;
        private String fOutputFolder;
        
        /**
         * Constructor
         * 
         * @param iFolderName      The folder name
         * @param iFolderPath      The full path to the folder
         * @param iOutputFolder    The output folder for the zippe file
         */
        public ZipThread(String iFolderName, String iFolderPath, String iOutputFolder)
        {
            this.fFolderName = iFolderName;
            this.fFolderPath = iFolderPath;
            this.fOutputFolder = iOutputFolder;
        }
        
        @Override
        public void run()
        {
            zipClientDirectory(this.fFolderName, this.fFolderPath, this.fOutputFolder);
        }
    }
}

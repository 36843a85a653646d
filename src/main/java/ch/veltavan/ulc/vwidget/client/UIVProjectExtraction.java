package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.common.ProjectData;
import ch.veltavan.ulc.vwidget.common.ProjectExtractionUtils;

import com.ulcjava.base.client.UIProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The proxy object that contains all the methods for data transmission between the client and the server.
 * 
 */

public class UIVProjectExtraction extends UIProxy
{
    private volatile boolean fCanceled = false;
    private volatile boolean fRunning = false;
    
    private ProjectExtractionThread projectExtractionThread;

    
    /**
     * Send a cancel request
     */
    public synchronized void cancelRequest()
    {
        // When idle, cancelSuccess is answered at once; when running, the flag is set and the
        // extraction is asked to stop, and cancelSuccess follows when the thread ends.
        if (!this.fRunning)
        {
            this.invokeULC("cancelSuccess");
        }
        else
        {
            this.fCanceled = true;
            ProjectExtractionUtils.cancelProcess();
        }
    }

    /**
     * Check the specified path then start a thread to get the Ivy project list in that path
     * 
     * @param iPath
     */
    public void getProjectList(String iPath)
    {
        if (iPath != null && !iPath.equals(""))
        {
            File file = new File(iPath);
            // The client is always told whether the path exists before any extraction starts; a
            // null or empty path reports false.
            this.invokeULC("updatePathChecking", new Object[]{file.exists()});
            if (file.exists())
            {
                if (this.fRunning)
                {
                    // A second request while one is running is rejected with an error.
                    this.sendClientError("A process has been running.");
                }
                else if (!this.fRunning && !this.fCanceled)
                {
                    this.fRunning = true;
                    this.projectExtractionThread = new ProjectExtractionThread(iPath);
                    this.projectExtractionThread.setPriority(Thread.NORM_PRIORITY);
                    this.projectExtractionThread.start();
                }
            }
        }
        else
        {
            this.invokeULC("updatePathChecking", new Object[]{false});
        }
    }

    /**
     * Get a list of Ivy project in the specified path and send it to the client
     * 
     * @param iPath
     */
    public void getProjectListAtClient(String iPath)
    {
        // Runs on the ProjectExtractionThread; the result or the error is sent through invokeULC.
        this.fRunning = true;
        ArrayList<ProjectData> clientProjectInfoList = new ArrayList<ProjectData>();
        try
        {
            // The cast requires getContainedProjects to return an ArrayList; otherwise the error
            // path below reports it.
            clientProjectInfoList = (ArrayList<ProjectData>)ProjectExtractionUtils.getContainedProjects(iPath);
            sendClientProjectList(clientProjectInfoList);
        }
        catch (Exception e)
        {
            // If a path was being processed when it failed, it prefixes the message.
            String path = ProjectExtractionUtils.getOnProcessingPath();
            if (path != null && !path.equals(""))
            {
                this.sendClientError(path + "; " + e.toString());
            }
            else
            {
                this.sendClientError(e.toString());
            }
        }
        // fRunning is cleared before cancelSuccess, so a request following the cancel can start a
        // new thread. Under the lock of cancelRequest, so a cancel coming as the thread ends is
        // either answered here or finds the extraction ended.
        synchronized (this)
        {
            this.fRunning = false;
            if (fCanceled)
            {
                this.invokeULC("cancelSuccess");
                this.fCanceled = false;
            }
        }
    }
    
    /**
     * Send project list to client as a data of hashmap
     * 
     * @param iClientProjectInfoList
     */
    private void sendClientProjectList(List<ProjectData> iClientProjectInfoList)
    {
        // A null list sends nothing; an empty list sends an empty list.
        if (iClientProjectInfoList != null)
        {
            List<HashMap<String, Object>> projectList = new ArrayList<HashMap<String, Object>>();
            
            for (ProjectData clientProject : iClientProjectInfoList)
            {
                // Every map gets all keys: null texts become "", a null version becomes 0.
                HashMap<String, Object> project = new HashMap<String, Object>();
                
                //set values and deal with null data
                if (clientProject.getProjectName() != null)
                {
                    project.put("projectName", clientProject.getProjectName());
                }
                else
                {
                    project.put("projectName", "");
                }
                
                if (clientProject.getProjectPath() != null)
                {
                    project.put("projectPath", clientProject.getProjectPath());
                }
                else
                {
                    project.put("projectPath", "");
                }
                
                if (clientProject.getProjectVersion() != null)
                {
                    project.put("projectVersion", clientProject.getProjectVersion());
                }
                else
                {
                    project.put("projectVersion", 0);
                }
                
                if (clientProject.getRequireProjects() != null)
                {
                    project.put("requiredProjects", clientProject.getRequireProjects());
                }
                else
                {
                    project.put("requiredProjects", "");
                }
                
                if (clientProject.getLibraryId() != null)
                {
                    project.put("libraryId", clientProject.getLibraryId());
                }
                else
                {
                    project.put("libraryId", "");
                }
                
                // isDirectory is true only when the project path exists and is a directory.
                File file = clientProject.getProjectPath() != null ? new File(clientProject.getProjectPath()) : null;
                if (file != null && file.exists() && file.isDirectory())
                {
                    project.put("isDirectory", true);
                }
                else
                {
                    project.put("isDirectory", false);
                }
                
                projectList.add(project);
            }
            
            this.invokeULC("updateProjectList", new Object[]{projectList});
        }
    }
    
    /**
     * Send the client error
     * 
     * @param iErrorLog
     */
    private void sendClientError(String iErrorLog)
    {
        // Null or empty error texts are not sent.
        if (iErrorLog != null && !iErrorLog.equals(""))
        {
            this.invokeULC("updateClientError", new Object[]{iErrorLog});
            sendMarkCollectableULC();
        }
    }
    
    /**
     * The class to get project list on a thread
     */
    
    private class ProjectExtractionThread extends Thread    
    {
        private String fFilePath;
        
        /**
         * Constructor
         * 
         * @param iFilePath
         */
        public ProjectExtractionThread(String iFilePath)
        {
            this.fFilePath = iFilePath;
        }
        
        @Override
        public void run()
        {
            getProjectListAtClient(this.fFilePath);
        }
    }
}

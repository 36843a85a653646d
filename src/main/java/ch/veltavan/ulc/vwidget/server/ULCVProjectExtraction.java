/*
 * Runs a project scan on the client machine and hands the results to a server-side handler.
 * getProjectList sends the path to the client, which answers through the dispatcher with a project
 * list, an error, a cancel confirmation or a path check, each passed on to the handler. Two flags
 * guard requests: fRunning is set when a request is sent and cleared by a list, an error or an
 * invalid path. fBeingCanceled is set by cancelRequest and cleared by an error or a cancel
 * confirmation. A new request is refused while either flag is set.
 */
package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.ulc.vwidget.common.ProjectData;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ULCVProjectExtraction extends ULCProxy
{
  private static final long serialVersionUID = 5813902709916113924L;
  private IVProjectExtractionHandler fHandler;
  private boolean fBeingCanceled;
  private boolean fRunning;

  public ULCVProjectExtraction(IVProjectExtractionHandler paramProjectExtractionHandler)
  {
    fHandler = paramProjectExtractionHandler;
    fBeingCanceled = false;
    fRunning = false;
    markUncollectable();
    upload();
  }

  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVProjectExtraction";
  }

  /**
   * Does nothing without a handler. A null or empty path is reported through onCheckPath(false)
   * and never sent to the client.
   */
  public void getProjectList(String clientFilePath)
  {
    if (fHandler != null)
    {
      if (clientFilePath == null || clientFilePath.equals(""))
      {
        fHandler.onCheckPath(false);
      }
      else
      {
        if (fRunning)
        {
          fHandler.onFailure("Another process is executing. Please wait untill it is finished.");
        }
        else
        {
          if (fBeingCanceled)
          {
            fHandler.onFailure("Another process is running and being canceled. Please wait until it is finished.");
          }
          else
          {
            invokeUI("getProjectList", new Object[] { clientFilePath });
            // Set only after the call has been sent, and kept until the client answers.
            fRunning = true;
          }
        }
      }
    }
  }

  /**
   * Sent whether or not a request is running, and the flag stays set until the client confirms the
   * cancel or reports an error; fRunning is left unchanged.
   */
  public void cancelRequest()
  {
    invokeUI("cancelRequest");
    fBeingCanceled = true;
  }

  /**
   * Each map must hold all six keys; a missing key makes its toString call fail, and isDirectory
   * must be a Boolean. An empty list still reaches onSuccess as an empty list, and fRunning is
   * cleared even without a handler.
   */
  private void updateProjectList(List<HashMap<String, Object>> projectList)
  {
    if (fHandler != null)
    {
      ArrayList<ProjectData> projectInfoList = new ArrayList<ProjectData>();
      ProjectData projectData;
      for (HashMap<String, Object> project : projectList)
      {
        projectData = new ProjectData();
        projectData.setProjectName(project.get("projectName").toString());
        projectData.setProjectPath(project.get("projectPath").toString());
        projectData.setProjectVersion(project.get("projectVersion").toString());
        projectData.setLibraryId(project.get("libraryId").toString());
        projectData.setRequireProjects(project.get("requiredProjects").toString());
        projectData.setIsDirectory((Boolean) project.get("isDirectory"));

        projectInfoList.add(projectData);
      }
      fHandler.onSuccess(projectInfoList);
    }
    fRunning = false;
  }

  /**
   * Clears both flags, so after an error a new request can start at once.
   */
  private void updateClientError(String description)
  {
    if (fHandler != null)
    {
      fHandler.onFailure(description);
    }
    fRunning = false;
    fBeingCanceled = false;
  }

  private void cancelSuccess()
  {
    if (fHandler != null)
    {
      fHandler.onCancel();
    }
    fBeingCanceled = false;
  }

  /**
   * A path that does not exist ends the request.
   */
  private void updatePathChecking(boolean pathValid)
  {
    // A valid path leaves fRunning as it was; an invalid one clears it, for example true && false
    // gives false.
    fRunning = fRunning && pathValid;
    if (fHandler != null)
    {
      fHandler.onCheckPath(pathValid);
    }
  }

  public boolean isRunning()
  {
    return fRunning;
  }

  protected IDispatcher createDispatcher()
  {
    return new ULCVClientProjectExtractionDispatcher();
  }

  /**
   * Its public methods are the ones the client calls back, and each forwards to the matching
   * private method of the proxy.
   */
  protected class ULCVClientProjectExtractionDispatcher extends ULCProxy.ULCProxyDispatcher
  {
    private static final long serialVersionUID = 7239325951595398404L;

    protected ULCVClientProjectExtractionDispatcher()
    {
      super(ULCVProjectExtraction.this);
    }

    public final void updateProjectList(List<HashMap<String, Object>> projectList)
    {
      ULCVProjectExtraction.this.updateProjectList(projectList);
    }

    public final void updateClientError(String description)
    {
      ULCVProjectExtraction.this.updateClientError(description);
    }

    public final void cancelSuccess()
    {
      ULCVProjectExtraction.this.cancelSuccess();
    }

    public final void updatePathChecking(boolean validPath)
    {
      ULCVProjectExtraction.this.updatePathChecking(validPath);
    }
  }
}

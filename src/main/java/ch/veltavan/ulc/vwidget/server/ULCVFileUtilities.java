/*
 * Lets server code check whether a path exists on the client and delete one or several client
 * files, with each result returned asynchronously to an IVFileUtilitiesHandler. Requests go out
 * through invokeUI, and the client's answers arrive as commands in handleUIRequest, which forwards
 * each one to the matching handler method. Null input, or an empty list, is answered at once on
 * the server with onFailure followed by a false result, without contacting the client.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.internal.Anything;

import java.util.ArrayList;
import java.util.List;

public class ULCVFileUtilities extends ULCProxy
{
  private static final long serialVersionUID = 8088489183266691790L;
  
  private IVFileUtilitiesHandler fHandler;

  @Override
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVFileUtilities";
  }
  
  public ULCVFileUtilities(IVFileUtilitiesHandler pHandler)
  {
    fHandler = pHandler;
    
    upload();
  }
  
  /**
   * The result arrives later through the onCheckPathExists command, not as a return value.
   */
  public void checkPathExists(String pFilePath)
  {
    if (pFilePath == null)
    {
      if (fHandler != null)
      {
        fHandler.onFailure("File path is null.");
        fHandler.onCheckPathExists(false);
      }
    }
    else
    {
      sendULCRequest("checkPathExists", new Anything(pFilePath));
    }
  }
  
  public void deleteFile(String pFilePath)
  {
    if (pFilePath == null)
    {
      if (fHandler != null)
      {
        fHandler.onFailure("File path is null.");
        fHandler.onDeleteFile(false);
      }
    }
    else
    {
      sendULCRequest("deleteFile", new Anything(pFilePath));
    }
  }
  
  /**
   * Paths are wrapped one by one and sent as a list through the separate handleULCRequestWithList
   * client method; an empty list is refused just like null.
   */
  public void deleteFiles(List<String> pFilePaths)
  {
    if (pFilePaths != null && pFilePaths.size() > 0)
    {
      List<Anything> convert = new ArrayList<Anything>(); 
      for (String str : pFilePaths)
      {
        convert.add(new Anything(str));
      }
      sendULCRequestWithList("deleteFiles", convert);
    }
    else
    {
      if (fHandler != null)
      {
        fHandler.onFailure("List of path is null or empty.");
        fHandler.onDeleteFiles(false);
      }
    }
  }
  
  /**
   * Both senders pass the command name and its payload to a client dispatch method, one for a
   * single value and one for a list.
   */
  private void sendULCRequest(String pCommand, Anything pAnything)
  {
    invokeUI("handleULCRequest", new Object[] { pCommand, pAnything });
  }
  
  private void sendULCRequestWithList(String pCommand, List<Anything> pAnythings)
  {
    invokeUI("handleULCRequestWithList", new Object[] { pCommand, pAnythings });
  }
  
  /**
   * Reached only through the dispatcher. Results are read as booleans and failure messages as
   * strings, and unknown commands are ignored; without a handler every answer is dropped.
   */
  private void handleUIRequest(String pCommand, Anything pAnything)
  {
    if (pCommand.equals("onCheckPathExists"))
    {
      if (fHandler != null)
      {
        fHandler.onCheckPathExists(pAnything.toBoolean());
      }
    }
    else if (pCommand.equals("onDeleteFile"))
    {
      if (fHandler != null)
      {
        fHandler.onDeleteFile(pAnything.toBoolean());
      }
    }
    else if (pCommand.equals("onDeleteFiles"))
    {
      if (fHandler != null)
      {
        fHandler.onDeleteFiles(pAnything.toBoolean());
      }
    }
    else if (pCommand.equals("onFailure"))
    {
      if (fHandler != null)
      {
        fHandler.onFailure(pAnything.toString());
      }
    }
  }
  
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCVFileUtilitiesDispatcher();
  }
  
  protected class ULCVFileUtilitiesDispatcher extends ULCProxy.ULCProxyDispatcher
  {
    private static final long serialVersionUID = -9134483614434251958L;

    protected ULCVFileUtilitiesDispatcher()
    {
      super(ULCVFileUtilities.this);
    }

    public final void handleUIRequest(String pCommand, Anything pAnything)
    {
      ULCVFileUtilities.this.handleUIRequest(pCommand, pAnything);
    }

  }

}

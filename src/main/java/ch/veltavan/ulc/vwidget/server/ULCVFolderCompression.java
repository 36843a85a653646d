/*
 * Asks the client to compress a client folder, and reports progress, result, error or cancellation
 * to an IVFolderCompressHandler. zipClientFolder sends the request and sets fRunning; the client
 * answers through the dispatcher methods, which forward to the handler and clear the flags.
 * Together, fRunning and fBeingCanceled refuse a new request while one is pending or being
 * canceled.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

public class ULCVFolderCompression extends ULCProxy
{
  private static final long serialVersionUID = 8521840723307082722L;
  
  private IVFolderCompressHandler fHandler;
  /**
   * Set by cancelRequest and cleared only by cancelSuccess; fRunning is set when a request is sent
   * and cleared by any of the three client answers.
   */
  private boolean fBeingCanceled;
  private boolean fRunning;

  @Override
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVFolderCompression";
  }
  
  public ULCVFolderCompression(IVFolderCompressHandler pHandler)
  {
    fHandler = pHandler;
    fBeingCanceled = false;
    fRunning = false;
    
    markUncollectable();
    
    upload();
  }
  
  public void zipClientFolder(String pFolderName, String pFolderPath)
  {
    if (fHandler == null)
    {
      return;
    }

    // Null or empty names and paths are refused before the running state is checked.
    if (pFolderName == null || pFolderPath == null|| pFolderName.equals("") || pFolderPath.equals(""))
    {
      fHandler.onFailure("Invalid path: " + pFolderName + "; " + pFolderPath);
    }
    else
    {
      if (fRunning)
      {
        fHandler.onFailure("A process is already running. Please try again after it is finished.");
      }
      else if (fBeingCanceled)
      {
        fHandler.onFailure("A process is already running and being canceled. Please try again after it is finished.");
      }
      else
      {
        invokeUI("zipClientFolder", new Object[] { pFolderName, pFolderPath });
        // Cleared by updateZipFile, updateClientError or cancelSuccess.
        fRunning = true;
      }
    }
  }
  
  /**
   * Sets fBeingCanceled even when nothing is running, and only a cancelSuccess from the client
   * clears it, so zipClientFolder refuses new requests until then.
   */
  public void cancelRequest()
  {
    invokeUI("cancelRequest");
    
    fBeingCanceled = true;
  }
  
  /**
   * Only sends the request; progress values are forwarded to the handler as they arrive through
   * updateZipProgress.
   */
  public void getZipProgress()
  {
    invokeUI("getZipProgress");
  }
  
  @SuppressWarnings("unused")
  private void updateZipProgress(long percentCompleted)
  {
    if (fHandler != null)
    {
      fHandler.onZipProgress(percentCompleted);
    }
  }
  
  /**
   * Forwards both paths as the client reports them, then clears fRunning so a new request is
   * accepted; fBeingCanceled is left as it is.
   */
  @SuppressWarnings("unused")
  private void updateZipFile(String pClientFile, String pServerFile)
  {
    if (fHandler != null)
    {
      fHandler.onSuccess(pClientFile, pServerFile);
    }
    
    fRunning = false;
  }
  
  @SuppressWarnings("unused")
  private void updateClientError(String pErrorLog)
  {
    if (fHandler != null)
    {
      fHandler.onFailure(pErrorLog);
    }
    fRunning = false;
  }
  
  /**
   * Clears both flags after notifying the handler, which ends the cancellation and the request
   * together.
   */
  @SuppressWarnings("unused")
  private void cancelSuccess()
  {
    if (fHandler != null)
    {
      fHandler.onCancel();
    }
    
    fBeingCanceled = false;
    fRunning = false;
  }
  
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCVZipClientFolderDispatcher();
  }
  
  /**
   * Public final methods that the client calls by name; each one only forwards to the private
   * method of the same name, and those private methods have no other caller in this class.
   */
  protected class ULCVZipClientFolderDispatcher extends ULCProxy.ULCProxyDispatcher
  {
    private static final long serialVersionUID = -2469881196576866957L;

    protected ULCVZipClientFolderDispatcher()
    {
      super(ULCVFolderCompression.this);
    }

    public final void updateZipFile(String pClientFile, String pServerFile)
    {
      ULCVFolderCompression.this.updateZipFile(pClientFile, pServerFile);
    }
    
    public final void updateClientError(String pErrorLog)
    {
      ULCVFolderCompression.this.updateClientError(pErrorLog);
    }
    
    public final void cancelSuccess()
    {
      ULCVFolderCompression.this.cancelSuccess();
    }
    
    public final void updateZipProgress(long percentCompleted)
    {
      ULCVFolderCompression.this.updateZipProgress(percentCompleted);
    }
  }

}

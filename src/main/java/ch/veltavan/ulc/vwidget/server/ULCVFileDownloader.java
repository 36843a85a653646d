/*
 * Receives a file from the client in chunks and writes it to a temporary file on the server,
 * reporting the outcome to an IVFileDownloadHandler. initiateToDownload resets the state and asks
 * the client to begin. The client replies through handleUIRequest with the file size and its free
 * heap, and once both are known the handler gets downloadInfo. startDownload then checks the
 * sizes, creates the file and requests the first chunk; each arriving chunk is written and timed,
 * and the next request is sized from the measured speed. A downloadComplete message closes the
 * file and reports its path, while cancellation and failures on either side close and delete it;
 * the flags fCompleted, fCanceled, fFailedOnClient and fFailedOnServer gate every further step.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.internal.Anything;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ULCVFileDownloader extends ULCProxy
{

  /**
   * Prefix of the messages this class builds itself; the failure text relayed from the client in
   * failedAtClient is passed on without it.
   */
  private static final String SERVER_ERROR_PREFIX = "Server error: ";
  private static final long serialVersionUID = 1L;
  private static final long ONE_MB = 1024 * 1024;
  /**
   * Together with UPLOAD_FILE_NAME this forms the path built in createDownloadFile:
   * <tmpdir>/ivyUploadTempFolder/<current millis>_ivyUploadFile.zip.
   */
  private static final String UPLOAD_FOLDER = "ivyUploadTempFolder";
  private static final String UPLOAD_FILE_NAME = "ivyUploadFile.zip";
  
  /**
   * Receives every outcome. It may be null: startDownload and downloadNextBytes then return
   * without acting and notifications are skipped, except in uploadStateUI, which reads it
   * unchecked.
   */
  private IVFileDownloadHandler fHandler;
  /**
   * Set by any failure, including the size-limit check on the announced size; isFailed reports on
   * it and downloadNextBytes refuses to request more while it is set.
   */
  private Throwable fFailedReason;
  private boolean fCompleted;
  private boolean fFailedOnClient;
  private boolean fFailedOnServer;
  /**
   * Bytes written so far; with fDownloadSize, which the client announces and which is -1 until
   * then, it bounds the accepted total in exceedsDownloadLimit.
   */
  private long fDownloadedByteCount;
  private long fDownloadSize;
  /**
   * -1 means no limit; otherwise it is checked against the announced size and against the running
   * total of received bytes.
   */
  private long fMaximumDownloadSize;
  /**
   * Upper bound for each requested chunk, given to startDownload; fDownloadFreeMem is the client
   * heap space it must not exceed.
   */
  private long fDownloadSplitSize;
  private long fDownloadFreeMem;
  private boolean fCanceled;
  /**
   * fStartTime is taken when a chunk is requested and fEndTime when it has been written, so their
   * difference spans the full round trip; -1 means not yet measured.
   */
  private long fStartTime;
  private long fEndTime;
  /**
   * Doubled bytes per second (halved again in getDownloadSpeed), or -1 when unknown;
   * fDownloadSpeedHistory keeps the last three measured values, newest first.
   */
  private long fDownloadSpeed;
  private long[] fDownloadSpeedHistory;
  /**
   * Opened in downloadFile and set back to null only by initVariables; processDownloadBytes
   * ignores chunks while it is null.
   */
  private FileOutputStream fDownloadFileStream;
  private File fDownloadFile;
  /**
   * Size of the first chunk, the floor for later chunks and the step added to the measured speed
   * in getNextDownloadSize.
   */
  private static final long MIN_DOWNLOAD_PACKAGE = 128 * 1024;
  
  /**
   * Single client method through which invokeUI sends every command, together with the command
   * name and its argument.
   */
  private static final String HANDLE_ULC_REQUEST = "handleULCRequest";

  /**
   * Resets the state, then upload() creates the client counterpart named by typeString; nothing is
   * requested from the client until initiateToDownload.
   */
  public ULCVFileDownloader(IVFileDownloadHandler handler, long maximumDownloadSize)
  {
    fHandler = handler;
    
    fMaximumDownloadSize = maximumDownloadSize;

    initVariables();
    
    markUncollectable();
    
    upload();
  }

  /**
   * Clears every flag and value from a previous run, so the same instance can be reused, then
   * sends the client file path as UI state before the start command.
   */
  public void initiateToDownload()
  {
    initVariables();
    setStateUI("clientFilePath", getClientFilePath());
    invokeUI("initiateToDownload", new Anything());
  }
  
  /**
   * -1 marks each size, time and speed as unknown; later checks such as validateDownloadStatus,
   * startDownload and computeDownloadSpeed test for exactly -1.
   */
  private void initVariables()
  {
    fCompleted = false;
    fFailedOnClient = false;
    fFailedOnServer = false;
    fFailedReason = null;
    fDownloadedByteCount = 0;
    fDownloadSize = -1;
    fDownloadSplitSize = -1;
    fDownloadFreeMem = -1;
    fCanceled = false;
    fStartTime = -1;
    fEndTime = -1;
    fDownloadSpeed = -1;
    fDownloadSpeedHistory = new long[3];
    for (int i=0; i<fDownloadSpeedHistory.length; i++) {
      fDownloadSpeedHistory[i] = -1;
    }
    fDownloadFile = null;
    fDownloadFileStream = null;
  }
  
  /**
   * The checks run in order: all three sizes known, the announced size within the maximum, and the
   * chunk size within both the client's free heap and the file size. Example: split 2 MB, free
   * heap 64 MB and file 1 MB fail the last check, since a chunk may not be larger than the file.
   * Only when all pass does downloadFile start the transfer.
   */
  public void startDownload(long pSplitSize)
  {
    fDownloadSplitSize = pSplitSize;

    if (fHandler == null)
    {
      return;
    }

    if (fDownloadSize == -1 
       || fDownloadFreeMem == -1
       || pSplitSize == -1)
    {
      fFailedReason = new Exception(SERVER_ERROR_PREFIX + 
                                    "Failed to start downloading. Split file size not valid: "
                                    + pSplitSize + ", or free mem space not valid: "
                                    + fDownloadFreeMem + ", or file size not valid: " + fDownloadSize);
      fHandler.onFailure(fFailedReason);
    }
    else if (fMaximumDownloadSize != -1 && fDownloadSize > fMaximumDownloadSize)
    {
      fFailedReason = new Exception(SERVER_ERROR_PREFIX + 
                                    "Maximum file size for uploading reached.\nLimit is " + fMaximumDownloadSize/ONE_MB + "MB.");
      fHandler.onFailure(fFailedReason);
    }
    else if (pSplitSize > fDownloadFreeMem 
             || pSplitSize > fDownloadSize)
    {
      fFailedReason = new Exception(SERVER_ERROR_PREFIX + 
                                    "Failed to start downloading. Split file size " + pSplitSize/ONE_MB 
                                    + "MB for downloading does not match with free mem space " 
                                    + fDownloadFreeMem/ONE_MB + "MB, "
                                    + "or file size " + fDownloadSize/ONE_MB + "MB.");
      fHandler.onFailure(fFailedReason);
    }
    else
    {
      downloadFile();
    }
  }

  /**
   * Refuses when the volume holding the new file has less free space than the announced size, and
   * deletes the empty file it just made; any exception from creating or opening the file goes to
   * reportFailure.
   */
  private void downloadFile()
  {
    try
    {
      fDownloadFile = createDownloadFile();
      if (fDownloadFile != null)
      {
        long freeHardisk = fDownloadFile.getFreeSpace();
        if (freeHardisk < fDownloadSize)
        {
          fFailedReason = new Exception(SERVER_ERROR_PREFIX 
                                      + "Not enough hard disk space to upload file. Free space: " 
                                      + freeHardisk / ONE_MB
                                      + "MB. But file size is: " 
                                      + fDownloadSize  / ONE_MB + "MB.");
          fHandler.onFailure(fFailedReason);
          fDownloadFile.delete();
        }
        else
        {
          fDownloadFileStream = new FileOutputStream(fDownloadFile);
          if (fDownloadFileStream == null)
          {
            reportFailure(new Exception(SERVER_ERROR_PREFIX 
                                      + "Unable to access the output file."));
            fDownloadFile.delete();
          }
          else
          {
            // Start to download
            downloadNextBytes();
          }
        }
      }
      else
      {
        reportFailure(new Exception(SERVER_ERROR_PREFIX + "Unable to create output file."));
      }
    }
    catch (Exception e)
    {
      reportFailure(e);
    }
  }
  
  /**
   * Each terminal state is checked before more is requested, so the request loop cannot go on
   * after completion, cancellation or failure; such a call is reported as an IllegalStateException
   * instead.
   */
  private void downloadNextBytes()
  {
    if (fHandler == null)
    {
      return;
    }
    
    if (fCompleted)
    {
      reportFailure(new IllegalStateException(SERVER_ERROR_PREFIX + "Download already completed."));
    }
    else if (fCanceled)
    {
      reportFailure(new IllegalStateException(SERVER_ERROR_PREFIX + "Download already canceled."));
    }
    else if (fFailedOnClient)
    {
      reportFailure(new IllegalStateException(SERVER_ERROR_PREFIX + "Download already failed on client."));
    }
    else if (fFailedOnServer)
    {
      reportFailure(new IllegalStateException(SERVER_ERROR_PREFIX + "Download already failed on server."));
    }
    else if (fFailedReason != null)
    {
      reportFailure(new IllegalStateException(SERVER_ERROR_PREFIX + "Download failed: " + fFailedReason.getMessage()));
    }
    else
    {
      // The chunk size comes from the speed measured so far; the clock starts after the request is
      // sent, so the next measurement covers the time until the chunk has been written.
      long nextSize = getNextDownloadSize();
      invokeUI("downloadBytes", new Anything(nextSize));
      // Record the start time
      fStartTime = System.currentTimeMillis();
    }
  }

  /**
   * Entry point for messages from the client, reached only through the dispatcher.
   * fileSizeAtClient and heapSpaceAtClient may arrive in either order, and whichever completes the
   * pair triggers downloadInfo. Unknown commands are ignored.
   */
  @SuppressWarnings("unused")
  private void handleUIRequest(String pCommand, Anything pAnything)
  {
    if (pCommand.equals("downloadBytes"))
    {
      processDownloadBytes(pAnything);
    }
    else if (pCommand.equals("fileSizeAtClient"))
    {
      fDownloadSize = pAnything.toLong();
      
      checkDownloadSize(fDownloadSize);
      
      if (validateDownloadStatus())
      {
        fHandler.downloadInfo(fDownloadSize, fDownloadFreeMem);  
      }
    }
    else if (pCommand.equals("downloadComplete"))
    {
      downloadComplete();
    }
    else if (pCommand.equals("failedAtClient"))
    {
      // Set first, so invokeUI sends nothing more to the client that reported the failure.
      fFailedOnClient = true;
      // A transfer under way leaves no open stream and no partial file behind.
      try
      {
        closeDownloadFileStream();
      }
      catch (IOException ex)
      {
        // the file is deleted all the same
      }
      deleteDownloadFile();
      reportFailure(new Exception(pAnything.toString()));
    }
    else if (pCommand.equals("heapSpaceAtClient"))
    {
      fDownloadFreeMem = pAnything.toLong();
      
      if (validateDownloadStatus())
      {
        fHandler.downloadInfo(fDownloadSize, fDownloadFreeMem);  
      }
    }
  }

  /**
   * True only when both the file size and the free heap are known and a handler exists.
   */
  private boolean validateDownloadStatus()
  {
    if (fDownloadSize != -1 && fDownloadFreeMem != -1 && fHandler != null)
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Writes one chunk and requests the next. Chunks are dropped silently before a stream exists or
   * once the transfer has stopped. A chunk that would push the total past the announced or maximum
   * size is not written; instead the transfer is failed and the partial file deleted.
   */
  private void processDownloadBytes(Anything pAnything)
  {
    if (fDownloadFileStream == null)
    {
      return; // Ignore this case
    }
    if (!isFileDownloadable())
    {
      return;
    }

    try
    {
      byte[] bytes = (byte[]) pAnything.toObject();
      if (exceedsDownloadLimit(bytes.length))
      {
        // Stops the client and closes and deletes the partial file; the handler then learns the
        // reason through reportFailure.
        fireDownloadFailed();
        reportFailure(new Exception(SERVER_ERROR_PREFIX 
                                    + "Received more data than the announced file size or the maximum file size for uploading."));
        return;
      }
      fDownloadFileStream.write(bytes);
      fDownloadedByteCount += bytes.length;

      // Record the end time
      fEndTime = System.currentTimeMillis();
      computeDownloadSpeed(bytes.length);

      if (!fCompleted && !fCanceled && !fFailedOnClient)
      {
        // Download more
        downloadNextBytes();
      }
    }
    catch (OutOfMemoryError err)
    {
      fireDownloadFailed();
      String msg = "The Java Virtual Machine cannot allocate an object because it is out of memory on server machine.";
      // Keeps the original error's stack trace under a server-side message; fireDownloadFailed has
      // already closed and deleted the partial file.
      fFailedReason = new OutOfMemoryError(msg);
      fFailedReason.setStackTrace(err.getStackTrace());
      if (fHandler != null)
      {
        fHandler.onFailure(fFailedReason);
      }
    }
    catch (IOException ex)
    {
      fireDownloadFailed();
      fFailedReason = new IOException(SERVER_ERROR_PREFIX + ex.getMessage());
      if (fHandler != null)
      {
        fHandler.onFailure(fFailedReason);
      }
    }
  }

  /**
   * The announced size applies only once it is known (not -1), and the maximum only when it is not
   * -1. Example: 900,000 bytes written, announced size 1,000,000 and a next chunk of 131,072 give
   * a total of 1,031,072, which exceeds the size, so the result is true.
   */
  private boolean exceedsDownloadLimit(long pNextBytes)
  {
    long total = fDownloadedByteCount + pNextBytes;
    if (fDownloadSize >= 0 && total > fDownloadSize)
    {
      return true;
    }
    return fMaximumDownloadSize != -1 && total > fMaximumDownloadSize;
  }

  /**
   * Downloadable means neither canceled nor completed and not failed on either side; fFailedReason
   * alone does not stop it.
   */
  private boolean isFileDownloadable()
  {
    if (isInProgress() && isNotFailed())
    {
      return true;
    }

    return false;
  }

  private boolean isInProgress()
  {
    if (fCanceled || fCompleted)
    {
      return false;
    }

    return true;
  }

  private boolean isNotFailed()
  {
    if (fFailedOnClient || fFailedOnServer)
    {
      return false;
    }

    return true;
  }

  /**
   * Ignored once the transfer has stopped. fCompleted is set before the stream is closed, so any
   * later chunk is dropped even if closing fails; the handler receives the absolute path of the
   * finished file.
   */
  private void downloadComplete()
  {
    if (isFileDownloadable())
    {
      try
      {
        // Mark the state
        fCompleted = true;
        
        closeDownloadFileStream();

        if (fHandler != null)
        {
          fHandler.onSuccess(fDownloadFile.getAbsolutePath());
        }
      }
      catch (Exception ex)
      {
        reportFailure(new Exception(SERVER_ERROR_PREFIX + ex.getMessage()));
      }
    } 
  }
  
  /**
   * Acts only on a running transfer that has not failed. The flag is set first so chunks still in
   * flight are dropped; then the client is told to stop, the partial file is closed and deleted,
   * and the handler's onCancel runs.
   */
  public void fireDownloadCancelled()
  {
    if (isFileDownloadable())
    {
      try
      {
        // Mark the state
        fCanceled = true;
        
        // Fire to the client
        invokeUI("downloadCancelled", new Anything());
        
        // Close the file
        closeDownloadFileStream();
        
        // Delete failed file
        deleteDownloadFile();
        
        // Notify user
        if (fHandler != null)
        {
          fHandler.onCancel();
        }
      }
      catch (Exception ex)
      {
        reportFailure(new Exception(SERVER_ERROR_PREFIX + ex.getMessage()));
      }
    }
  }
  
  /**
   * Aborts a running transfer from the server side: it marks the transfer failed, tells the
   * client, and closes and deletes the file. The handler is not notified here.
   */
  public void fireDownloadFailed()
  {
    if (isFileDownloadable())
    {
      try
      {
        // Flag fail on server
        fFailedOnServer = true;
        
        // Notify to the client
        invokeUI("failedAtServer", new Anything());
        
        // Close and delete the file
        closeDownloadFileStream();
        deleteDownloadFile();
      }
      catch (Exception ex)
      {
        reportFailure(new Exception(SERVER_ERROR_PREFIX + ex.getMessage()));
      }
    } 
  }
  
  /**
   * Records the reason so isFailed and downloadNextBytes see it, then forwards it to the handler
   * if one is present.
   */
  private void reportFailure(Exception exception)
  {
    fFailedReason = exception;

    if (fHandler != null)
    {
      fHandler.onFailure(fFailedReason);
    }
  }

  /**
   * Wraps every command into the single handleULCRequest call; nothing is sent once the client has
   * reported a failure.
   */
  private void invokeUI(String command, Anything anything)
  {
    if (!fFailedOnClient)
    {
      invokeUI(HANDLE_ULC_REQUEST, new Object[]{command, anything});
    }
  }
  
  public String getClientFilePath()
  {
    if (fHandler != null)
    {
      return fHandler.getClientFilePath();
    }
    
    return null;
  }
  
  public long getDownloadSize()
  {
    return fDownloadSize;
  }
  
  public long getDownloadFreeMem()
  {
    return fDownloadFreeMem;
  }
  
  public long getDownloadedByteCount()
  {
    return fDownloadedByteCount;
  }
  
  public boolean isCompleted()
  {
    return fCompleted;
  }
  
  public boolean isCanceled()
  {
    return fCanceled;
  }
  
  /**
   * Any recorded reason counts, including the oversize check on the announced size, even when no
   * transfer was started.
   */
  public boolean isFailed()
  {
    if (fFailedReason != null)
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Builds <java.io.tmpdir, or user.home when that is unset or empty>/ivyUploadTempFolder/<current
   * millis>_ivyUploadFile.zip. mkdir creates only the last folder level, so the base directory
   * must already exist. A leftover file with the same name is deleted and recreated empty, and the
   * final checks turn a failed mkdir or createNewFile into an IOException.
   */
  private File createDownloadFile() throws IOException
  {
    File uploadFile = null;
    String tmpDirPath = System.getProperty("java.io.tmpdir");
    if (tmpDirPath == null
        || tmpDirPath.equals(""))
    {
      // Fall back to the user home if java.io.tmpdir is not set
      tmpDirPath = System.getProperty("user.home");
    }

    String uploadFolderPath = tmpDirPath + File.separator + UPLOAD_FOLDER;
    String uploadFilePath = uploadFolderPath + File.separator + System.currentTimeMillis() 
                            + "_" + UPLOAD_FILE_NAME;
    uploadFile = new File(uploadFilePath);

    File uploadFolder = uploadFile.getParentFile();
    if (!uploadFolder.isDirectory())
    {
      uploadFolder.mkdir();
    }

    if (uploadFile.isFile())
    {
      if (!uploadFile.delete())
      {
        throw new IOException(SERVER_ERROR_PREFIX + "File already existed, but cannot be deleted - " + uploadFilePath);
      }

      uploadFile.createNewFile();
    }
    else
    {
      uploadFile.createNewFile();
    }
    
    if (!uploadFolder.isDirectory())
    {
      throw new IOException(SERVER_ERROR_PREFIX + "Unable to create output folder - " + uploadFolderPath);
    }
    
    if (!uploadFile.isFile())
    {
      throw new IOException(SERVER_ERROR_PREFIX + "Unable to create output file - " + uploadFilePath);
    }
    
    return uploadFile;
  }
  
  /**
   * Durations are in whole seconds, so a round trip under one second leaves the speed and history
   * unchanged. Example: 262,144 bytes in 2,500 ms give a duration of 2 and a current speed of
   * 2*262,144/2 = 262,144. With fewer than three measurements the speed is the latest one; after
   * that it is the maximum of the last three, so 100, 300, 200 gives 300.
   */
  private void computeDownloadSpeed(long lastDownloadBytes)
  {
    if (fStartTime == -1 || fEndTime == -1 || lastDownloadBytes == -1)
    {
      fDownloadSpeed = -1; 
    }
    else
    {
      if (fEndTime > fStartTime)
      {
        long duration = TimeUnit.MILLISECONDS.toSeconds(fEndTime - fStartTime);
        if (duration > 0)
        {
          long currentSpeed = 2*lastDownloadBytes/duration;
          
          // The speed computed always takes the maximal one in the last 3 consecutive downloads.
          fDownloadSpeedHistory[2] = fDownloadSpeedHistory[1];
          fDownloadSpeedHistory[1] = fDownloadSpeedHistory[0];
          fDownloadSpeedHistory[0] = currentSpeed;
          
          // If the downloads are not enough 3 times, the speed computed is always the 
          // current download speed.
          // After it is available 3 times, take the max one.
          if (fDownloadSpeedHistory[0] == -1 
              || fDownloadSpeedHistory[1] == -1 
              || fDownloadSpeedHistory[2] == -1)
          {
            fDownloadSpeed = currentSpeed;
          }
          else
          {
            fDownloadSpeed = Math.max(Math.max(fDownloadSpeedHistory[0], fDownloadSpeedHistory[1]), fDownloadSpeedHistory[2]);
          }
        }
      }
      else
      {
        fDownloadSpeed = -1;
      }
    }
  }

  /**
   * The first chunk, and any chunk while the speed is unknown, is 128 KiB. Otherwise the size is
   * the speed, at least 128 KiB, plus 128 KiB, capped at the split size. Example: speed 262,144
   * and split 1,048,576 give min(262,144 + 131,072, 1,048,576) = 393,216 bytes.
   */
  private long getNextDownloadSize()
  {
    long sizeToDownload = -1;
    
    if (fStartTime == -1 || fDownloadSpeed == -1)
    {
      // For the first download, the speed is not computed.
      // So just start with MIN value
      sizeToDownload = MIN_DOWNLOAD_PACKAGE;
    }
    else
    {
      if (fDownloadSpeed != -1)
      {
        long nextSpeed = Math.max(MIN_DOWNLOAD_PACKAGE, fDownloadSpeed);
        nextSpeed = Math.min(nextSpeed + MIN_DOWNLOAD_PACKAGE, fDownloadSplitSize);
        sizeToDownload = nextSpeed;
      }
      else
      {
        // Speed unknown: use the split size
        sizeToDownload = fDownloadSplitSize;
      }
    }
    
    return sizeToDownload;
  }
  
  /**
   * While the speed is unknown, -1/2 truncates to 0, so callers see 0 rather than -1.
   */
  public long getDownloadSpeed()
  {
    // The computed speed counts each package twice (request and transfer),
    // so the stored value is halved here.
    return fDownloadSpeed/2;
  }
    
  /**
   * Only records and reports the failure; downloadInfo is still sent afterwards, and startDownload
   * repeats the limit check before any transfer.
   */
  private void checkDownloadSize(long pSize)
  {
    if (fMaximumDownloadSize != -1 && pSize > fMaximumDownloadSize)
    {
      fFailedReason = new Exception(SERVER_ERROR_PREFIX + 
                                    "Maximum file size for uploading reached.\nLimit is " + fMaximumDownloadSize/ONE_MB + "MB.");
      if (fHandler != null)
      {
        fHandler.onFailure(fFailedReason);
      }
    }
  }
  
  /**
   * Flushes, forces the data to disk with sync, then closes; the field keeps its reference
   * afterwards.
   */
  private void closeDownloadFileStream() throws IOException
  {
    if (fDownloadFileStream != null)
    {
      fDownloadFileStream.flush();
      fDownloadFileStream.getFD().sync();
      fDownloadFileStream.close();
    }
  }
  
  /**
   * Valid only after downloadFile has created the file; before that fDownloadFile is null.
   */
  public String getDownloadedFile()
  {
    return fDownloadFile.getAbsolutePath();
  }
  
  private void deleteDownloadFile()
  {
    if (fDownloadFile != null)
    {
      fDownloadFile.delete();
    }
  }
  
  /**
   * Sends the client file path as initial state when the proxy is uploaded; unlike
   * getClientFilePath, this reads the handler without a null check.
   */
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    
    // Pass the client file path to the client side proxy
    setStateUI("clientFilePath", null, fHandler.getClientFilePath());
  }

  @Override
  protected String typeString()
  {
    // Names the client-side class that is created for this proxy.
    return "ch.veltavan.ulc.vwidget.client.UIVFileDownloader";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCVFileDownloaderDispatcher();
  }
  
  protected class ULCVFileDownloaderDispatcher extends ULCProxy.ULCProxyDispatcher
  {
    private static final long serialVersionUID = -9134483614434251958L;

    protected ULCVFileDownloaderDispatcher()
    {
      super(ULCVFileDownloader.this);
    }

    /**
     * Public forwarder that client requests resolve to; it only delegates to the outer instance's
     * private handleUIRequest.
     */
    public final void handleUIRequest(String pCommand, Anything pAnything)
    {
      ULCVFileDownloader.this.handleUIRequest(pCommand, pAnything);
    }

  }

}

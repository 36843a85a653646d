/*
 * Streams a client-side file to the server in chunks that the server asks for. The server first
 * sends "initiateToDownload", which opens the file through the ULC file service and replies with
 * the file size and free heap. It then sends "downloadBytes" with a byte count; a background
 * ByteReadingThread reads up to that many bytes and sends them back, or reports "downloadComplete"
 * once the stream is exhausted. The flags fFailed, fCanceled and fRunning are shared between the
 * request handler and that thread. Once fFailed is set, the private invokeULC drops every later
 * message.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.FileContents;
import com.ulcjava.base.client.IFileService;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.internal.Anything;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Handle request from server to upload files from client to server
 */
public class UIVFileDownloader extends UIProxy {

	/**
	 * Must be set before "initiateToDownload"; a null or empty path is answered with a failure.
	 */
	private String fClientFilePath;
	
	/**
	 * Opened by initiateToDownload and read in turn by each chunk thread, so successive chunks
	 * continue where the last one stopped.
	 */
	private InputStream fFileContentStream = null;
	
	private IFileService fFileService;
	
	private boolean fFailed = false;
	private boolean fCanceled = false;
	private boolean fRunning = false;
	
	private ByteReadingThread fByteReadingThread = null;
			
	/**
	 * Free heap in bytes below which a chunk request fails instead of reading.
	 */
	private static final long MIN_MEMORY_TO_DOWNLOAD = 4096;

	private static final String HANDLE_UI_REQUEST = "handleUIRequest";  
	
	public void setClientFilePath(String clientFilePath) {
		this.fClientFilePath = clientFilePath;
	}

	@Override
	protected void preInitializeState() {
		super.preInitializeState();
		
		// Looked up once per proxy; when absent the failure is reported here and later opens
		// cannot succeed.
		fFileService = ClientEnvironmentAdapter.getFileService();
		if (fFileService == null) {
			sendDownloadFailed("File service not available");
		}
	}
	
	public void handleULCRequest(String method, Anything arg_) {
		if (method.equals("downloadCancelled")) {
			fCanceled = true;
			closeFileContentStream();
			
		} else if (method.equals("failedAtServer")) {
			fFailed = true;
			closeFileContentStream();
			
		} else if (method.equals("initiateToDownload")) {
			initiateToDownload();
			
		} else if (method.equals("downloadBytes")) {
			// A chunk is read only after a successful initiate, with no failure or cancel, and
			// when the previous chunk's thread has finished; any other state answers with a
			// failure.
			if (fFailed || fCanceled || fRunning || fFileContentStream == null) {
				sendDownloadFailed("Service already failed, canceled, running, or not initiated properly!");
			} else {
				downloadNextBytes(arg_.toLong());
			}
		}
	}
	
	private void initiateToDownload() {
		// Clears earlier outcomes so that a new initiate can follow a cancel or failure.
		fFailed = false;
		fCanceled = false;
		try {
			if (fClientFilePath == null || fClientFilePath.equals("")) {
				sendDownloadFailed("Invalid file path.");
				return;
			}
			
			File file = new File(fClientFilePath);
			if (file.isFile()) {
				FileContents fileContents = (FileContents)fFileService.openFile(fClientFilePath);
				fFileContentStream = fileContents.getInputStream();
				
				// The length comes from the path the file service reports rather than from
				// fClientFilePath.
				long fileLength = new File(fileContents.getFilePath()).length();
				long freeMem = Runtime.getRuntime().freeMemory();
				
				// An empty file is reported as a failure here, so a zero-length file never reaches
				// the chunk phase.
				if ((fFileContentStream == null) || (fileLength <= 0) || (freeMem <= 0)) {
					sendDownloadFailed("Failed to initiate at client. File is " + fFileContentStream + ", file size: " + fileLength + ", free memory: " + freeMem);
				} else {
					invokeULC("fileSizeAtClient", new Anything(fileLength <= 0 ? -1 : fileLength));
					invokeULC("heapSpaceAtClient", new Anything(freeMem <= 0 ? -1 : freeMem));
				}
			
			} else {
				sendDownloadFailed("File is not available: " + fClientFilePath);
			}
			
		} catch (Exception ex) {
			sendDownloadFailed(ex.getMessage());
		}
	}		
		
	private void downloadNextBytes(long nextBytesRequested) {
		// Set before the thread starts, so a second "downloadBytes" is refused and
		// closeFileContentStream leaves the stream to the reader.
		fRunning = true;
		fByteReadingThread = new ByteReadingThread(nextBytesRequested);
		fByteReadingThread.setPriority(Thread.NORM_PRIORITY);
		fByteReadingThread.start();
	}


	private void sendDownloadComplete() {
		closeFileContentStream();
		
		invokeULC("downloadComplete", new Anything());
		
		sendMarkCollectableULC();
	}
	
	private void sendDownloadFailed(String message) {
		closeFileContentStream();
		
		invokeULC("failedAtClient", new Anything(message));
		
		sendMarkCollectableULC();
		
		// Set only after the message, because setting it first would make invokeULC drop the
		// failure notice itself.
		fFailed = true;
	}
	
	private void invokeULC(String method, Anything arg_) {
		if (!fFailed) {
			invokeULC(HANDLE_UI_REQUEST, new Object[] {method, arg_});
		}
	}
	
	private void closeFileContentStream() {
		// While a reader runs, the stream is left open; the thread closes it itself when it sees a
		// failure or cancel.
		if (fFileContentStream != null && !fRunning) {
			try {
				fFileContentStream.close();
			} catch (IOException ex) {
			}
		}
	}
	
	private long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}
	
	/**
	 * Inner thread class in the UIVFileDownloader class
	 */
	private class ByteReadingThread extends Thread {
		//Bytes that will be downloaded from client side
		private byte[] fDownloadedBytes;
		
		//Number of bytes that will be downloaded from client side
		private long fBytesToDownload;
		
		public ByteReadingThread(long byteToDownload) {
			this.fBytesToDownload = byteToDownload;
			this.fDownloadedBytes = new byte[0];
		}
		
		@Override
		public void run() {
			ByteArrayOutputStream outStream = null;
			try {
				long freeMem = getFreeMemory();
				if (freeMem < MIN_MEMORY_TO_DOWNLOAD) {
					sendDownloadFailed("Failed to upload. Memory is too low at client side (Free memory: " + (freeMem / 1024) + "KB).");
					return;
				}
				
				// Caps a chunk at half the free heap, for example a request of 65,536 with 100,000
				// bytes free reads at most 50,000 bytes.
				long maxBytesCanWrite = Math.min(freeMem / 2, this.fBytesToDownload);
					
				long totalBytes = 0;
				// Reads in blocks of up to 1024 bytes. The block is smaller when the cap is below
				// 1024, for example 500 bytes for a cap of 500, and the last block ends at the cap.
				byte[] block = new byte[(int)Math.min(1024, maxBytesCanWrite)];
									
				int bytesReadSize = 0;
				// End of stream on the first read means the previous chunk ended exactly at the
				// file's end, so this request completes the transfer.
				bytesReadSize = fFileContentStream.read(block);
				if (bytesReadSize == -1) {
					endEmptyReadProcess();
					return;
				}
				
				//Create the byte buffer
				outStream = new ByteArrayOutputStream();
				outStream.write(block, 0, bytesReadSize);
				
				totalBytes = bytesReadSize;
				
				//If there are more bytes, then read them too
				while (isNotBreak() && (totalBytes < maxBytesCanWrite)) {
					// Asks only for what remains under the cap; with a cap of 2,500 and 2,048
					// already read, this asks for 452 bytes, and a short read just loops again.
					bytesReadSize = fFileContentStream.read(block, 0, (int)Math.min(block.length, maxBytesCanWrite - totalBytes));
					if (bytesReadSize != -1) {
						outStream.write(block, 0, bytesReadSize);
						
						totalBytes += bytesReadSize;
						
					} else {
						break;
					}
				}
				
				//Update downloaded bytes
				this.fDownloadedBytes = outStream.toByteArray();
					
				// A cancel or failure that arrives during the loop stops reading early and
				// discards the partial chunk.
				endMultiStepsWrittenProcess();
						
			} catch (OutOfMemoryError ex) {
				// Reading a chunk holds it twice in memory, in the buffer and in its copy, so
				// allocation can fail even below the cap.
				String memErrMsg = "The Java Virtual Machine cannot allocate an object because it is out of memory on client machine.";
				sendDownloadFailed(memErrMsg);
				
			} catch (IOException ex) {
				sendDownloadFailed(ex.getMessage());
			} finally {
				// Cleared on every exit path so the next "downloadBytes" is accepted.
				fRunning = false;
				// A failure sent from this thread found it running and left the stream open.
				if (fFailed) {
					closeFileContentStream();
				}
				
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException ex) {
					}
				}
			}
		}

		private void endMultiStepsWrittenProcess() {
			// Cleared before sending so a server that requests the next chunk right away is not
			// refused as still running.
			fRunning = false;
			
			if (isNotBreak()) {
				invokeULC("downloadBytes", new Anything(this.fDownloadedBytes));
			} else {
				closeFileContentStream();
			}
		}
		
		private void endEmptyReadProcess() {
			// Cleared first so that the close inside sendDownloadComplete is not skipped.
			fRunning = false;
			
			if (isNotBreak()) {
				sendDownloadComplete();
			} else {
				closeFileContentStream();
			}
		}
		
		private boolean isNotBreak() {
			if (fCanceled || fFailed) {
				return false;
			}
			
			return true;
		}
	}
}

/*
 * Callbacks for a file download: byte progress, success with a folder path, failure or cancel.
 */
package ch.veltavan.ulc.vwidget.server;

public interface IVFileDownloadHandler
{
  void downloadInfo(long transferedBytes, long totalBytes);

  void onSuccess(String folderPath);

  void onFailure(Throwable e);

  void onCancel();

  String getClientFilePath();
}

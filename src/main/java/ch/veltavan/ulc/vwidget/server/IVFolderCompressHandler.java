package ch.veltavan.ulc.vwidget.server;

/**
 * Callbacks reporting compression progress in percent and the final outcome.
 */
public interface IVFolderCompressHandler
{
  void onFailure(String message);

  void onCancel();

  void onSuccess(String zipName, String folder);

  void onZipProgress(long percentCompleted);
}

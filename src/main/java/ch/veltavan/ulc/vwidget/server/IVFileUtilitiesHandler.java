/*
 * Callbacks reporting results of a path check, single and multiple file deletions, and failures.
 */
package ch.veltavan.ulc.vwidget.server;

public interface IVFileUtilitiesHandler
{
  void onCheckPathExists(boolean pathIsExisted);

  void onDeleteFile(boolean deleteFileSuccess);

  void onFailure(String message);

  void onDeleteFiles(boolean deleteFileSuccess);
}

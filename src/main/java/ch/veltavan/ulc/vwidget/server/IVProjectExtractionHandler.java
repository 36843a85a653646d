/*
 * Callbacks for a project extraction run: the extracted ProjectData list, a path check result,
 * failure or cancellation.
 */
package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.ulc.vwidget.common.ProjectData;

import java.util.List;

public interface IVProjectExtractionHandler
{
  void onFailure(String message);

  void onCancel();

  void onSuccess(List<ProjectData> extractedProjects);

  void onCheckPath(boolean pathIsExisted);
}

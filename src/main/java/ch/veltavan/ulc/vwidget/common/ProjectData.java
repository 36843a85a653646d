/*
 * Holds the data of one project as plain properties with getters and setters and no checks. Any
 * field may be null, including the folder flag.
 */
package ch.veltavan.ulc.vwidget.common;

/**
 * A project found at a client path: name, path, version, library id, required projects
 * ("id#min..max;...") and whether the path is a folder.
 */
public class ProjectData
{
  private String fProjectName;
  private String fProjectPath;
  private String fProjectVersion;
  private String fLibraryId;
  private String fRequireProjects;
  /**
   * A boxed Boolean that stays null until set; unboxing getIsDirectory into a boolean throws
   * NullPointerException when it was never set.
   */
  private Boolean fIsDirectory;

  public String getProjectName()
  {
    return fProjectName;
  }

  public void setProjectName(String projectName)
  {
    fProjectName = projectName;
  }

  public String getProjectPath()
  {
    return fProjectPath;
  }

  public void setProjectPath(String projectPath)
  {
    fProjectPath = projectPath;
  }

  public String getProjectVersion()
  {
    return fProjectVersion;
  }

  public void setProjectVersion(String projectVersion)
  {
    fProjectVersion = projectVersion;
  }

  public String getLibraryId()
  {
    return fLibraryId;
  }

  public void setLibraryId(String libraryId)
  {
    fLibraryId = libraryId;
  }

  public String getRequireProjects()
  {
    return fRequireProjects;
  }

  public void setRequireProjects(String requireProjects)
  {
    fRequireProjects = requireProjects;
  }

  public Boolean getIsDirectory()
  {
    return fIsDirectory;
  }

  public void setIsDirectory(Boolean isDirectory)
  {
    fIsDirectory = isDirectory;
  }
}

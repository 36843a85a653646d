package ch.veltavan.ulc.vwidget.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class is responsible for reading Ivy Projects from a given path. Information about Ivy Project Name,
 * Library Id, Project Version and Required Project is collected from .project, library.libraryconfig or
 * pom.xml files. In case library.libraryconfig or pom.xml does not exist, set default value.
 */
public final class ProjectExtractionUtils
{
  protected final static String POM_FILE_NAME = "pom.xml"; //$NON-NLS-1$
  private final static String LIB_FILE_NAME = "library.libraryconfig"; //$NON-NLS-1$
  private final static String PROJECT_FILE_NAME = ".project"; //$NON-NLS-1$
  private final static String ZIP_EXTENSION = ".zip"; //$NON-NLS-1$
  private final static String IAR_EXTENSION = ".iar"; //$NON-NLS-1$
  /**
   * Files a folder must directly contain to count as a project. The filter below also accepts any
   * file whose name ends with one of them.
   */
  private final static List<String> CHECKED_FILES = Arrays.asList(ProjectExtractionUtils.PROJECT_FILE_NAME);
  /**
   * Shared static state: one scan at a time. cancelProcess and getOnProcessingPath read it from
   * outside while a scan runs.
   */
  private static volatile boolean fCanceled = false;
  private static volatile boolean fRunning = false;
  private static volatile String fOnProcessingPath = ""; //$NON-NLS-1$
  /**
   * Accepts readable, writable, non-hidden directories, .zip/.iar files and names ending with
   * ".project". Everything else is skipped during folder recursion.
   */
  private static FileFilter filter = new FileFilter()
  {
    @Override
    public boolean accept(File f)
    {
      if (f.canRead() && !f.isHidden() && f.canWrite())
      {
        if (f.isDirectory())
        {
          return true;
        }
        else if (f.isFile() && isArchivedFile(f))
        {
          return true;
        }

        for (String checkedFile : ProjectExtractionUtils.CHECKED_FILES)
        {
          if ((f.getName().endsWith(checkedFile)))
          {
            return true;
          }
        }
      }
      return false;
    }
  };

  private ProjectExtractionUtils()
  {
    // Hide the Constructor
  }

  /**
   * Extract project information from a path.
   *
   * @param filePath: Path where we find Ivy Projects
   * @return the list of Ivy Projects at the given Path
   * @throws IOException
   */
  public static List<ProjectData> getContainedProjects(String filePath) throws IOException
  {
    // Must be set before scanning, or cancelProcess would have no effect on this run. A cancel
    // that came as the previous scan ended does not stop this one.
    fRunning = true;
    fCanceled = false;

    ArrayList<ProjectData> containedProjects = new ArrayList<ProjectData>();
    // An empty path, a missing path, or a file that is not .zip/.iar all give an empty list.
    if (!filePath.isEmpty())
    {
      File file = new File(filePath);
      if (file.isDirectory())
      {
        containedProjects.addAll(getProjectsInFolder(file));
      }
      else if (file.isFile())
      {
        if (filePath.endsWith(ZIP_EXTENSION) || filePath.endsWith(IAR_EXTENSION))
        {
          containedProjects.addAll(getProjectsInZipFile(file));
        }
      }
    }
    // Both flags are cleared here so a cancel request does not carry over into the next call.
    fRunning = false;
    fCanceled = false;
    return containedProjects;
  }

  /**
   * Extract Project Data list from a zip file.
   *
   * @param file: The ZIP file from which we extract the Ivy Project information
   * @return the list of the extracted Ivy Project data from given zip file
   * @throws IOException
   */
  private static List<ProjectData> getProjectsInZipFile(File file) throws IOException
  {
    fOnProcessingPath = file.getAbsolutePath();
    List<ProjectData> containedProjects = new ArrayList<ProjectData>();
    // Closed when the scan of the archive ends, also when reading it fails.
    try (ZipFile zip = new ZipFile(file))
    {
      // One separator is chosen for the whole archive, from the first entry name that contains one.
      char slashChar = getSlashChar(zip);

      List<String> itemList = new ArrayList<String>();
      List<String> folders = new ArrayList<String>();
      // The empty string stands for the archive root, so a ".project" at top level is found as well.
      folders.add(""); // for root of zip file //$NON-NLS-1$
      Enumeration<? extends ZipEntry> e = zip.entries();
      // Cancelling stops reading entries. Projects among the entries read so far are still returned.
      while (e.hasMoreElements() && !fCanceled)
      {
        ZipEntry entry = e.nextElement();

        // Only entries exactly one level deep add a folder. "proj/.project" gives "proj/", and
        // "a/b/.project" gives "".
        String folderName = getFolderName(slashChar, entry);
        if (!folders.contains(folderName))
        {
          folders.add(folderName);
        }

        // The same entry name can be added more than once. containsAll below is unaffected by
        // duplicates.
        itemList.addAll(addEntryToItemList(slashChar, folders, entry));
      }

      for (String folder : folders)
      {
        // The folder already ends with the archive's own separator, so no separator is inserted:
        // "proj/" + ".project" = "proj/.project".
        List<String> requiredItems = createProjectRequiredPath(folder, false);
        if (itemList.containsAll(requiredItems))
        {
          // The project path is the archive's absolute path, not the folder inside it.
          containedProjects.add(prepareProjectDataFromArchive(zip, folder, file.getAbsolutePath()));
        }
      }
    }

    return containedProjects;
  }

  /**
   * Prepare ProjectData from a folder in a ZIP file.
   *
   * @param zip: the input ZIP file
   * @param folder: the folder contained the Ivy Project
   * @param folderPath: the folder path
   * @return the prepared ProjectData extracted from the given folder
   * @throws IOException
   */
  private static ProjectData prepareProjectDataFromArchive(ZipFile zip, String folder, String folderPath) throws IOException
  {
    ProjectData projectData = new ProjectData();
    projectData.setProjectPath(folderPath);
    // The entry is rebuilt from its name, which must equal the listed entry name exactly.
    projectData.setProjectName(readProjectFile(zip, new ZipEntry(folder + PROJECT_FILE_NAME)));
    // The project name must be set first, because the defaults copy it into the library id.
    readIvyProjectInformationOnArchive(zip, folder, projectData);

    return projectData;
  }

  /**
   * Parse library.libraryconfig or pom.xml file (the first one found) from a ZIP file.
   *
   * @param zip: the input ZIP file
   * @param folder: the folder contained the Ivy Project
   * @param projectData: where to store the parsed information
   */
  private static void readIvyProjectInformationOnArchive(ZipFile zip, String folder, ProjectData projectData)
  {
    // If both files exist, library.libraryconfig is used and pom.xml is ignored.
    ZipEntry libraryEntry = zip.getEntry(folder + LIB_FILE_NAME);
    ZipEntry pomEntry = zip.getEntry(folder + POM_FILE_NAME);

    try
    {
      if (isEntryExisted(libraryEntry))
      {
        InputStream inLibrary = zip.getInputStream(libraryEntry);
        readIvyProjectInformationOnArchiveFrom(inLibrary, projectData, new LibraryConfigFileParser());
      }
      else if (isEntryExisted(pomEntry))
      {
        InputStream inPOM = zip.getInputStream(pomEntry);
        readIvyProjectInformationOnArchiveFrom(inPOM, projectData, new PomFileParser());
      }
      else
      {
        setDefaultInformation(projectData);
      }
    }
    catch (Exception e)
    {
      // Any read or parse failure falls back to defaults instead of propagating.
      setDefaultInformation(projectData);
    }
  }

  /**
   * Read Ivy Project information from library.libraryconfig or pom.xml file from given Zip file.
   *
   * @param inLibrary: the inputStream to be read
   * @param projectData: the Project Data where we store extracted information
   * @param configurationParser:object respon for library.libraryconfig or pom.xml file
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  private static void readIvyProjectInformationOnArchiveFrom(InputStream inLibrary, ProjectData projectData, AbstractProjectConfigurationFileParser configurationParser) throws IOException, ParserConfigurationException, SAXException
  {
    configurationParser.parse(inLibrary, projectData);
  }


  /**
   * Check existed the given Object.
   *
   * @param entry: the Object to be checked
   * @return true if existed, false otherwise
   */
  private static boolean isEntryExisted(ZipEntry entry)
  {
    if (entry != null)
    {
      return true;
    }
    return false;
  }

  /**
   * Copy the entry to the item list for each given folder it lies directly under, or if it lies under the root.
   *
   * @param slashChar: the path separator used in the zip file
   * @param folderCondition: the known folders
   * @param entry: the zip entry
   * @return the matching entry names
   */
  private static List<String> addEntryToItemList(char slashChar, List<String> folderCondition, ZipEntry entry)
  {
    List<String> itemList = new ArrayList<String>();
    for (String folder : folderCondition)
    {
      // "" is contained in every name, so the root matches every one-level entry. With folders
      // ["", "proj/"], "proj/.project" is added twice.
      if (entry.getName().contains(folder) && countCharacter(entry.getName(), slashChar) == 1)
      {
        itemList.add(entry.getName());
      }
      // handle entry under root folder
      else if (!entry.getName().contains(String.valueOf(slashChar)))
      {
        itemList.add(entry.getName());
      }
    }


    return itemList;
  }

  /**
   * Get folder name of a given zip entry.
   *
   * @param slashChar: the path separator used in the zip file
   * @param entry: the zip entry
   * @return the folder name including the trailing separator, or an empty string
   */
  private static String getFolderName(char slashChar, ZipEntry entry)
  {
    String folderName = ""; //$NON-NLS-1$
    // A directory entry "proj/" also has one separator and yields "proj/".
    if (countCharacter(entry.getName(), slashChar) == 1)
    {
      int firstIndex = entry.getName().indexOf(String.valueOf(slashChar));
      folderName = entry.getName().substring(0, firstIndex + 1);
    }
    return folderName;
  }

  /**
   * Detect the path separator used in a zip file.
   *
   * @param zip: the zip file
   * @return the separator character, or 0 if none is found
   */
  private static char getSlashChar(ZipFile zip)
  {
    // Stays 0 for an archive with only flat names, so no name then counts as one level deep.
    char slashChar = 0;
    Enumeration<? extends ZipEntry> e = zip.entries();
    while (e.hasMoreElements() && !fCanceled)
    {
      ZipEntry entry = e.nextElement();
      // Each name is checked for a backslash before a forward slash.
      if (entry.getName().contains("\\")) //$NON-NLS-1$
      {
        slashChar = '\\';
        break;
      }
      else if (entry.getName().contains("/")) //$NON-NLS-1$
      {
        slashChar = '/';
        break;
      }
    }
    return slashChar;
  }

  /**
   * Count number of character in a string.
   *
   * @param str: the string to search
   * @param character: the character to count
   * @return the number of occurrences
   */
  private static int countCharacter(String str, char character)
  {
    int sum = 0;
    for (int i = 0; i < str.length(); i++)
    {
      if (str.charAt(i) == character)
      {
        sum++;
      }
    }
    return sum;
  }



  private static List<String> createProjectRequiredPath(String folderName, boolean hasBackSlash)
  {
    List<String> returnList = new ArrayList<String>();

    for (String requiredItem : CHECKED_FILES)
    {
      if (hasBackSlash)
      {
        returnList.add(folderName + File.separator + requiredItem);
      }
      else
      {
        returnList.add(folderName + requiredItem);
      }
    }

    return returnList;
  }

  /**
   * Extract Ivy Project information from the .project file.
   *
   * @param file: the .project file
   * @return correspond Project Name
   * @throws IOException
   */
  private static String readProjectFile(File file) throws IOException
  {
    String projectName = ""; //$NON-NLS-1$
    // Any file not named exactly ".project" yields an empty name.
    if (file.getName().equals(PROJECT_FILE_NAME))
    {
      FileInputStream inStream = new FileInputStream(file);
      projectName = extractProjectName(inStream);
    }
    return projectName;
  }

  /**
   * Read Ivy Project information from library.libraryconfig or pom.xml file.
   *
   * @param file: the input file
   * @param projectInfo: the Project Data where we store extracted information
   * @param libParser: object respon for library.libraryconfig or pom.xml
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  private static void readIvyProjectInformationFrom(File file, ProjectData projectInfo, AbstractProjectConfigurationFileParser libParser) throws IOException, ParserConfigurationException, SAXException
  {
    FileInputStream inStream = new FileInputStream(file);
    libParser.parse(inStream, projectInfo);
  }

  /**
   * Extract Ivy Project Name from the .project file on ZIP file.
   *
   * @param zip: the ZIP file
   * @param entry: the .project entry on the ZIP file
   * @return Ivy Project Name for the given ZIP and file
   * @throws IOException
   */
  private static String readProjectFile(ZipFile zip, ZipEntry entry) throws IOException
  {
    // The stream is closed by extractProjectName.
    InputStream is = zip.getInputStream(entry);
    return extractProjectName(is);
  }

  /**
   * Extract Project Name from input Stream.
   *
   * @param in: the input Stream
   * @return project name
   * @throws IOException
   */
  private static String extractProjectName(InputStream in) throws IOException
  {
    String projectName = ""; //$NON-NLS-1$
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    try
    {
      boolean exit = false;
      String line = br.readLine();
      // Only the first line containing <name> is used, and its closing tag must be on the same
      // line. "<name>Demo</name>" gives "Demo".
      while ((line != null) && (!exit))
      {
        final String nameStart = "<name>"; //$NON-NLS-1$
        final String nameEnd = "</name>"; //$NON-NLS-1$;

        int indexOfName = line.indexOf(nameStart);
        if (indexOfName != -1)
        {
          int beginIndex = indexOfName + nameStart.length();
          int endIndex = line.indexOf(nameEnd);
          projectName = line.substring(beginIndex, endIndex);
          exit = true;
        }
        line = br.readLine();
      }
    }
    finally
    {
      // The caller's stream is always closed, even when reading fails.
      in.close();
    }
    return projectName;
  }

  /**
   * Extract all Ivy Projects from the folder recursively.
   *
   * @param file: the folder or archive to search
   * @return the found Ivy Projects
   * @throws IOException
   */
  private static List<ProjectData> getProjectsInFolder(File file) throws IOException
  {
    List<ProjectData> ivyProjectList = new ArrayList<ProjectData>();

    // Checked at every recursion step, so a cancel returns the projects found so far.
    if (fCanceled)
    {
      return ivyProjectList;
    }
    // Updated for each visited path so progress can be shown while scanning.
    fOnProcessingPath = file.getAbsolutePath();
    if (file.isDirectory())
    {
      // list() returns null for a directory that cannot be read. Such a directory is skipped.
      if (file.list() != null)
      {
        // Once a folder is a project, its subfolders are not searched, so projects nested inside
        // it are not reported.
        if (isIvyProject(file))
        {
          ivyProjectList.add(prepareProjectDataFrom(file));
        }
        else
        {
          File[] files = file.listFiles(filter);
          for (File itemFile : files)
          {
            ivyProjectList.addAll(getProjectsInFolder(itemFile));
          }
        }
      }
    }
    else if (isArchivedFile(file))
    {
      ivyProjectList.addAll(getProjectsInZipFile(file));
    }

    return ivyProjectList;
  }

  /**
   * Prepare a ProjectData from given folder.
   *
   * @param folder: the input folder
   * @return the prepared ProjectData extracted from the given folder
   * @throws IOException
   */
  private static ProjectData prepareProjectDataFrom(File folder) throws IOException
  {
    ProjectData projectData = new ProjectData();
    projectData.setProjectPath(folder.getPath());
    // The project name must be set first, because the defaults copy it into the library id.
    projectData.setProjectName(readProjectFile(new File(folder.getPath() + File.separator + PROJECT_FILE_NAME)));

    readIvyProjectInformation(folder, projectData);

    return projectData;
  }

  /**
   * Parse library.libraryconfig or pom.xml (the first one found) in the given folder.
   *
   * @param folder: the project folder
   * @param projectData: where to store the parsed information
   */
  private static void readIvyProjectInformation(File folder, ProjectData projectData)
  {
    File libraryFile = new File(folder.getPath() + File.separator + LIB_FILE_NAME);
    File pomFile = new File(folder.getPath() + File.separator + POM_FILE_NAME);

    try
    {
      // If both files exist, library.libraryconfig is used and pom.xml is ignored.
      if (libraryFile.exists())
      {
        readIvyProjectInformationFrom(libraryFile, projectData, new LibraryConfigFileParser());
      }
      else if (pomFile.exists())
      {
        readIvyProjectInformationFrom(pomFile, projectData, new PomFileParser());
      }
      else
      {
        setDefaultInformation(projectData);
      }
    }
    catch (Exception e)
    {
      setDefaultInformation(projectData);
    }
  }

  /**
   * Check whether the given file is an archived or not.
   *
   * @param file: the file to check
   * @return true if the file has a .zip or .iar extension
   */
  private static boolean isArchivedFile(File file)
  {
    if (!file.getName().endsWith(ZIP_EXTENSION) && !file.getName().endsWith(IAR_EXTENSION))
    {
      return false;
    }
    return true;
  }

  /**
   * Check whether the given file is an Ivy Project or not. An Ivy Project MUST consists at least .project file
   * Check whether the ".project" file is blank or not.
   *
   * @param file: the folder to check
   * @return true if the folder is an Ivy Project
   */
  private static boolean isIvyProject(File file)
  {
    List<String> fileNames = new ArrayList<String>();

    File projectFile = new File(file.getPath() + File.separator + PROJECT_FILE_NAME);

    // A zero-byte ".project" means the folder is not a project, so its subfolders are searched
    // instead.
    if (projectFile.exists() && projectFile.length() == 0)
    {
      return false;
    }

    for (String item : file.list())
    {
      fileNames.add(item);
    }
    // Compares plain file names directly inside the folder; subfolders are not looked at.
    return fileNames.containsAll(CHECKED_FILES);
  }

  public static void cancelProcess()
  {
    // Only has an effect while a scan is running. Otherwise the flag stays false.
    fCanceled = fRunning;
  }

  public static String getOnProcessingPath()
  {
    return fOnProcessingPath;
  }

  public static void restartProgress()
  {
    // Clears a pending cancel request without waiting for a scan to end.
    fCanceled = false;
  }

  /**
   * Set default information for the given projectdata.
   *
   * @param project: the project that information is set
   */
  private static void setDefaultInformation(ProjectData project)
  {
    // The library id defaults to the project name, so the name must already be set.
    project.setLibraryId(project.getProjectName());
    project.setProjectVersion("1"); //$NON-NLS-1$
    project.setRequireProjects(""); //$NON-NLS-1$
  }
}

/*
 * Serves client library jars from a directory on the local file system. getLibraries lists the jar
 * names directly in the configured directory, getNativeLibrariesForOS lists those in an OS
 * subdirectory, and getInputStream opens a named file relative to the configured directory. Both
 * listing methods go through getJarFileNames, which turns a missing or unreadable directory into
 * an empty array.
 */
package ch.veltavan.ivy.ulc.internal;

import ch.veltavan.ivy.IvyConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * File based {@link AbstractIvyUlcLibraryProvider}.
 */
@SuppressWarnings("restriction")
public class FileIvyUlcLibraryProvider extends AbstractIvyUlcLibraryProvider
{
  private final String fClientLibDirectory;

  /**
   * @param clientLibDirectory
   */
  public FileIvyUlcLibraryProvider(String clientLibDirectory)
  {
    fClientLibDirectory = clientLibDirectory;
  }

  @Override
  public String[] getLibraries()
  {
    return getJarFileNames(fClientLibDirectory);
  }

  @Override
  public String[] getNativeLibrariesForOS(IvyConstants.OS_SYSTEM_TYPE systemType)
  {
    String pathExtension = systemType.getOsResourceDirectoryName();
    // The OS directory name is appended as is, with no separator inserted, so "lib/" plus "win"
    // gives "lib/win" while "lib" plus "win" gives "libwin".
    return getJarFileNames(fClientLibDirectory + pathExtension);
  }

  @Override
  public InputStream getInputStream(String name) throws IOException
  {
    // The name is resolved under the configured directory, so a name such as "win/swt.jar" reaches
    // a file in an OS subdirectory; a missing file yields null, as the base contract requires.
    File libraryFile = new File(fClientLibDirectory, name);
    if (libraryFile.exists())
    {
      return new FileInputStream(libraryFile);
    }
    return null;
  }

  /**
   * @param clientPath
   * @return never <code>null</code>
   */
  private String[] getJarFileNames(String clientPath)
  {
    File jarDirectory = new File(clientPath);
    // File.list returns null when the path is not a directory or cannot be read.
    String[] jars = jarDirectory.list(new JarFilenameFilter());
    if (jars == null)
    {
      return new String[0];
    }
    return jars;
  }

  /**
   * File Name Filter that accepts <code>*.jar</code> files.
   */
  private static class JarFilenameFilter implements FilenameFilter
  {
    @Override
    public boolean accept(File dir, String name)
    {
      // Lower-casing first makes "SWT.JAR" match as well as "swt.jar".
      return name.toLowerCase().endsWith(".jar");
    }
  };
};

/*
 * Serves client library jars stored as entries inside the jar that contains this class, under the
 * prefix clientlib/signed/. Every call finds that jar afresh through getUlcExtensionJarFile. The
 * listing methods walk all of its entries and keep the base names of the .jar entries lying
 * directly under a given prefix, while getInputStream reads a single entry. Listing turns any I/O
 * error into an empty result, whereas getInputStream passes the error on to the caller.
 */
package ch.veltavan.ivy.ulc.internal;

import ch.veltavan.ivy.IvyConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.lang.StringUtils;

/**
 * Resolves client libraries from the jar file that contains this class.
 */
@SuppressWarnings(
{ "restriction" })
public class JarIvyUlcLibraryProvider extends AbstractIvyUlcLibraryProvider
{

  /**
   * Client library path
   */
  private static final String ULC_LIB_PATH = "clientlib/signed/";

  @Override
  public String[] getLibraries()
  {
    return getUlcPluginJarFileArray(ULC_LIB_PATH);
  }

  @Override
  public String[] getNativeLibrariesForOS(IvyConstants.OS_SYSTEM_TYPE systemType)
  {
    String pathExtension = systemType.getOsResourceDirectoryName();
    // The trailing "/" matters because the listing strips the whole prefix and drops any remainder
    // still holding "/": with prefix "clientlib/signed/win/", the entry
    // "clientlib/signed/win/swt.jar" gives "swt.jar".
    return getUlcPluginJarFileArray(ULC_LIB_PATH + pathExtension + "/");
  }

  @Override
  public InputStream getInputStream(String name) throws IOException
  {
    JarFile ulcExtension = getUlcExtensionJarFile();
    // The name is appended straight to the prefix, so a native library must be asked for with its
    // OS folder included, for example "win/swt.jar".
    ZipEntry entry = ulcExtension.getEntry(ULC_LIB_PATH + name);
    if (entry == null)
    {
      return null;
    }
    return ulcExtension.getInputStream(entry);
  }

  private String[] getUlcPluginJarFileArray(String entryPattern)
  {
    List<String> jarFiles = getUlcPluginJarFiles(entryPattern);
    return jarFiles.toArray(new String[jarFiles.size()]);
  }

  private List<String> getUlcPluginJarFiles(String entryPattern)
  {
    List<String> result = new ArrayList<String>();
    try
    {
      JarFile jarFile = getUlcExtensionJarFile();

      Enumeration<JarEntry> jarEntries = jarFile.entries();
      while (jarEntries.hasMoreElements())
      {
        JarEntry e = jarEntries.nextElement();
        final String entryPath = e.getName();
        // This is a plain string prefix test, so "clientlib/signed/" also matches entries in its
        // OS subfolders; the folder check below removes those.
        if (!entryPath.startsWith(entryPattern))
        {
          continue;
        }

        if (!entryPath.endsWith(".jar"))
        {
          continue;
        }

        // For example, "clientlib/signed/win/swt.jar" under the prefix "clientlib/signed/" leaves
        // "win/swt.jar", which contains "/" and is skipped.
        String baseJarName = StringUtils.substringAfter(entryPath, entryPattern);
        if (baseJarName.contains("/")) // folder
        {
          continue;
        }

        result.add(baseJarName);
      }
    }
    catch (IOException ex)
    {
      // A failure to open the jar or read its entries makes the caller see no libraries rather
      // than an exception.
      return Collections.emptyList();
    }
    return result;
  }

  /**
   * @return {@link JarFile} of ulc extension
   * @throws IOException
   */
  private JarFile getUlcExtensionJarFile() throws IOException
  {
    // getResource("") resolves this class's package; the cast holds only when the class is loaded
    // from a jar: URL, and otherwise throws ClassCastException.
    JarURLConnection jarConnection = (JarURLConnection)JarIvyUlcLibraryProvider.class.getResource("")
            .openConnection();
    return jarConnection.getJarFile();
  }

};

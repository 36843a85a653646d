/*
 * Serves client library jars from the bundle of the running IvyUlcPlugin, under clientlib/signed/.
 * Listing asks the bundle for the *.jar entries directly inside one folder and reduces each entry
 * URL to its file name. getInputStream builds the entry path with concatenateAsFilePathParts and
 * opens the URL of that bundle entry. Every method reads IvyUlcPlugin.getDefault(), so the plug-in
 * must already be active.
 */
package ch.veltavan.ivy.ulc.internal;

import ch.veltavan.ivy.IvyConstants;
import ch.veltavan.ivy.ulc.IvyUlcPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Plugin based {@link AbstractIvyUlcLibraryProvider}.
 */
@SuppressWarnings(
{ "restriction" })
public class PluginIvyUlcLibraryProvider extends AbstractIvyUlcLibraryProvider
{
  /**
   * Client library path
   */
  private static final String ULC_LIB_PATH = "clientlib/signed/";

  @Override
  public String[] getLibraries()
  {
    return getUlcPluginJarFiles(ULC_LIB_PATH);
  }

  @Override
  public String[] getNativeLibrariesForOS(IvyConstants.OS_SYSTEM_TYPE systemType)
  {
    String pathExtension = systemType.getOsResourceDirectoryName();
    // No trailing separator is added, because findEntries takes a folder path: for example
    // "clientlib/signed/" plus "win".
    return getUlcPluginJarFiles(ULC_LIB_PATH + pathExtension);
  }

  @Override
  public InputStream getInputStream(String name) throws IOException
  {
    // concatenateAsFilePathParts avoids a doubled "/" when the name itself begins with a
    // separator.
    String libraryPath = concatenateAsFilePathParts(ULC_LIB_PATH, name);
    URL libraryEntry = IvyUlcPlugin.getDefault().getBundle().getEntry(libraryPath);
    if (libraryEntry == null)
    {
      return null;
    }
    return libraryEntry.openStream();
  }

  private static String[] getUlcPluginJarFiles(String path)
  {
    List<String> result = new ArrayList<String>();
    Enumeration<?> clientLibEntries = IvyUlcPlugin.getDefault().getBundle()
            .findEntries(path, "*.jar", false);
    if (clientLibEntries == null)
    {
      return new String[0];
    }
    while (clientLibEntries.hasMoreElements())
    {
      URL clientLibEntry = (URL)clientLibEntries.nextElement();
      String entryPath = clientLibEntry.getPath();
      // An entry path such as "/clientlib/signed/swt.jar" is cut after its last "/" to give
      // "swt.jar".
      int lastPathSeparatorPos = entryPath.lastIndexOf('/');
      if (lastPathSeparatorPos >= 0)
      {
        entryPath = entryPath.substring(lastPathSeparatorPos + 1);
      }
      result.add(entryPath);
    }
    return result.toArray(new String[result.size()]);
  }
};

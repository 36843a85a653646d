package ch.veltavan.ivy.ulc;

import ch.veltavan.anything.Anything;
import ch.veltavan.ivy.Advisor;
import ch.veltavan.ivy.IvyConstants;
import ch.veltavan.ivy.ulc.internal.AbstractIvyUlcLibraryProvider;
import ch.veltavan.ivy.ulc.internal.FileIvyUlcLibraryProvider;
import ch.veltavan.ivy.ulc.internal.JarIvyUlcLibraryProvider;
import ch.veltavan.ivy.ulc.internal.PluginIvyUlcLibraryProvider;
import ch.veltavan.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.eclipse.core.runtime.Platform;

/**
 * Helper class to determine the ULC client libraries, natives and extensions that are to be used,
 * based on the file system, the classpath and other environment conditions. Installed extensions
 * are available through getExtension() and getExtensions().
 */
public final class IvyUlcLibraries {
  /** Name of the extension "any" file that contains metadata for an extension. */
  public static final String EXTENSION_ANY = "extension.any";
  /** Name of the classification of the custom ULC jars.*/
  public static final String ULC_INDEX_JAR_NAME = "ivyUlcExtension";

  // path to installed extensions (NOT resources within resources)
  private static final String ULC_EXTENSIONS_PATH = "clientlib/extensions";

  private IvyUlcLibraries() {}
  
  /** The path to the extension directory. */
  public static final File ULC_EXTENSIONS_DIRECTORY = new File(ULC_EXTENSIONS_PATH);
  /**
   * Kept with a trailing slash because it is appended to other paths and also used as a child
   * directory name of each extension directory.
   */
  static final String SIGNED_PATH = "signed/";
  private static final String ULC_CUSTOM_LIB_PATH = "clientlib/customSigned/";
  private static final String ULC_LIB_PATH = "clientlib/" + SIGNED_PATH;
  /**
   * Relative to the working directory, pointing into the sibling extension project, so it only
   * resolves when started from a workspace checkout.
   */
  private static final String CLIENT_LIB_DEVELOPMENT_DIRECTORY = "../ch.veltavan.ulc.extension/" + ULC_LIB_PATH;

  /**
   * The fixed providers are shared single instances; only extension providers are created anew on
   * each call.
   */
  private static final PluginIvyUlcLibraryProvider PLUGIN_PROVIDER = new PluginIvyUlcLibraryProvider();
  private static final JarIvyUlcLibraryProvider JAR_PROVIDER = new JarIvyUlcLibraryProvider();
  private static final FileIvyUlcLibraryProvider CUSTOM_LIB_PROVIDER = new FileIvyUlcLibraryProvider(ULC_CUSTOM_LIB_PATH);
  private static final FileIvyUlcLibraryProvider DEVELOPER_PROVIDER = new FileIvyUlcLibraryProvider(CLIENT_LIB_DEVELOPMENT_DIRECTORY);
  private static final FileIvyUlcLibraryProvider ULC_LIB_PROVIDER = new FileIvyUlcLibraryProvider(ULC_LIB_PATH);

  private static final Logger LOGGER = Logger.getPackageLogger(IvyUlcLibraries.class);

  /**
   * @param extension extension name, possibly {@code null}
   * @return all library file names for client side ULC part
   */
  public static String[] getLibraries(String extension) {
    return getProvider(extension).getLibraries();
  }

  /**
   * @param extension extension name, possibly {@code null}
   * @param systemType the operating system type
   * @return the native library file names for the given operating system
   */
  public static String[] getNativeLibrariesForOS(String extension, IvyConstants.OS_SYSTEM_TYPE systemType) {
    return getProvider(extension).getNativeLibrariesForOS(systemType);
  }

  /**
   * @param extension extension name, possibly {@code null}
   * @param name the library name
   * @return the content of the library
   * @throws IOException
   */
  public static InputStream getInputStream(String extension, String name) throws IOException {
    return getProvider(extension).getInputStream(name);
  }

  /**
   * @param systemType the operating system type
   * @return the resource directory name of the operating system
   */
  public static String getPathAdditionForOSSystemType(IvyConstants.OS_SYSTEM_TYPE systemType) {
    return systemType.getOsResourceDirectoryName();
  }

  /**
   * Without an extension the custom or the standard provider is used,
   * otherwise a new provider for the extension is returned.
   */
  static AbstractIvyUlcLibraryProvider getProvider(String extension) {
    // The custom folder wins whenever it exists. It is checked on every call, so creating or
    // deleting it while running changes the provider without a restart.
    if (extension == null) {
      if (new File(ULC_CUSTOM_LIB_PATH).exists()) {
        return CUSTOM_LIB_PROVIDER;
      } else {
        return getStandardProvider();
      }
    }
    return getExtensionProvider(extension);
  }

  static AbstractIvyUlcLibraryProvider getStandardProvider() {
    // Order of precedence: installed signed folder, then a running platform, then developer mode
    // (jar or workspace folder), else the installed folder again even though it is absent.
    if (new File(ULC_LIB_PATH).exists()) {
      return ULC_LIB_PROVIDER;
    } else {
      if (Platform.isRunning()) {
        return PLUGIN_PROVIDER;
      } else if (Advisor.getAdvisor().isDeveloperMode()) {
        if (ulcLibClassesWereLoadedFromJar()) {
          return JAR_PROVIDER;            
        } else {        
          return DEVELOPER_PROVIDER;
        }
      } else {
        return ULC_LIB_PROVIDER; // fail otherwise
      }
    }
  }
  
  /**
   * @return whether this class was loaded from a jar file
   */
  private static boolean ulcLibClassesWereLoadedFromJar() {
    // A class loaded from a directory has a location ending in a slash, so only a jar location
    // ends with ".jar".
    return IvyUlcLibraries.class.getProtectionDomain().getCodeSource().getLocation().toString().endsWith(".jar");
  }
  
  /**
   * @return returns an instance of a custom provider if the custom folder is active
   */
  static AbstractIvyUlcLibraryProvider getCustomProviderIfActive() {
    // The identity check works because CUSTOM_LIB_PROVIDER is a single static instance that
    // getProvider returns as is.
    AbstractIvyUlcLibraryProvider provider = getProvider(null);
    if (provider == CUSTOM_LIB_PROVIDER) {
      return provider;
    }
    return null;
  }

  /**
   * @return a list of all extensions (within the {@link #ULC_EXTENSIONS_DIRECTORY})
   */
  public static List<UlcExtension> getExtensions() {
    List<UlcExtension> extensions = new ArrayList<UlcExtension>();
    // Only directories count as extensions, and Subversion metadata folders are skipped.
    FileFilter fileFilter = FileFilterUtils.makeSVNAware(DirectoryFileFilter.INSTANCE);
    File[] extensionDirectories = ULC_EXTENSIONS_DIRECTORY.listFiles(fileFilter);
    // listFiles gives null when the directory is missing or unreadable; both cases give an empty
    // list, as does an empty folder.
    if (extensionDirectories == null || extensionDirectories.length == 0) {
      // no extensions found
      return extensions;
    }

    for (File extensionDirectory : extensionDirectories) {
      String extensionName = extensionDirectory.getName();
      // A broken extension is logged and skipped so it does not hide the valid ones.
      try {
        UlcExtension extension = getExtension(extensionName);
        if (extension != null) {
          extensions.add(extension);
        }
      } catch (IOException ex) {
        LOGGER.error(ex);
      }
    }
    return extensions;
  }
  
  /**
   * @param extensionName
   * @return the {@link UlcExtension} that is installed with the given name
   * @throws IOException if the extension configuration is missing, unreadable or not valid
   */
  public static UlcExtension getExtension(String extensionName) throws IOException {
    Anything configuration = getExtensionConfiguration(extensionName);
    UlcExtension extension = new UlcExtension(extensionName, configuration);
    
    // Validation uses the same directory the configuration was read from.
    File extensionDir = new File(ULC_EXTENSIONS_DIRECTORY, extensionName);
    if (!extension.isValidExtension(extensionDir)) {
      throw new IOException("ULC extension with the name '" + extensionName + "' is not valid.");
    }
    return extension;
  }

  /**
   * @param extension 
   * @return the extension configuration
   * @throws IOException
   */
  static Anything getExtensionConfiguration(String extension) throws IOException {
    //read in the extension.any file
    File extensionDirectory = new File(ULC_EXTENSIONS_DIRECTORY, extension);
    File extensionAnythingFile = new File(extensionDirectory, IvyUlcLibraries.EXTENSION_ANY);
    // A missing file and an unreadable file produce different messages so the cause can be told
    // apart.
    if (extensionAnythingFile.exists()) {
      try {
        return Anything.read(extensionAnythingFile);
      } catch (IOException ex) {
        throw new IOException("Cannot read '"+EXTENSION_ANY+"' file in clientlib extension directory '"+extensionDirectory.getAbsolutePath()+"'", ex);
      }
    } else {
      throw new IOException("Missing '"+EXTENSION_ANY+"' file in clientlib extension directory '"+extensionDirectory.getAbsolutePath()+"'");
    }
  }  
  
  
  private static AbstractIvyUlcLibraryProvider getExtensionProvider(String extension) {
    // For example, extension "foo" gives "clientlib/extensions/foo/signed/".
    return new FileIvyUlcLibraryProvider(ULC_EXTENSIONS_PATH+"/"+extension+"/"+SIGNED_PATH);
  }
}

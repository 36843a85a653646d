package ch.veltavan.ivy.ulc;

import ch.veltavan.anything.Anything;
import ch.veltavan.log.Logger;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * Represents an extension directory for the ULC part of the platform.
 * 
 */
public class UlcExtension {
  private static final Logger LOGGER = Logger.getClassLogger(UlcExtension.class);
  /** The file extension of extension main jar files.*/
  private static final String EXTENSION_MAIN_JAR_FILE_EXTENSION = ".jar";
  /** The property key for the version of an extension.*/
  private static final String EXTENSION_VERSION = "version";
  /** The property key for the main jar file of an extension.*/
  private static final String EXTENSION_MAIN_JAR = "mainJar";
  /**
   * Name and configuration are fixed at construction; all other values are derived from the
   * configuration on each call.
   */
  private final String fName;
  private final Anything fConfiguration;

  /**
   * @param name
   * @param configuration
   */
  public UlcExtension(String name, Anything configuration) {
    fName = name;
    fConfiguration = configuration;
  }
  
  /** 
   * @param extensionDirectory
   * @return {@code true} if the ULC extension is valid, {@code false} otherwise
   */
  public boolean isValidExtension(File extensionDirectory) {
    // Checks run in order and stop at the first failure, which is logged; later checks may rely on
    // earlier ones having passed.
    String version = getVersion();
    if (version == null) {
      LOGGER.error("Missing ''{1}'' property in ''extension.any'' file in clientlib extension directory ''{0}''", new Object[]{extensionDirectory.getAbsolutePath(), EXTENSION_VERSION});
      return false;
    }
    String mainJar = getMainJar();
    if (mainJar == null) {
      LOGGER.error("Missing ''{1}'' property in ''extension.any'' file in clientlib extension directory ''{0}''", new Object[]{extensionDirectory.getAbsolutePath(), EXTENSION_MAIN_JAR});
      return false;
    }
    // Case is ignored, so "Base.JAR" is accepted.
    if (!StringUtils.endsWithIgnoreCase(mainJar, EXTENSION_MAIN_JAR_FILE_EXTENSION)) {
      LOGGER.error("Value ''{1}'' of ''{2}'' property must end with ''{3}'' in ''extension.any'' file in clientlib extension directory ''{0}''",
          new Object[]{extensionDirectory.getAbsolutePath(), mainJar, EXTENSION_MAIN_JAR, EXTENSION_MAIN_JAR_FILE_EXTENSION});
      return false;
    }
    
    // Not null here, since version and main jar were checked above. The file looked up is the
    // versioned one: mainJar "base.jar" with version "1.0" means "signed/base-1.0.jar", not
    // "base.jar".
    mainJar = getMainJarWithVersion();
    File signedDirectory = new File(extensionDirectory, IvyUlcLibraries.SIGNED_PATH);
    if (!new File(signedDirectory, mainJar).exists()) {
      LOGGER.error("Main jar file ''{0}'' defined in ''extension.any'' file not found in clientlib extension directory ''{1}''", new Object[]{mainJar, signedDirectory});
      return false;
    }
    
    return true;
  }

  /**
   * @return the extension name (which is a directory name)
   */
  public String getName() {
    return fName;
  }
  
  /**
   * @return the version
   */
  public String getVersion() {
    // A null entry yields null, which isValidExtension treats as missing.
    Anything version = fConfiguration.safeGet(EXTENSION_VERSION);
    if (!version.isNull()) {
      return version.asString(null);
    }
    return null;
  }

  /**
   * @return the main jar file name
   */
  public String getMainJar() {
    Anything mainJar = fConfiguration.safeGet(EXTENSION_MAIN_JAR);
    if (!mainJar.isNull()) {
      return mainJar.asString(null);
    }
    return null;
  }

  /**
   * @return the main jar file name with the version attached before the extension,
   * e.g. 'extensionBase-1.0.jar'
   */
  public String getMainJarWithVersion() {
    String mainJarWithoutExtension = getMainJarWithoutExtension();
    String version = getVersion();
    if (mainJarWithoutExtension != null && version != null) {
      // The suffix is removed ignoring case but added back in lower case, so "Base.JAR" with
      // version "2" gives "Base-2.jar".
      return mainJarWithoutExtension + "-" + version +  EXTENSION_MAIN_JAR_FILE_EXTENSION;
    }
    return null;
  }

  /**
   * @return the main jar file name without the extension unless the main jar is null,
   * e.g. 'extensionBase'
   */
  public String getMainJarWithoutExtension() {
    // Yields null when there is no main jar, which makes getMainJarWithVersion return null.
    return StringUtils.removeEndIgnoreCase(getMainJar(), EXTENSION_MAIN_JAR_FILE_EXTENSION);
  }

  /**
   * @return the extension configuration
   */
  public Anything getConfiguration() {
    return fConfiguration;
  }
}

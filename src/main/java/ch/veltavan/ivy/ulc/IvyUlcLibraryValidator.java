/*
 * Checks, only while the custom signed library folder is in use, that every library of the
 * standard provider has a counterpart among the custom libraries, and throws IllegalStateException
 * at the first one lacking it.
 */
package ch.veltavan.ivy.ulc;

import ch.veltavan.ivy.ulc.internal.AbstractIvyUlcLibraryProvider;

import org.apache.commons.lang.StringUtils;

/**
 * Helper class to validate ULC client libraries
 * 
 */
public final class IvyUlcLibraryValidator {
  private IvyUlcLibraryValidator() {}

  /**
   * Compares the default libraries to the custom libraries (if set)
   * @throws IllegalStateException if a default library has no matching custom library
   */
  public static void validate() {
    AbstractIvyUlcLibraryProvider customProvider = IvyUlcLibraries.getCustomProviderIfActive();
    if (customProvider == null) {
      return;
    }
    String[] customLibraries = customProvider.getLibraries();
    AbstractIvyUlcLibraryProvider standardProvider = IvyUlcLibraries.getStandardProvider();
    for (String standardLibrary : standardProvider.getLibraries()) {
      if (!existsLibrary(standardLibrary, customLibraries)) {
        throw new IllegalStateException("Rich Dialog custom library for jar '" + standardLibrary +
                "' not found in custom library folder. Maybe the ivy-version has been updated and" +
                " the jar in the custom folder exists but is outdated.");
      }
    }
  }

  private static boolean existsLibrary(String defaultLibrary, String[] customLibraries) {
    // Base names are compared: standard 'client.jar' gives 'client', and custom
    // 'client-custom.jar' gives 'client' as well; a custom name without '-custom' stays whole,
    // such as 'client.jar', and so never matches.
    String defaultName = StringUtils.substringBeforeLast(defaultLibrary, ".jar");
    for (String customLibrary : customLibraries) {
      String customName = StringUtils.substringBeforeLast(customLibrary, "-custom");
      if (defaultName.equals(customName)) {
        return true;
      }
    }
    return false;
  }

}

/*
 * Builds clientlib/ trees in the working directory and checks how the library lookup lists signed
 * jars, native jars per operating system, custom jars, developer-mode jars from the sibling
 * folder, and extensions. Every test starts and ends with both folders deleted and the
 * developer-mode property cleared, so each test lays down exactly the files it needs. Invalid
 * extensions are checked through what reaches the log4j root logger. The validator is checked
 * through whether it throws.
 */
package ch.veltavan.ivy.ulc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.Advisor;
import ch.veltavan.ivy.IvyConstants.OS_SYSTEM_TYPE;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * The code reads clientlib/ from the working directory, so this test runs only in the surefire execution 'clientlib'
 * of pom.xml, whose working directory is target/clientlib-test/wd.
 */
@EnabledIfSystemProperty(named = "clientlib.workdir", matches = "true")
class IvyUlcLibrariesTest
{
  /**
   * Sibling folder beside the working directory that the lookup uses in developer mode.
   */
  private static final File SIBLING = new File("../ch.veltavan.ulc.extension");

  /**
   * Runs before and after each test, so files left by a failed test do not reach the next.
   */
  @BeforeEach
  @AfterEach
  void clean() throws IOException
  {
    FileUtils.deleteDirectory(new File("clientlib"));
    FileUtils.deleteDirectory(SIBLING);
    System.clearProperty(Advisor.DEVELOPER_MODE_PROPERTY);
  }

  /** Writes clientlib/path with the content given, else with its own path. */
  private static void file(String path, String content) throws IOException
  {
    // Using the path as the content lets a test tell later which file a stream came from.
    FileUtils.writeStringToFile(new File("clientlib", path), content == null ? path : content, StandardCharsets.UTF_8);
  }

  private static Set<String> libraries(String extension)
  {
    // Turned into a set because the order of the returned names is not checked.
    return Set.of(IvyUlcLibraries.getLibraries(extension));
  }

  @Test
  void standardJarsAndNativesOfOneSystem() throws IOException
  {
    file("signed/ulc-core.jar", null);
    file("signed/ulc-base.JAR", null);
    file("signed/readme.txt", null);
    file("signed/win/swt-win.jar", null);
    // Only names ending in .jar, in any letter case, count, and files in subfolders such as win/
    // are not listed with the standard jars.
    assertEquals(Set.of("ulc-core.jar", "ulc-base.JAR"), libraries(null));
    assertArrayEquals(new String[] {"swt-win.jar"}, IvyUlcLibraries.getNativeLibrariesForOS(null, OS_SYSTEM_TYPE.WINDOWS));
    assertEquals(0, IvyUlcLibraries.getNativeLibrariesForOS(null, OS_SYSTEM_TYPE.LINUX).length);
    // The Windows path addition names the native subfolder, so the stream reads
    // signed/win/swt-win.jar.
    String path = IvyUlcLibraries.getPathAdditionForOSSystemType(OS_SYSTEM_TYPE.WINDOWS) + "/swt-win.jar";
    try (InputStream in = IvyUlcLibraries.getInputStream(null, path))
    {
      assertEquals("signed/win/swt-win.jar", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    // A name that matches no file gives null, not an exception.
    assertNull(IvyUlcLibraries.getInputStream(null, "missing.jar"));
  }

  @Test
  void customFolderWinsAndDeveloperModeUsesTheSiblingFolder() throws IOException
  {
    // Order of preference: a custom folder over the standard one, and the standard one over the
    // sibling folder, which counts only in developer mode.
    assertEquals(Set.of(), libraries(null));
    FileUtils.writeStringToFile(new File(SIBLING, "clientlib/signed/dev.jar"), "", StandardCharsets.UTF_8);
    System.setProperty(Advisor.DEVELOPER_MODE_PROPERTY, "true");
    assertEquals(Set.of("dev.jar"), libraries(null));
    file("signed/std.jar", null);
    assertEquals(Set.of("std.jar"), libraries(null));
    file("customSigned/std-custom.jar", null);
    assertEquals(Set.of("std-custom.jar"), libraries(null));
  }

  @Test
  void extensionsAreListedAndReadByName() throws IOException
  {
    // The version is added to the main jar name before .jar, so charts.jar at version 1.0 is
    // looked for as charts-1.0.jar; comment lines and spaces around = are accepted.
    file("extensions/charts/extension.any", "# charts\nversion = 1.0\nmainJar=charts.jar\n");
    file("extensions/charts/signed/charts-1.0.jar", null);
    file("extensions/charts/signed/jfree.jar", null);
    // broken names broken.jar at version 2 but has no signed/broken-2.jar, so it is left out of
    // the list, and getExtension throws for it.
    file("extensions/broken/extension.any", "version=2\nmainJar=broken.jar\n");
    file("extensions/.svn/extension.any", "version=1\nmainJar=x.jar\n");
    assertEquals(1, IvyUlcLibraries.getExtensions().size());
    UlcExtension charts = IvyUlcLibraries.getExtensions().get(0);
    assertEquals("charts", charts.getName());
    assertEquals("charts-1.0.jar", charts.getMainJarWithVersion());
    assertEquals(Set.of("charts-1.0.jar", "jfree.jar"), libraries("charts"));
    assertThrows(IOException.class, () -> IvyUlcLibraries.getExtension("broken"));
  }

  @Test
  void invalidExtensionsAreLoggedAndRejected() throws IOException
  {
    // One folder per rule: no version, a main jar not ending in .jar, a main jar a-1.jar not under
    // signed/, and signed jars without a descriptor.
    file("extensions/noversion/extension.any", "mainJar=a.jar\n");
    file("extensions/zip/extension.any", "version=1\nmainJar=a.zip\n");
    file("extensions/zip/signed/a-1.zip", null);
    file("extensions/nojar/extension.any", "version=1\nmainJar=a.jar\n");
    file("extensions/noany/signed/a-1.jar", null);
    StringWriter log = new StringWriter();
    WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
    // Catches what the lookup logs while listing; removed in finally so later tests do not write
    // into this buffer.
    org.apache.log4j.Logger.getRootLogger().addAppender(appender);
    try
    {
      assertEquals(0, IvyUlcLibraries.getExtensions().size());
    }
    finally
    {
      org.apache.log4j.Logger.getRootLogger().removeAppender(appender);
    }
    assertTrue(log.toString().contains("Missing 'version' property"), log.toString());
    assertTrue(log.toString().contains("Value 'a.zip' of 'mainJar' property must end with '.jar'"), log.toString());
    assertTrue(log.toString().contains("Main jar file 'a-1.jar'"), log.toString());
    assertTrue(log.toString().contains("Missing 'extension.any' file"), log.toString());
    // Reading a rejected extension by name throws instead of only logging.
    assertThrows(IOException.class, () -> IvyUlcLibraries.getExtension("zip"));
  }

  @Test
  void validatorWantsACustomJarForEveryStandardJar() throws IOException
  {
    file("signed/ulc-core.jar", null);
    file("signed/ulc-base.jar", null);
    // With no customSigned folder the validator passes.
    IvyUlcLibraryValidator.validate();
    // ulc-core-custom.jar and ulc-base-custom-2.jar are expected to cover ulc-core.jar and
    // ulc-base.jar, and an extra custom jar does not make the validator fail.
    file("customSigned/ulc-core-custom.jar", null);
    file("customSigned/ulc-base-custom-2.jar", null);
    file("customSigned/extra.jar", null);
    IvyUlcLibraryValidator.validate();
    // Deleting the jar that covered ulc-base.jar makes the validator throw, naming that jar.
    new File("clientlib/customSigned/ulc-base-custom-2.jar").delete();
    IllegalStateException e = assertThrows(IllegalStateException.class, IvyUlcLibraryValidator::validate);
    assertTrue(e.getMessage().contains("'ulc-base.jar'"), e.getMessage());
  }
}

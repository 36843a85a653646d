/*
 * Tests ULCXDesktop through its ULCXJava6Desktop subclass in a headless ULC session. Results are
 * checked in three places: listener events as strings in fEvents, the class's log4j output in
 * fLogged, and a log file written by a shell script registered as the default application. setUp
 * registers the listeners; tearDown removes the appender and stops the session. Tests that need
 * the handler, or a platform without certain actions, are skipped by assumptions.
 */
package ch.albevan.ulc.server.headless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.client.UISession;

import java.awt.Desktop;
import java.awt.Desktop.Action;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The desktop actions run through java.awt.Desktop. Files are opened by a handler registered for this test in the
 * XDG folders pom.xml gives the test JVM: it only writes what it gets to a log, no real application starts.
 */
class ULCXDesktopTest
{
  @TempDir
  Path fDir;
  private UISession fSession;
  private ULCXDesktop fDesktop;
  private final List<String> fEvents = new ArrayList<>();
  private final StringWriter fLogged = new StringWriter();

  @BeforeEach
  void setUp() throws Exception
  {
    // The appender is added per test and every appender is removed in tearDown, so log text does
    // not carry over between tests.
    Logger.getLogger(ULCXDesktop.class).addAppender(new WriterAppender(new SimpleLayout(), fLogged));
    fDesktop = Edt.call(() -> {
      fSession = new UISession();
      ULCXDesktop desktop = new ULCXJava6Desktop();
      desktop.addOnDesktopExceptionListener(e -> fEvents.add(e.getDesktopExceptionMessage()));
      desktop.addIsFileEditableReturnListener(e -> fEvents.add("editable " + e.getIsFileEditable()));
      desktop.addIsFilePrintableReturnListener(e -> fEvents.add("printable " + e.getIsFilePrintable()));
      // The listener interface also declares actionPerformed, so an anonymous class is needed.
      // Only the directory result is recorded, as the sorted file names followed by the write
      // right.
      desktop.addGetDirectoryInfoListener(new ULCXDesktop.GetDirectoryInfoListener()
      {
        public void directoryInfoReturned(ULCXDesktop.DirectoryInfoReturnedEvent event)
        {
          fEvents.add(Arrays.stream(event.getReturnedFilesPaths()).map(p -> new File(p).getName()).sorted()
              .collect(Collectors.toList()) + " " + event.getWriteRight());
        }

        public void actionPerformed(ActionEvent e)
        {
        }
      });
      return desktop;
    });
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Logger.getLogger(ULCXDesktop.class).removeAllAppenders();
    Edt.run(() -> fSession.stop());
  }

  /** Registers the handler for text files and links; answers its log. */
  private static Path handler() throws IOException
  {
    String data = System.getenv("XDG_DATA_HOME");
    String config = System.getenv("XDG_CONFIG_HOME");
    assumeTrue(data != null && config != null, "no test handler without the XDG folders of pom.xml");
    Path script = Files.createDirectories(Paths.get(data, "applications")).resolve("test-open.sh");
    // The script appends its arguments to opened.txt in the data folder; opened() later searches
    // that file for a file name.
    Files.writeString(script, "#!/bin/sh\necho \"$@\" >> '" + data + "/opened.txt'\n");
    script.toFile().setExecutable(true);
    // The desktop entry runs the script with one URL (%u) and claims text/plain plus the http and
    // mailto schemes.
    Files.writeString(script.resolveSibling("test-open.desktop"), "[Desktop Entry]\nType=Application\nName=open\n"
        + "Exec=" + script + " %u\nMimeType=text/plain;x-scheme-handler/http;x-scheme-handler/mailto;\n");
    // mimeapps.list makes the entry the default for those three types.
    Files.writeString(Files.createDirectories(Paths.get(config)).resolve("mimeapps.list"), "[Default Applications]\n"
        + "text/plain=test-open.desktop\nx-scheme-handler/http=test-open.desktop\n"
        + "x-scheme-handler/mailto=test-open.desktop\n");
    // Skips the test when there is no desktop or it cannot open files.
    assumeTrue(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Action.OPEN));
    return Paths.get(data, "opened.txt");
  }

  private static boolean opened(Path log, File file)
  {
    try
    {
      // A failed read counts as not opened, so Edt.waitFor keeps polling instead of failing.
      return Files.exists(log) && Files.readString(log).contains(file.getName());
    }
    catch (IOException ex)
    {
      return false;
    }
  }

  private File file(String name) throws IOException
  {
    // Text files ending in .txt are what mimeapps.list routes through text/plain to the handler.
    return Files.writeString(fDir.resolve(name), "text").toFile();
  }

  @Test
  void opensDeletesAndListsClientFiles() throws Exception
  {
    Path log = handler();
    File a = file("a.txt");
    File b = file("b.txt");
    File c = file("c.txt");
    Edt.run(() -> {
      fDesktop.openFile(a);
      fDesktop.openFile(b, true);
      fDesktop.deleteFile(c.getPath());
      fDesktop.getDirectoryInfoUnderPath(fDir.toString());
    });
    // c is deleted before the listing, so only a.txt and b.txt appear, with write right true; the
    // opens and the delete send no events.
    assertEquals(List.of("[a.txt, b.txt] true"), fEvents);
    assertTrue(fLogged.toString().contains("The file " + c + " was successfully deleted"));
    // openFile(b, true) takes the owner's write permission away from b.
    assertFalse(Files.getPosixFilePermissions(b.toPath()).contains(PosixFilePermission.OWNER_WRITE));
    // Opening finishes outside the session call, so the log is polled.
    assertTrue(Edt.waitFor(() -> opened(log, a) && opened(log, b)));
  }

  @Test
  void reportsAMissingFileAndDirectory() throws Exception
  {
    File missing = fDir.resolve("missing.txt").toFile();
    Edt.run(() -> fDesktop.openFile(missing));
    // Set.copyOf ignores order and repeats, so the test passes however often the missing file is
    // reported.
    assertEquals(Set.of("FileNotFoundException: " + missing), Set.copyOf(fEvents));
    fEvents.clear();
    Edt.run(() -> {
      fDesktop.deleteFile(missing.getPath());
      fDesktop.getDirectoryInfoUnderPath(missing.getPath());
    });
    assertTrue(fLogged.toString().contains("The file " + missing + " could not be deleted"));
    // The exact message text is compared, including its ". ." sequence.
    assertEquals(List.of("A SecurityException occured while trying to list the files under the client directory. "
        + missing + ". . The directory does not exist"), fEvents);
  }

  @Test
  void reportsActionsThePlatformDoesNotSupport() throws Exception
  {
    Path log = handler();
    for (Action action : new Action[] {Action.EDIT, Action.PRINT, Action.MAIL, Action.BROWSE})
    {
      // The test runs only where all four actions are unsupported.
      assumeFalse(Desktop.getDesktop().isSupported(action));
    }
    File a = file("a.txt");
    Edt.run(() -> fDesktop.editFile(a));
    // Editing first reports the file as editable, then reports the unsupported action and opens
    // the file read-only through the handler.
    assertEquals(List.of("editable true", "java.lang.UnsupportedOperationException: The EDIT action is not supported"
        + " on the current platform! The file a.txt cannot be edited. It will be opened in read only mode."), fEvents);
    assertTrue(Edt.waitFor(() -> opened(log, a)), "opened instead");
    fEvents.clear();
    Edt.run(() -> {
      fDesktop.print(a);
      fDesktop.mail();
      fDesktop.mailMessage("50% & more", "Hello\r\nBody", "a@example.org", "", "", "");
      fDesktop.browse("http://127.0.0.1:9/");
    });
    // mail and mailMessage each report MAIL, so MAIL appears twice.
    assertEquals(List.of("printable true", unsupported("PRINT"), unsupported("MAIL"), unsupported("MAIL"),
        unsupported("BROWSE")), fEvents);
  }

  private static String unsupported(String action)
  {
    // The prefix that each unsupported-action message here consists of.
    return "The " + action + " action is not supported on the current platform!";
  }
}

/*
 * Headless tests that start a ULC client session on the event thread through the Edt helpers,
 * create server-side widgets against it, and check their effects on the real file system and the
 * events they send back. Each test stores its session in fSession so that tearDown can stop it.
 * Listener events are recorded as strings in fEvents for exact comparison. Temporary paths are
 * redirected into JUnit's temporary directory.
 */
package ch.albevan.ulc.server.headless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.client.UISession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The temp directory manager, the file couple checker and the system properties, driven from the server. */
class ClientServicesTest
{
  @TempDir
  Path fDir;
  private UISession fSession;
  private final List<String> fEvents = new ArrayList<>();

  @AfterEach
  void tearDown() throws Exception
  {
    // Stops the session that the test started, on the event thread like every other session call.
    Edt.run(() -> fSession.stop());
  }

  /** A manager whose client takes the folder tmp of the test's folder as its temp directory. */
  private ULCTempFileDirectoryManager manager(String dirPath) throws Exception
  {
    String tmp = System.getProperty("java.io.tmpdir");
    // The property is switched only while the manager is created and is restored in finally. The
    // manager takes its temp directory during construction: the first test finds work/first right
    // after.
    System.setProperty("java.io.tmpdir", Files.createDirectories(fDir.resolve("tmp")).toString());
    try
    {
      return Edt.call(() -> {
        fSession = new UISession();
        ULCTempFileDirectoryManager manager = new ULCTempFileDirectoryManager(dirPath);
        // Each event is recorded as "<exists> <path>". The listener is added after construction,
        // so the constructor's own directory yields no entry.
        manager.addTempFileDirectoryManagerListener(e -> fEvents.add(e.getTempDirExists() + " " + e.getPathInTemp()));
        return manager;
      });
    }
    finally
    {
      System.setProperty("java.io.tmpdir", tmp);
    }
  }

  @Test
  void tempDirectoryManagerCreatesDeletesAndEmptiesDirectories() throws Exception
  {
    ULCTempFileDirectoryManager manager = manager("work/first");
    Path tmp = fDir.resolve("tmp");
    assertTrue(Files.isDirectory(tmp.resolve("work/first")));
    Files.writeString(Files.createDirectories(tmp.resolve("work/first/a/b")).resolve("f.txt"), "x");
    Edt.run(() -> manager.makeDirectory("work/second"));
    // Creating work/second gives exactly one event, with a trailing slash on the path, for example
    // "true <tmp>/work/second/".
    assertEquals(List.of("true " + tmp + "/work/second/"), fEvents);
    assertTrue(manager.isTempDirExists() && Files.isDirectory(tmp.resolve("work/second")));

    Edt.run(() -> manager.deleteDirectory("work/second"));
    assertFalse(Files.exists(tmp.resolve("work/second")));
    // Removes work itself together with everything still under it, such as work/first/a/b/f.txt.
    Edt.run(() -> manager.deleteAllUnderDirectory("work"));
    assertFalse(Files.exists(tmp.resolve("work")));
  }

  @Test
  void tempDirectoryManagerEmptiesWhatItCanAroundALockedFile() throws Exception
  {
    ULCTempFileDirectoryManager manager = manager("work");
    Path locked = Files.writeString(Files.createDirectories(fDir.resolve("tmp/work/a")).resolve("f.txt"), "x");
    Path other = Files.writeString(fDir.resolve("tmp/work/b.txt"), "x");
    // an immutable file cannot be deleted, not even by root; without chattr the case is skipped
    assumeTrue(new ProcessBuilder("chattr", "+i", locked.toString()).start().waitFor() == 0);
    try
    {
      Edt.run(() -> manager.deleteAllUnderDirectory("work"));
    }
    finally
    {
      // The flag is cleared in finally, so the temporary directory can still be deleted after the
      // test.
      new ProcessBuilder("chattr", "-i", locked.toString()).start().waitFor();
    }
    // The locked file survives while its sibling b.txt is gone, so deletion goes on past a file it
    // cannot remove.
    assertTrue(Files.exists(locked) && !Files.exists(other));
  }

  @Test
  void tempDirectoryManagerRefusesPathsOutsideTheTempDirectory() throws Exception
  {
    ULCTempFileDirectoryManager manager = manager("inside");
    Files.writeString(fDir.resolve("kept"), "x");
    Edt.run(() -> {
      manager.makeDirectory("../new");
      manager.makeDirectory(" ");
      manager.deleteAllUnderDirectory("../kept");
    });
    // The escaping path is reported as not created and the blank one as an event with an empty
    // path. The refused delete sends no event.
    assertEquals(List.of("false " + fDir + "/tmp/../new/", "false "), fEvents);
    assertFalse(manager.isTempDirExists());
    // Only "kept" and "tmp" remain next to each other, so nothing was created outside and nothing
    // outside was deleted.
    assertEquals(List.of("kept", "tmp"), Files.list(fDir).map(p -> p.getFileName().toString()).sorted()
        .collect(Collectors.toList()));
  }

  @Test
  void fileCoupleCheckerReportsChangedFilesAndChecksums() throws Exception
  {
    File file = Files.writeString(fDir.resolve("a.txt"), "one").toFile();
    String missing = fDir.resolve("missing.txt").toString();
    // a path that cannot be read as a file (root reads any file): no change and no checksum
    String unreadable = Files.createDirectory(fDir.resolve("folder")).toString();
    ULCFileCoupleChecker checker = Edt.call(() -> {
      fSession = new UISession();
      ULCFileCoupleChecker result = new ULCFileCoupleChecker();
      result.addReturnFilesChecksumsListener(e -> fEvents.add(e.getFilesChecksums().toString()));
      // A 50 ms period lets the test notice the rewritten file quickly.
      result.resetCheckPeriod(50);
      // The file starts with its true checksum; the missing and unreadable paths get arbitrary
      // ones, and the timer event names neither of them.
      result.setFileChecksumMap(Map.of(file.getPath(), result.getAdler32(file), missing, 1L, unreadable, 7L));
      return result;
    });
    Files.writeString(file.toPath(), "two");
    long changed = checker.getAdler32(file);
    // the period, set before the client's timer existed, holds from the first check
    assertTrue(Edt.waitFor(() -> fEvents.contains("{" + file + "=" + changed + "}")));
    assertEquals(Collections.singletonMap(file.getPath(), changed), checker.getLastFileChecksumMapChanges());

    Edt.run(() -> {
      checker.stopClientTimer();
      // A direct query after the timer stops reports all three paths at once.
      checker.getClientFilesChecksum(new String[] {file.getPath(), missing, unreadable});
    });
    assertEquals(changed, checker.getLastFileChecksumMapChanges().get(file.getPath()));
    assertTrue(checker.getLastFileChecksumMapChanges().containsKey(missing));
    assertEquals(null, checker.getLastFileChecksumMapChanges().get(missing));
    // getOrDefault returns null here, not 0, so the unreadable path is present and mapped to null,
    // like the missing one.
    assertEquals(null, checker.getLastFileChecksumMapChanges().getOrDefault(unreadable, 0L));
  }

  @Test
  void userSystemPropertiesReachTheServer() throws Exception
  {
    ULCUserSystemProperties properties = Edt.call(() -> {
      fSession = new UISession();
      ULCUserSystemProperties result = new ULCUserSystemProperties();
      result.addUserSystemPropertiesListener(e -> fEvents.add(e.getSystemProperties().get("java.version")));
      // The listener fires before Edt.call returns, since fEvents holds exactly one entry right
      // afterwards.
      result.retrieveUserSystemProperties();
      return result;
    });
    assertEquals(List.of(System.getProperty("java.version")), fEvents);
    assertEquals(System.getProperty("user.home"), properties.getUserSystemProperties().get("user.home"));
  }
}

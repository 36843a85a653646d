/*
 * Runs the client file services against real files in a JUnit temp directory: uploading a client
 * file to the server, checking and deleting client temp files, zipping a client folder, and
 * listing the projects found in a client folder or archive. Before each test, setUp points
 * java.io.tmpdir at a client subfolder and installs another file service; tearDown puts both back.
 * One Recorder serves as every handler and notes each callback as a text event. await blocks until
 * an event with a given name arrives and then removes it, so a later await for the same name waits
 * for a new one. Each service is created together with its session on the event thread.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;
import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.common.ProjectData;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.IFileService;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.internal.Anything;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client file services, with the client's temp directory (java.io.tmpdir) moved into a test folder. */
class ClientFileServicesTest
{
  /**
   * A minimal project description; String.format puts the project name in at %s.
   */
  private static final String PROJECT = "<projectDescription>\n<name>%s</name>\n</projectDescription>";

  @TempDir
  Path fTmp;
  private String fOldTmp;
  private IFileService fOldFileService;
  private UISession fSession;
  /**
   * The one handler passed to every service under test; callbacks add to its list while the test
   * thread reads it.
   */
  private final Recorder fRec = new Recorder();

  /** Every handler at once: each callback is noted as "name value". */
  private static class Recorder
      implements IVFileDownloadHandler, IVFileUtilitiesHandler, IVFolderCompressHandler, IVProjectExtractionHandler
  {
    /**
     * A synchronized list, because await reads and removes entries on the test thread while
     * callbacks add them.
     */
    final List<String> fEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Returned to the downloader through getClientFilePath; tests change it between runs.
     */
    String fClientPath;
    /**
     * Set by the project extraction's success callback for the asserts.
     */
    List<ProjectData> fProjects;

    /**
     * Only the size goes into the event; the free memory figure is dropped.
     */
    public void downloadInfo(long size, long freeMem) { fEvents.add("downloadInfo " + size); }
    public void onSuccess(String serverFile) { fEvents.add("success " + serverFile); }
    public void onFailure(Throwable e) { fEvents.add("failure " + e.getMessage()); }
    public void onFailure(String message) { fEvents.add("failure " + message); }
    public void onCancel() { fEvents.add("cancel"); }
    public String getClientFilePath() { return fClientPath; }
    public void onCheckPathExists(boolean exists) { fEvents.add("exists " + exists); }
    public void onDeleteFile(boolean deleted) { fEvents.add("deleteFile " + deleted); }
    public void onDeleteFiles(boolean deleted) { fEvents.add("deleteFiles " + deleted); }
    public void onSuccess(String zipName, String clientZip) { fEvents.add("zipped " + zipName + " " + clientZip); }
    public void onZipProgress(long percent) { fEvents.add("progress " + percent); }
    public void onCheckPath(boolean exists) { fEvents.add("checkPath " + exists); }
    /**
     * Keeps the list for the asserts and records a bare projects event.
     */
    public void onSuccess(List<ProjectData> projects) { fProjects = projects; fEvents.add("projects"); }
  }

  @BeforeEach
  void setUp() throws Exception
  {
    // Saved so that tearDown can restore this JVM-wide property.
    fOldTmp = System.getProperty("java.io.tmpdir");
    // Client temp output, such as the zip folder checked later under client/, then lands inside
    // the test's temp directory.
    System.setProperty("java.io.tmpdir", Files.createDirectories(fTmp.resolve("client")).toString());
    fOldFileService = ClientEnvironmentAdapter.getFileService();
    // Replaced globally; the previous service is saved first so that tearDown can put it back.
    ClientEnvironmentAdapter.setFileService(new AllPermissionsFileService2());
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
    System.setProperty("java.io.tmpdir", fOldTmp);
    ClientEnvironmentAdapter.setFileService(fOldFileService);
  }

  private File write(String path, byte[] content) throws Exception
  {
    // Paths starting with client/ land in the client temp directory, and any others land beside
    // it.
    Path file = fTmp.resolve(path);
    Files.createDirectories(file.getParent());
    return Files.write(file, content).toFile();
  }

  private File write(String path, String content) throws Exception
  {
    return write(path, content.getBytes());
  }

  /** Waits for the callback named so and answers its value (the rest of the event). */
  private String await(String name) throws Exception
  {
    // Fails with the whole event list in the message if no matching event arrives.
    assertTrue(Edt.waitFor(() -> fRec.fEvents.stream().anyMatch(e -> e.startsWith(name))), name + " in " + fRec.fEvents);
    String event = fRec.fEvents.stream().filter(e -> e.startsWith(name)).findFirst().get();
    // Only the first match is removed, so two events with the same name are taken one at a time.
    fRec.fEvents.remove(event);
    // For example, the event downloadInfo 300000 awaited as downloadInfo yields 300000.
    return event.substring(name.length()).trim();
  }

  private <T> T create(Callable<T> service) throws Exception
  {
    // Session and service are made in one event-thread call, so the service is created inside the
    // new session.
    return Edt.call(() -> {
      fSession = new UISession();
      return service.call();
    });
  }

  @Test
  void uploadsAClientFileInChunks() throws Exception
  {
    byte[] data = new byte[300_000];
    // Seeded with 1, so every run uploads the same bytes.
    new Random(1).nextBytes(data);
    fRec.fClientPath = write("client/data.bin", data).getPath();
    ULCVFileDownloader downloader = create(() -> new ULCVFileDownloader(fRec, -1));
    Edt.run(downloader::initiateToDownload);
    // The client reports the file size before any transfer; startDownload then receives the
    // expected length.
    assertEquals("300000", await("downloadInfo"));
    Edt.run(() -> downloader.startDownload(data.length));
    // The success event names the server-side file, whose bytes must equal the client's.
    assertArrayEquals(data, Files.readAllBytes(Path.of(await("success"))));
    assertEquals(data.length, downloader.getDownloadedByteCount());
  }

  @Test
  void uploadCanBeCancelledAndRunsAgainAfterACancelOrAFailure() throws Exception
  {
    fRec.fClientPath = write("client/data.bin", new byte[500_000]).getPath();
    ULCVFileDownloader downloader = create(() -> new ULCVFileDownloader(fRec, -1));
    Edt.run(downloader::initiateToDownload);
    await("downloadInfo");
    Edt.run(() -> {
      downloader.startDownload(500_000);
      // Cancelled right after the start: the cancel is answered and the server-side file is gone.
      downloader.fireDownloadCancelled();
    });
    await("cancel");
    assertFalse(new File(downloader.getDownloadedFile()).exists());

    String missing = fTmp.resolve("client/missing.bin").toString();
    fRec.fClientPath = missing;
    Edt.run(downloader::initiateToDownload);
    // A missing client file fails with a message that names the path, and no downloadInfo comes
    // first.
    assertEquals("File is not available: " + missing, await("failure"));

    fRec.fClientPath = write("client/other.bin", "other").getPath();
    // The same downloader runs again after the cancel and after the failure.
    Edt.run(downloader::initiateToDownload);
    assertEquals("5", await("downloadInfo"));
    Edt.run(() -> downloader.startDownload(5));
    assertEquals("other", Files.readString(Path.of(await("success"))));

    Edt.run(downloader::initiateToDownload);
    await("downloadInfo");
    // Fakes a client failure by passing a failedAtClient request straight to the dispatcher right
    // after the start; its message reaches onFailure and the server-side file is removed.
    Edt.run(() -> {
      downloader.startDownload(5);
      ((ULCVFileDownloader.ULCVFileDownloaderDispatcher) downloader.createDispatcher()).handleUIRequest(
          "failedAtClient", new Anything("disk removed"));
    });
    assertEquals("disk removed", await("failure"));
    assertFalse(new File(downloader.getDownloadedFile()).exists());
  }

  @Test
  void checksAndDeletesClientTempFiles() throws Exception
  {
    File a = write("client/a.txt", "a");
    File b = write("client/b.txt", "b");
    File c = write("client/sub/c.txt", "c");
    create(() -> {
      ULCVFileUtilities utilities = new ULCVFileUtilities(fRec);
      // All four calls run inside the creating call, and the expected events keep their order:
      // exists, deleteFile, deleteFiles, then exists false.
      utilities.checkPathExists(a.getPath());
      utilities.deleteFile(a.getPath());
      // One callback covers the whole list, including c.txt in a subfolder.
      utilities.deleteFiles(List.of(b.getPath(), c.getPath()));
      utilities.checkPathExists(a.getPath());
      return utilities;
    });
    assertEquals(List.of("exists true", "deleteFile true", "deleteFiles true", "exists false"), fRec.fEvents);
    assertFalse(b.exists() || c.exists());
  }

  @Test
  void filesOutsideTheClientTempDirectoryAreNotDeletedButAnswered() throws Exception
  {
    File outside = write("outside.txt", "x");
    File inside = write("client/in.txt", "in");
    create(() -> {
      ULCVFileUtilities utilities = new ULCVFileUtilities(fRec);
      // Outside the client temp folder, deleteFile answers false, and a failure naming the path
      // follows it.
      utilities.deleteFile(outside.getPath());
      // A mixed list still deletes the file inside, names the outside file in the failure message,
      // and then answers false.
      utilities.deleteFiles(List.of(inside.getPath(), outside.getPath()));
      return utilities;
    });
    assertEquals(List.of("deleteFile false", "failure Cannot delete file under path: " + outside.getPath(),
        "failure Cannot delete files: \n" + outside.getPath() + "\n", "deleteFiles false"), fRec.fEvents);
    assertTrue(outside.exists());
    assertFalse(inside.exists());
  }

  @Test
  void zipsAClientFolderWithEntriesFromTheFolderOn() throws Exception
  {
    write("mydocs/docs/a.txt", "a");
    write("mydocs/docs/sub/b.txt", "b");
    // An empty folder must still appear as an entry ending in a slash.
    Files.createDirectories(fTmp.resolve("mydocs/docs/empty"));
    ULCVFolderCompression compression = create(() -> new ULCVFolderCompression(fRec));
    // Before any zip has run, progress reads -1.
    Edt.run(compression::getZipProgress);
    assertEquals("-1", await("progress"));
    Edt.run(() -> compression.zipClientFolder("archive", fTmp.resolve("mydocs/docs").toString()));
    // The event carries the zip name and the zip's client path, separated by a space.
    String[] zipped = await("zipped").split(" ");
    assertEquals("archive.zip", zipped[0]);
    try (ZipFile zip = new ZipFile(zipped[1]))
    {
      // Entry names start with the zipped folder's own name, docs, not with its full path.
      assertEquals(new TreeSet<>(List.of("docs/a.txt", "docs/empty/", "docs/sub/b.txt")),
          new TreeSet<>(Collections.list(zip.entries()).stream().map(ZipEntry::getName).toList()));
    }
    Edt.run(compression::getZipProgress);
    // After a finished zip, progress reads 100.
    assertEquals("100", await("progress"));
  }

  @Test
  void zipRunsAgainAfterAClientErrorAndAfterACancel() throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      // One hundred files of 4096 bytes each give the zip work while the cancel request follows
      // it.
      write("big/f" + i + ".txt", new byte[4096]);
    }
    String big = fTmp.resolve("big").toString();
    ULCVFolderCompression compression = create(() -> new ULCVFolderCompression(fRec));
    Edt.run(() -> compression.zipClientFolder("none", fTmp.resolve("none").toString()));
    // A missing folder is answered with a failure that ends with the path.
    assertEquals("Path not exit: " + fTmp.resolve("none"), await("failure"));

    Edt.run(() -> {
      compression.zipClientFolder("big", big);
      // Cancelled right after the start: a cancel event arrives and no big.zip remains in the zip
      // output folder under the client temp directory.
      compression.cancelRequest();
    });
    await("cancel");
    assertFalse(new File(fTmp.toFile(), "client/veltaVanTempZipOut/big.zip").exists());
    // A zip that fails after the cancel came (its name is too long for a file) still answers the cancel.
    Edt.run(() -> {
      compression.zipClientFolder("x".repeat(300), big);
      compression.cancelRequest();
    });
    // await looks up each event by name, so failure and cancel may arrive in either order.
    await("failure");
    await("cancel");

    Edt.run(() -> compression.zipClientFolder("big", big));
    assertTrue(await("zipped").startsWith("big.zip "));
    // After the third run the list is empty, so no stray events came from the earlier runs.
    assertEquals(List.of(), fRec.fEvents);
  }

  private static String describe(ProjectData p)
  {
    // Joins the fields with |, for example
    // ProjA|<ws>/projA|2.0|ch.x:proja|ch.x:base#[1.0,2.0)|true.
    return String.join("|", p.getProjectName(), p.getProjectPath(), p.getProjectVersion(), p.getLibraryId(),
        p.getRequireProjects(), String.valueOf(p.getIsDirectory()));
  }

  /**
   * Expects entry names and texts in turns: name, content, name, content.
   */
  private static void zip(File file, String... namesAndContents) throws Exception
  {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
    {
      for (int i = 0; i < namesAndContents.length; i += 2)
      {
        out.putNextEntry(new ZipEntry(namesAndContents[i]));
        out.write(namesAndContents[i + 1].getBytes());
      }
    }
  }

  @Test
  void listsTheProjectsOfAClientFolder() throws Exception
  {
    write("ws/projA/.project", String.format(PROJECT, "ProjA"));
    // A Maven project: the library id is groupId:artifactId, the version is 2.0, and the
    // dependency appears as id#range.
    write("ws/projA/pom.xml", "<project><groupId>ch.x</groupId><artifactId>proja</artifactId><version>2.0</version>"
        + "<dependencies><dependency><groupId>ch.x</groupId><artifactId>base</artifactId><version>[1.0,2.0)</version>"
        + "</dependency></dependencies></project>");
    write("ws/projB/.project", String.format(PROJECT, "ProjB"));
    // The library id and version come from attributes, and each required library becomes
    // id#min..max joined with ;. An exclusive minimum of 1 reads as 2, and an exclusive maximum of
    // 4 reads as 3.
    write("ws/projB/library.libraryconfig", "<library id=\"lib.b\" version=\"3\">"
        + "<requiredLibrary id=\"lib.a\"><minimumVersion version=\"1\" inclusive=\"false\"/><maximumVersion version=\"5\"/>"
        + "</requiredLibrary><requiredLibrary id=\"lib.c\"><minimumVersion/><maximumVersion version=\"4\" inclusive=\"false\"/>"
        + "</requiredLibrary></library>");
    File iar = fTmp.resolve("ws/c.iar").toFile();
    // A project packed in an .iar archive: its path is the archive, its version 1, its name
    // doubles as the library id, it has no requirements, and it is not a directory.
    zip(iar, "projC/.project", String.format(PROJECT, "ProjC"));
    String ws = fTmp.resolve("ws").toString();
    ULCVProjectExtraction extraction = create(() -> new ULCVProjectExtraction(fRec));
    Edt.run(() -> extraction.getProjectList(ws));
    // The path check is answered before the project list.
    assertEquals("true", await("checkPath"));
    await("projects");
    assertEquals(new TreeSet<>(List.of("ProjA|" + ws + "/projA|2.0|ch.x:proja|ch.x:base#[1.0,2.0)|true",
        "ProjB|" + ws + "/projB|3|lib.b|lib.a#2..5;lib.c#..3|true", "ProjC|" + iar + "|1|ProjC||false")),
        new TreeSet<>(fRec.fProjects.stream().map(ClientFileServicesTest::describe).toList()));
    // Walks the process's open file descriptors under Linux /proc to check that the scanned
    // archive is no longer held open.
    for (File fd : new File("/proc/self/fd").listFiles())
    {
      assertFalse(fd.getCanonicalFile().equals(iar.getCanonicalFile()), "the scanned archive is closed");
    }
  }

  @Test
  void missingPathEndsTheRequestAndAPomWithoutVersionsIsRead() throws Exception
  {
    ULCVProjectExtraction extraction = create(() -> new ULCVProjectExtraction(fRec));
    Edt.run(() -> extraction.getProjectList(fTmp.resolve("none").toString()));
    // A missing path answers false and ends the request without any projects event.
    assertEquals("false", await("checkPath"));
    assertFalse(extraction.isRunning());

    File zip = fTmp.resolve("d.zip").toFile();
    zip(zip, "projD/.project", String.format(PROJECT, "ProjD"), "projD/pom.xml", "<project><groupId>ch.x</groupId>"
        + "<artifactId>projd</artifactId><dependencies><dependency><groupId>ch.x</groupId><artifactId>base</artifactId>"
        + "</dependency></dependencies></project>");
    Edt.run(() -> extraction.getProjectList(zip.getPath()));
    await("projects");
    // Without versions the project version is empty and the dependency carries no # range.
    assertEquals(List.of("ProjD|" + zip + "||ch.x:projd|ch.x:base|false"),
        fRec.fProjects.stream().map(ClientFileServicesTest::describe).toList());
    // The extraction is idle again after each request.
    assertFalse(extraction.isRunning());
  }
}

/*
 * Runs StartJnlpLink in a separate java process and checks its exit code, the file the '.jnlp'
 * handler received, the paths the server saw, and the session ids stored in preferences. Both JVMs
 * share those preferences. setUp starts the server on a free port and writes the handler script,
 * its desktop entry and mimeapps.list under the temp directory. run points XDG_DATA_HOME and
 * XDG_CONFIG_HOME there and waits up to 60 s for the process. The server and the handler record
 * what happened, and the tests read those records afterwards.
 */
package ch.veltavan.util.jnlp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs StartJnlpLink in its own JVM against an HTTP server on 127.0.0.1, with a '.jnlp' handler registered for the
 * desktop (XDG) that copies the file it is given.
 */
class StartJnlpLinkTest
{
  /**
   * The codebase carries the session id ABC123 as a path parameter. jnlp() fills %d with the
   * server's port.
   */
  private static final String JNLP = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
          + "<jnlp spec=\"1.0+\"\n"
          + "  codebase=\"http://127.0.0.1:%d/ivy/pro/App/jnlp;jsessionid=ABC123\">\n"
          + "</jnlp>\n";

  @TempDir
  Path dir;
  private HttpServer server;
  /**
   * Raw request paths in arrival order. The server handler adds to the list under the list's own
   * lock.
   */
  private final List<String> requests = new ArrayList<>();
  private Path opened;

  @BeforeEach
  void setUp() throws IOException
  {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getRawPath();
      synchronized (requests)
      {
        requests.add(path);
      }
      // Paths containing "notjnlp" get HTML, paths containing "missing" get status 404, and every
      // other path gets the JNLP text.
      byte[] body = (path.contains("notjnlp") ? "<html>\n<body/>\n</html>\n" : jnlp()).getBytes(StandardCharsets.UTF_8);
      int status = path.contains("missing") ? 404 : 200;
      // Only requests without a ";jsessionid=" path parameter are labelled with the JNLP content
      // type.
      if (!path.contains(";jsessionid="))
      {
        exchange.getResponseHeaders().add("Content-Type", "application/x-java-jnlp-file");
      }
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();

    opened = dir.resolve("opened.jnlp");
    Path handler = dir.resolve("javaws.sh");
    // The script copies the file it is given to opened.jnlp. That file appearing proves the
    // handler ran, and its contents show what it was handed.
    Files.writeString(handler, "#!/bin/sh\ncp \"$1\" '" + opened + "'\n");
    handler.toFile().setExecutable(true);
    Path applications = Files.createDirectories(dir.resolve("data/applications"));
    // The desktop entry passes the file through %f and declares the JNLP MIME type. mimeapps.list
    // then makes this entry the default handler for that type.
    Files.writeString(applications.resolve("test-javaws.desktop"), "[Desktop Entry]\nType=Application\nName=javaws\n"
            + "Exec=" + handler + " %f\nMimeType=application/x-java-jnlp-file;\n");
    Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("mimeapps.list"),
            "[Default Applications]\napplication/x-java-jnlp-file=test-javaws.desktop\n");
  }

  @AfterEach
  void tearDown()
  {
    server.stop(0);
  }

  private String jnlp()
  {
    return String.format(JNLP, server.getAddress().getPort());
  }

  private String link(String start)
  {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/ivy/pro/App/" + start;
  }

  private int run(String link) throws Exception
  {
    // The child uses the same java.home, the class path location holding StartJnlpLink, and this
    // JVM's preference user root, so both processes share the same preference store.
    ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", new File(StartJnlpLink.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
            "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
            StartJnlpLink.class.getName(), "-nogui", "-debug", link);
    builder.environment().put("XDG_DATA_HOME", dir.resolve("data").toString());
    builder.environment().put("XDG_CONFIG_HOME", dir.resolve("config").toString());
    // Output and errors go to out.txt, which is overwritten on each run; the refusal test reads
    // it.
    builder.redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile());
    Process process = builder.start();
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    return process.exitValue();
  }

  private boolean waitForOpened() throws InterruptedException
  {
    // Polls for up to 100 × 100 ms = 10 s, because the file is written by the handler script
    // rather than by the process that run waits for.
    for (int i = 0; i < 100 && !Files.exists(opened); i++)
    {
      Thread.sleep(100);
    }
    return Files.exists(opened);
  }

  @Test
  void opensTheJnlpAndReusesALiveSession() throws Exception
  {
    // A session stored for another link, which the first run is expected to remove.
    RiaClientPreferences.setSessionId("http://127.0.0.1/ivy/pro/old/", "0123");

    assertEquals(0, run(link("start.ivp?x=1")));
    assertTrue(waitForOpened());
    assertEquals(jnlp(), Files.readString(opened));
    // this JVM's preferences take in what the other JVM wrote on their second sync
    RiaClientPreferences.getRootNode().sync();
    RiaClientPreferences.getRootNode().sync();
    Preferences sessions = RiaClientPreferences.getRootNode().node("ria.session.id");
    assertEquals("ABC123", sessions.get(link("").toLowerCase(), null));
    assertEquals(null, sessions.get("http://127.0.0.1/ivy/pro/old/", null), "the unused old session is dropped");

    // the stored session is only reused while the running client marks it as alive, every second
    assertTrue(RiaClientPreferences.setLastUsage("ABC123"));
    Files.delete(opened);
    ScheduledExecutorService aliveMarker = Executors.newSingleThreadScheduledExecutor();
    // Marks ABC123 as in use at once and then every second, for as long as the second run lasts.
    aliveMarker.scheduleAtFixedRate(() -> RiaClientPreferences.setLastUsage("ABC123"), 0, 1, TimeUnit.SECONDS);
    try
    {
      assertEquals(1, run(link("start.ivp?x=1")), "an application opened in the existing session ends the tool");
    }
    finally
    {
      aliveMarker.shutdownNow();
    }
    // The last request reused the stored session as a path parameter, and the handler was not run
    // again.
    assertEquals("/ivy/pro/App/start.ivp;jsessionid=ABC123", requests.get(requests.size() - 1));
    assertFalse(Files.exists(opened));
  }

  @Test
  void refusesWhatIsNoJnlpAndAFailedDownload() throws Exception
  {
    assertEquals(1, run(link("notjnlp.ivp")));
    assertEquals(1, run(link("missing.ivp")));
    // Each run overwrites out.txt, so the "Connection error" text comes from the 404 run.
    assertTrue(Files.readString(dir.resolve("out.txt")).contains("Connection error"));
    assertFalse(Files.exists(opened));
  }
}

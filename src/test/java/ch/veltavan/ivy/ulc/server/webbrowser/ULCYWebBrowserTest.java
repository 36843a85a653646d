/*
 * Drives ULCYWebBrowser against a local HTTP server. Each test starts a server on a free loopback
 * port that serves small HTML pages under /ivy/. It then shows a frame holding a browser through
 * App and waits for the browser's listener events, URL, history flags and script results. The page
 * ending in "slow" sends its head and holds back its tail until fRelease is counted down, which
 * lets stop be tried in the middle of a load. The test marked Order(1) runs before the unordered
 * ones, and the launcher test runs only when the system property webbrowser.launcher is "true".
 */
package ch.veltavan.ivy.ulc.server.webbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher;
import ch.veltavan.ivy.ulc.client.webbrowser.ExternalWebBrowser;
import ch.veltavan.ivy.ulc.client.webbrowser.FakeWebBrowser;
import ch.veltavan.test.Edt;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.sun.net.httpserver.HttpServer;
import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.awt.Container;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/** The browser on the machine's engine (DJ Native Swing); the launcher's session runs in a JVM of its own. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ULCYWebBrowserTest
{
  /** The application the launcher starts: a frame with a browser on the page given. */
  public static class App implements IApplication
  {
    /**
     * Static fields, because the launcher creates App from its class name: the test hands over the
     * URL and gets the browser back through them.
     */
    static String sUrl;
    /**
     * Read from the test thread while the browser listener appends to it.
     */
    static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    static ULCYWebBrowser sBrowser;

    @Override
    public void start()
    {
      ULCFrame frame = new ULCFrame("Browser");
      ULCYWebBrowser browser = new ULCYWebBrowser(sUrl);
      // Each event is recorded as the string of its data, so null data is recorded as "null".
      browser.addWebBrowserListener(e -> EVENTS.add(String.valueOf(e.getEventData())));
      frame.add(browser);
      frame.setSize(400, 300);
      frame.setVisible(true);
      sBrowser = browser;
    }
  }

  private HttpServer fServer;
  private String fBase;
  /**
   * One release per test; tearDown counts it down too, so a handler still holding the slow page
   * can finish.
   */
  private final CountDownLatch fRelease = new CountDownLatch(1);
  /**
   * Replaced before the slow page is released so that the wait covers that one response; volatile
   * because the server's threads read it.
   */
  private volatile CountDownLatch fServed = new CountDownLatch(1);
  private final List<String> fRequests = new CopyOnWriteArrayList<>();
  /**
   * Script results, keyed by the script's code or by a name the test chooses.
   */
  private final Map<String, String> fResults = new ConcurrentHashMap<>();
  private ULCYWebBrowser fBrowser;

  @BeforeEach
  void serve() throws Exception
  {
    App.EVENTS.clear();
    fServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    fServer.setExecutor(Executors.newCachedThreadPool());
    fServer.createContext("/", exchange -> {
      String page = exchange.getRequestURI().getPath();
      fRequests.add(page + " " + exchange.getRequestHeaders().getFirst("Cookie"));
      exchange.getResponseHeaders().add("Content-Type", "text/html");
      // A length of 0 makes the exchange send a chunked body of unknown length, so the head can be
      // flushed while the tail is still to come.
      exchange.sendResponseHeaders(200, 0);
      OutputStream body = exchange.getResponseBody();
      body.write(("<html><body>" + page + "<script>var head = 1;</script>" + " ".repeat(4096)).getBytes(StandardCharsets.UTF_8));
      body.flush();
      try
      {
        // the slow page's tail comes when the test lets it
        if (page.endsWith("slow"))
        {
          // Waits at most ten seconds for the test to release the tail.
          fRelease.await(10, TimeUnit.SECONDS);
        }
        body.write("<script>var tail = 1;</script></body></html>".getBytes(StandardCharsets.UTF_8));
        exchange.close();
      }
      catch (InterruptedException ex)
      {
        Thread.currentThread().interrupt();
      }
      finally
      {
        // Counted down in finally, so waiters are freed whether or not the tail was written.
        fServed.countDown();
      }
    });
    fServer.start();
    // The base ends in "/ivy/", which is why the recorded paths read as "/ivy/a" and so on.
    fBase = "http://127.0.0.1:" + fServer.getAddress().getPort() + "/ivy/";
  }

  @AfterEach
  void tearDown() throws Exception
  {
    fRelease.countDown();
    Edt.run(() -> UISession.getCurrent().stop());
    fServer.stop(0);
  }

  private static void waitFor(BooleanSupplier condition) throws Exception
  {
    // Up to three rounds of Edt.waitFor at up to ten seconds each, thirty seconds in all, before
    // the test fails.
    for (int i = 0; i < 3; i++)
    {
      if (Edt.waitFor(condition))
      {
        return;
      }
    }
    throw new AssertionError("timed out");
  }

  private ULCYWebBrowser show(String url) throws Exception
  {
    App.sUrl = url;
    // The session is made on the event thread just before App starts, and Edt syncs it afterwards,
    // so the browser exists on the client when this returns.
    return Edt.call(() -> {
      new UISession();
      new App().start();
      return App.sBrowser;
    });
  }

  private Object basicObject(ULCYWebBrowser browser) throws Exception
  {
    return Edt.call(() -> ((UIProxy) UISession.getCurrent().getRegistry().find(browser.getId())).getBasicObject());
  }

  /**
   * Runs the script, and its handler stores the string form of the result under the code, which
   * the wait then polls for.
   */
  private String script(String code) throws Exception
  {
    Edt.run(() -> fBrowser.executeScript(code, result -> fResults.put(code, String.valueOf(result))));
    waitFor(() -> fResults.containsKey(code));
    return fResults.get(code);
  }

  /**
   * Counts the events before navigating, then requires exactly one new event carrying the URL,
   * along with the URL and back/forward state the browser reports afterwards.
   */
  private void go(Runnable navigation, String url, boolean back, boolean forward) throws Exception
  {
    int events = App.EVENTS.size();
    Edt.run(navigation::run);
    waitFor(() -> App.EVENTS.size() > events);
    assertEquals(List.of(url), App.EVENTS.subList(events, App.EVENTS.size()));
    assertEquals(url, fBrowser.getUrl());
    assertEquals(back, fBrowser.isBackEnabled());
    assertEquals(forward, fBrowser.isForwardEnabled());
  }

  @Test
  @EnabledIfSystemProperty(named = "webbrowser.launcher", matches = "true")
  void showsPagesAndContentInTheLaunchedSession() throws Exception
  {
    // the launcher finds the session cookie's handler that Java Web Start installs
    CookieHandler.setDefault(new CookieManager());
    // Set before launching, because the App that the launcher creates reads it.
    App.sUrl = fBase + "a";
    Thread launcher = new Thread(() -> RichApplicationLauncher.main(new String[] {"application=" + App.class.getName(),
      "url-string=" + fBase + "pro/App/ulc", "http-session-id=S1", "show-splash-screen=false",
      "look-and-feel=javax.swing.plaf.metal.MetalLookAndFeel"}));
    launcher.setDaemon(true); // it goes on running the native event pump
    launcher.start();
    waitFor(() -> App.EVENTS.contains(fBase + "a"));
    fBrowser = App.sBrowser;
    // The only request so far is the first page, and it carries the session id given to the
    // launcher as a JSESSIONID cookie.
    assertEquals(List.of("/ivy/a JSESSIONID=S1"), fRequests);

    go(() -> fBrowser.setUrl(fBase + "b"), fBase + "b", true, false);
    go(() -> fBrowser.back(), fBase + "a", false, true);
    go(() -> fBrowser.forward(), fBase + "b", true, false);

    go(() -> fBrowser.setUrl(fBase + "slow"), fBase + "slow", true, false);
    // Stops the slow page after only its head has arrived, so the head's script has run but the
    // tail's has not.
    Edt.run(() -> fBrowser.stop());
    assertEquals("number", script("return typeof head;"));
    // The fast pages already counted the first latch down to zero, so a fresh one is needed for
    // the await to wait for the slow response.
    fServed = new CountDownLatch(1);
    fRelease.countDown();
    assertTrue(fServed.await(10, TimeUnit.SECONDS));
    Thread.sleep(300);
    // The tail was sent after stop, and the pause gives the browser time to take it in, yet its
    // variable stays undefined.
    assertEquals("undefined", script("return typeof tail;"));
    go(() -> fBrowser.refresh(), fBase + "slow", true, false);
    assertEquals("/ivy/slow JSESSIONID=S1", fRequests.get(3));

    // Content set directly is reported with null event data and a null URL, and its title is still
    // readable by script.
    Edt.run(() -> fBrowser.setContent("<html><head><title>Hi</title></head></html>"));
    waitFor(() -> App.EVENTS.contains("null"));
    assertNull(fBrowser.getUrl());
    assertEquals("<html><head><title>Hi</title></head></html>", fBrowser.getContent());
    assertEquals("Hi", script("return document.title;"));
  }

  @Test
  void scriptsInFlightAnswerTheirOwnHandlers() throws Exception
  {
    fBrowser = show(null);
    // Three scripts are queued in one call before any answers, and each handler must get its own
    // result, with a null result stored as "null".
    Edt.run(() -> {
      fBrowser.setContent("<html><body>1</body></html>");
      fBrowser.executeScript("return 'one';", result -> fResults.put("first", String.valueOf(result)));
      fBrowser.executeScript("return document.body.innerHTML;", result -> fResults.put("second", String.valueOf(result)));
      fBrowser.executeScript("return null;", result -> fResults.put("third", String.valueOf(result)));
    });
    waitFor(() -> fResults.size() == 3);
    assertEquals(Map.of("first", "one", "second", "1", "third", "null"), fResults);
  }

  @Test
  void backAfterTwoNavigationsCanGoBothWays() throws Exception
  {
    fBrowser = show(fBase + "a");
    // Waits for the first page's event, so that go counts from after it.
    waitFor(() -> App.EVENTS.size() == 1);
    go(() -> fBrowser.setUrl(fBase + "b"), fBase + "b", true, false);
    go(() -> fBrowser.setUrl(fBase + "c"), fBase + "c", true, false);
    go(() -> fBrowser.back(), fBase + "b", true, true);
    go(() -> fBrowser.back(), fBase + "a", false, true);
  }

  @Test
  void aBrowserRemovedTwiceLeavesTheOthersRunning() throws Exception
  {
    // Removes the first browser's client component from its parent, adds it back and removes it
    // again; the second browser must still answer scripts.
    Component removed = (Component) basicObject(show(null));
    fBrowser = Edt.call(() -> {
      ULCFrame frame = new ULCFrame("Second");
      ULCYWebBrowser second = new ULCYWebBrowser();
      frame.add(second);
      frame.setSize(400, 300);
      frame.setVisible(true);
      return second;
    });
    Edt.run(() -> {
      Container parent = removed.getParent();
      parent.remove(removed);
      parent.add(removed);
      parent.remove(removed);
    });
    assertEquals("two", script("return 'two';"));
  }

  @Test
  @Order(1)
  void disabledNativeInterfaceOrEditorOpensNothingNative() throws Exception
  {
    // Records the native interface's state first, so the test does not depend on whether it was
    // already open.
    boolean open = NativeInterface.isOpen();
    List<Object> browsers = new ArrayList<>();
    // Each property is set only while one browser is shown: the first yields an
    // ExternalWebBrowser, the second a FakeWebBrowser.
    for (String property : List.of("ch.veltavan.ivy.ulc.client.DisableNativeInterface", "proxyvm.servername"))
    {
      System.setProperty(property, "true");
      try
      {
        browsers.add(basicObject(show(null)));
      }
      finally
      {
        System.clearProperty(property);
      }
      // Each browser's session is stopped before the next one is made.
      Edt.run(() -> UISession.getCurrent().stop());
    }
    assertTrue(browsers.get(0) instanceof ExternalWebBrowser);
    assertTrue(browsers.get(1) instanceof FakeWebBrowser);
    // Neither browser opened the native interface.
    assertEquals(open, NativeInterface.isOpen());
  }
}

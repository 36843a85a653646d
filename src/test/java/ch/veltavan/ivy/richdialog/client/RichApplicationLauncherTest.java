/*
 * Launches the rich application launcher once with a full set of arguments, then checks from the
 * running client what each argument did. That covers the splash screen, tool tip delays, log file,
 * system properties, cookies, file service and session reuse. launch and cleanUp bracket all
 * tests, so every test shares the one session that main opened. cleanUp restores the tool tip
 * delays, log stream, listed system properties and the stored session id. Other tests call the
 * splash argument parser, the session cookie setup, the Mac Java check and the look-and-feel
 * helper directly.
 */
package ch.veltavan.ivy.richdialog.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher.SplashArgs;
import ch.veltavan.ivy.ulc.server.ClientUtil;
import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;
import ch.veltavan.test.Edt;
import ch.veltavan.util.jnlp.RiaClientPreferences;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.jgoodies.plaf.plastic.theme.SkyBlue;
import com.ulcjava.base.application.ClientContext;
import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.FileContents;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.SimpleLogManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** main runs once, in @BeforeAll, on a thread of its own as a launcher's main does; its global state is undone after. */
class RichApplicationLauncherTest
{
  /**
   * The session id is stored and cookies are set for this URL; its part up to /ivy is what the
   * test expects as the server base URI.
   */
  private static final String URL = "http://127.0.0.1:8080/ivy/ulc/app/servlet";
  private static final String SESSION_ID = "launcher-test-session";
  private static final File LOG = new File(System.getProperty("java.io.tmpdir"), "ulc-launcher-test/client.log");
  private static final ToolTipManager TIPS = ToolTipManager.sharedInstance();
  /**
   * Read when the class loads, before main changes them, so cleanUp can put them back.
   */
  private static final int[] DELAYS = {TIPS.getInitialDelay(), TIPS.getDismissDelay(), TIPS.getReshowDelay()};
  private static UISession sSession;
  private static RichApplicationLauncher.SplashScreen sSplash;

  @BeforeAll
  static void launch() throws Exception
  {
    // The same session id is stored here and passed to main; the first test waits for it to count
    // as valid.
    RiaClientPreferences.setSessionId(URL, SESSION_ID);
    RichApplicationLauncher.prepareStartInServerVm();
    // tool-tip-reshow-delay=soon is no number, and the test expects the reshow delay to stay
    // unchanged; the relative log-to-file path is expected to land under the temp directory, as
    // LOG shows.
    Thread main = new Thread(() -> RichApplicationLauncher.main(new String[] {
        "application=ch.veltavan.example.ExampleApplication", "look-and-feel=javax.swing.plaf.metal.MetalLookAndFeel",
        "splash-screen-url=file:/missing.png", "splash-screen-bg-color=10,20,30", "splash-screen-border-width=5",
        "splash-screen-msg=Loading", "splash-screen-progress=-1", "splash-screen-max-show=60",
        "tool-tip-initial-delay=111", "tool-tip-dismiss-delay=2222", "tool-tip-reshow-delay=soon",
        "log-to-file=ulc-launcher-test/client.log", "log-to-file-suffix=-vm1", "url-string=" + URL,
        "http-session-id=" + SESSION_ID, "additional-cookie-name=extra", "additional-cookie-value=1",
        "client-operating-system-64-bit-show-warning=true", "client-operating-system-64-bit-warn-title=64 bit",
        "session-timeout-time=3600", "remember-last-directory=FALSE"}));
    main.start();
    // One-element array so the lambda can set it.
    JDialog[] warning = new JDialog[1];
    // The poll runs until it has seen both windows, because main blocks on the warning dialog
    // while the splash shows.
    assertTrue(Edt.waitFor(() -> {
      for (Window window : Window.getWindows())
      {
        if (window instanceof JDialog && window.isShowing() && "64 bit".equals(((JDialog) window).getTitle()))
        {
          warning[0] = (JDialog) window;
        }
        else if (window instanceof RichApplicationLauncher.SplashScreen && window.isShowing())
        {
          sSplash = (RichApplicationLauncher.SplashScreen) window;
        }
      }
      return warning[0] != null && sSplash != null;
    }), "the 64-bit warning holds main while the splash screen shows");
    // Closing the warning lets main go on and open the session.
    Edt.run(() -> warning[0].setVisible(false));
    // Waits at most ten seconds.
    main.join(10000);
    assertFalse(main.isAlive(), "main returns once the session is open");
    // Read after main has returned, so the current session is the one it opened.
    sSession = UISession.getCurrent();
  }

  @AfterAll
  static void cleanUp() throws Exception
  {
    Edt.run(() -> sSession.stop());
    // System properties cleared so later tests in this JVM do not see them.
    for (String name : new String[] {"session-timeout-time", "session-timeout-description", "session-timeout-alternative",
        "ch.veltavan.ivy.ulc.client.DisableNativeInterface"})
    {
      System.clearProperty(name);
    }
    TIPS.setInitialDelay(DELAYS[0]);
    TIPS.setDismissDelay(DELAYS[1]);
    ((SimpleLogManager) LogManager.getLogManager()).setLogStream(System.err);
    // The file goes first, then its folder, which can only be deleted once empty.
    LOG.delete();
    LOG.getParentFile().delete();
    // Removes the session id that launch stored in the user preferences.
    Preferences.userNodeForPackage(RiaClientPreferences.class).node("ria.session.id").remove(URL);
  }

  private static List<String> cookies(String uri) throws Exception
  {
    // Asks the installed default cookie handler which Cookie header values it would send for uri.
    return CookieHandler.getDefault().get(new URI(uri), new HashMap<>()).get("Cookie");
  }

  @Test
  void launcherRunsItsStepsThenTheApplicationAppears() throws Exception
  {
    assertTrue(Edt.waitFor(() -> {
      for (Frame frame : Frame.getFrames())
      {
        if (frame.isShowing() && "ULC widget library".equals(frame.getTitle()))
        {
          return true;
        }
      }
      return false;
    }));
    assertTrue(Edt.waitFor(() -> !sSplash.isVisible()), "the splash screen closes once the application shows");
    JPanel splash = (JPanel) sSplash.getContentPane();
    assertEquals(new Color(10, 20, 30), splash.getBackground());
    // A border width of 5 gives insets of 5 on every side.
    assertEquals(new Insets(5, 5, 5, 5), splash.getBorder().getBorderInsets(splash));
    BorderLayout layout = (BorderLayout) splash.getLayout();
    assertEquals(400, ((JLabel) layout.getLayoutComponent(BorderLayout.CENTER)).getIcon().getIconWidth());
    // splash-screen-progress=-1 is expected to give an indeterminate bar carrying the message as
    // its string.
    JProgressBar progress = (JProgressBar) layout.getLayoutComponent(BorderLayout.SOUTH);
    assertTrue(progress.isIndeterminate());
    assertEquals("Loading", progress.getString());

    // The client is expected to report the screen count and each screen's bounds as
    // x,y,width,height; the test expects one screen at the origin.
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0].getConfigurations()[0]
        .getBounds();
    Properties info = ClientEnvironmentAdapter.getClientInfo().getSystemProperties();
    assertEquals("1", info.get("ivy.config.display.number"));
    assertEquals("0,0," + screen.width + "," + screen.height, info.get("ivy.config.display.0"));
    assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
    assertEquals(111, TIPS.getInitialDelay());
    assertEquals(2222, TIPS.getDismissDelay());
    // Unchanged because its argument was not a number.
    assertEquals(DELAYS[2], TIPS.getReshowDelay());
    assertTrue(LOG.isFile());
    assertEquals(Boolean.FALSE, UIManager.get("Synthetica.extendedFileChooser.rememberLastDirectory"));
    assertEquals("3600", System.getProperty("session-timeout-time"));
    // Expected to be false, although no argument named it.
    assertEquals("false", System.getProperty("session-timeout-alternative"));

    List<String> cookies = cookies(URL);
    assertTrue(cookies.contains("JSESSIONID=" + SESSION_ID) && cookies.contains("extra=1"), cookies.toString());
    assertEquals("JSESSIONID=" + SESSION_ID, RichApplicationLauncher.getSessionCokie());
    assertEquals(new URI("http://127.0.0.1:8080/ivy"), RichApplicationLauncher.getServerBaseUri());

    assertTrue(ClientEnvironmentAdapter.getFileService() instanceof AllPermissionsFileService2);
    // Opening the log file through the file service checks that its path comes back absolute; the
    // stream is closed at once since only the path matters.
    FileContents contents = ClientEnvironmentAdapter.getFileService().openFile(LOG.getPath());
    contents.getInputStream().close();
    assertEquals(LOG.getAbsolutePath(), contents.getFilePath());
    assertTrue(Edt.waitFor(() -> SESSION_ID.equals(RiaClientPreferences.getValidSessionId(URL))),
        "the alive marker keeps the session reusable for StartJnlpLink");
  }

  @Test
  void serverMessagesReachTheClientsClipboard() throws Exception
  {
    // copyToClipboard sets the clipboard directly; the three messages after it must leave it
    // unchanged, so neither a longer prefix, another prefix nor the bare name without a colon
    // counts as a copy request.
    Edt.run(() -> ClientUtil.copyToClipboard("copied: a:b"));
    assertEquals("copied: a:b", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

    Edt.run(() -> {
      ClientContext.sendMessage("copyToClipboardX:no");
      ClientContext.sendMessage("other:no");
      ClientContext.sendMessage("copyToClipboard");
    });
    assertEquals("copied: a:b", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  @Test
  void splashArgumentsFallBackToTheirDefaults()
  {
    SplashArgs defaults = new SplashArgs(new ArrayList<>());
    assertEquals(Color.BLACK, defaults.getBgColor());
    assertEquals(Color.WHITE, defaults.getFgColor());
    assertEquals(3, defaults.getBorderWidth());
    assertEquals(7, defaults.getProgressSeconds());

    // Only the first splash-screen-progress entry is read and removed, its value ' 2 ' trimmed to
    // 2; the unrelated entry and the second progress entry stay in the list, in order.
    List<String> args = new ArrayList<>(List.of("splash-screen-border-width=", "splash-screen-fg-color=white",
        "splash-screen-progress= 2 ", "other=x", "splash-screen-progress=4"));
    SplashArgs splash = new SplashArgs(args);
    assertEquals(3, splash.getBorderWidth(), "an empty value counts as the default");
    assertEquals(Color.BLACK, splash.getFgColor(), "a bad colour gives black");
    assertEquals(2, splash.getProgressSeconds());
    assertEquals(List.of("other=x", "splash-screen-progress=4"), args, "each read takes its first argument away");

    // A colour part over 255 throws IllegalArgumentException and a non-numeric width throws
    // NumberFormatException; only a bad colour name falls back.
    assertThrows(IllegalArgumentException.class,
        () -> new SplashArgs(new ArrayList<>(List.of("splash-screen-bg-color=300,0,0"))));
    assertThrows(NumberFormatException.class,
        () -> new SplashArgs(new ArrayList<>(List.of("splash-screen-border-width=wide"))));
  }

  @Test
  void sessionCookieIsInstalledOnlyWithASessionId() throws Exception
  {
    // The method is private, so it is called through reflection, with a null receiver as it is
    // static.
    Method configure = RichApplicationLauncher.class.getDeclaredMethod("configureSessionCookie", String.class,
        String.class);
    configure.setAccessible(true);
    String url = "http://127.0.0.1:8080/other/ulc/app/servlet";
    try
    {
      configure.invoke(null, url, null);
      assertEquals(List.of(), cookies(url), "without a session id the client runs in a new HTTP session");
      configure.invoke(null, url, "S1");
      configure.invoke(null, url, null);
      assertEquals(List.of("JSESSIONID=S1"), cookies(url), "an installed session cookie stays");
      configure.invoke(null, url, "S2");
      assertEquals(List.of("JSESSIONID=S2"), cookies(url), "a wrong one is overwritten");
    }
    finally
    {
      // Restores the session cookie for the launch URL so later tests still see it.
      configure.invoke(null, URL, SESSION_ID);
    }
  }

  @Test
  void aMacWithThisJavaCountsAsJavaSevenOrLater()
  {
    String os = System.getProperty("os.name");
    // os.name is switched to a Mac name only for these calls, and finally puts it back.
    System.setProperty("os.name", "Mac OS X");
    try
    {
      assertTrue(MacUtil.isRunningInJava7JreOrLaterOnMac());
      // A 1.6 version string does not count as Java 7 or later.
      assertFalse(MacUtil.isRunningOnJava7JreOrLater("1.6.0_45"));
    }
    finally
    {
      System.setProperty("os.name", os);
    }
  }

  @Test
  void lookAndFeelByItsBranch() throws Exception
  {
    LookAndFeel before = UIManager.getLookAndFeel();
    String os = System.getProperty("os.name");
    try
    {
      // Each of these three calls must fail and leave the current look and feel in place, as
      // checked next.
      assertFalse(UIManagerHelper.setLookAndFeel("de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel"));
      assertFalse(UIManagerHelper.setLookAndFeel("com.jgoodies.plaf.plastic.PlasticXPLookAndFeel"), "Windows only");
      assertFalse(UIManagerHelper.setLookAndFeel("com.example.NoSuchLookAndFeel"));
      assertSame(before, UIManager.getLookAndFeel());
      System.setProperty("os.name", "Windows 10");
      // Installed on the event thread; with a Windows os.name it succeeds and sets the SkyBlue
      // theme.
      assertTrue(Edt.call(() -> UIManagerHelper.setLookAndFeel("com.jgoodies.plaf.plastic.PlasticXPLookAndFeel")));
      assertEquals(PlasticXPLookAndFeel.class, UIManager.getLookAndFeel().getClass());
      assertEquals(SkyBlue.class, PlasticLookAndFeel.getMyCurrentTheme().getClass());
    }
    finally
    {
      System.setProperty("os.name", os);
      // Restored on the event thread, like the install.
      Edt.run(() -> UIManager.setLookAndFeel(before));
    }
  }
}

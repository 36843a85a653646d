/*
 * Starts the rich client on top of the JNLP launcher. `main` copies the arguments into a list and
 * reads one setting at a time with `getArgument`, which removes each argument it matches. It
 * applies the settings in a fixed order: cookie handler, screen info, native interface, look and
 * feel, splash screen, tool tips and logging. Next come the session and extra cookies, the 64-bit
 * warning, the session timeout and the file chooser option. After that it hands the remaining
 * arguments to the JNLP launcher and starts the helper threads. The static fields `ulcServletUri`
 * and `sessionCookie` are set once by `configureSessionCookie`; `installCookies`,
 * `getServerBaseUri`, `getSessionCokie` and `isLaunched` read them afterwards.
 */
package ch.veltavan.ivy.richdialog.client;

import ch.veltavan.ivy.ulc.shared.AllPermissionsFileService2;
import ch.veltavan.util.jnlp.RiaClientPreferences;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.ulcjava.base.client.ClientEnvironmentAdapter;
import com.ulcjava.base.client.IMessageService;
import com.ulcjava.base.client.launcher.LauncherUtilities;
import com.ulcjava.base.shared.IClientConfiguration;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;
import com.ulcjava.base.shared.logging.SimpleLogManager;
import com.ulcjava.environment.jnlp.client.DefaultJnlpLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.commons.lang.math.NumberUtils;

/**
 * DefaultJnlpLauncher with RIA customizations.
 */
public class RichApplicationLauncher extends DefaultJnlpLauncher
{
  /**
   * Used only by `setupLogging`, to report where the log stream now goes.
   */
  private static final Logger ANONYMOUS_LOGGER = Logger.getAnonymousLogger();
  private static final String TRUE = Boolean.toString(true);
  private static final String FALSE = Boolean.toString(false);
  private static final Logger RIA_LOGGER = LogManager.getLogger("RichApplicationLauncher");
  private static final String LOG_WARNING_MSG = "Could not install session cookie because:";
  
  /**
   * Holds "JSESSIONID=<id>" after `configureSessionCookie` got a session id, a cookie handler and
   * a parsable URL; otherwise it stays null, and `isLaunched` reports it.
   */
  private static String sessionCookie;
  /**
   * Set from the launcher URL in `configureSessionCookie`. `installCookies` and `getServerBaseUri`
   * depend on it, so both must run after it is set.
   */
  private static URI ulcServletUri;
  
  /**
   * Sets a system property to indicate that the native interface is disabled. It only has an effect when called
   * before main() on startup.
   */
  public static void prepareStartInServerVm()
  {
    // `main` reads this property before it opens the native interface, so it only counts if it is
    // set before `main` runs.
    System.setProperty("ch.veltavan.ivy.ulc.client.DisableNativeInterface", TRUE);
  }
  
  public RichApplicationLauncher(IClientConfiguration config)
  {
    super(config);
  }
  /**
   * Well known arguments:
   * <ul>
   * <li>look-and-feel: sets the L&F</li>
   * <li>show-splash-screen: should display a splashscreen</li>
   * <li>splash-screen-url: the url of the image which should be used as a splashscreen</li>
   * <li>splash-screen-bg-color: the background-color of the message with the format: r,g,b (i.e 255,255,255)</li>
   * <li>splash-screen-fg-color: the foreground-color of the message with the format: r,g,b (i.e 255,255,255)</li>
   * <li>splash-screen-border-width: the border-width around the splashscreen</li>
   * <li>splash-screen-msg: the message which should be displayed at the bottom</li>
   * <li>splash-screen-progress: the seconds the splashscreen bar should display the progress.
   * 	   0: does not display any progressbar;
   * 	  -1: shows an indeterminate progess bar
   * 	  Numbers greater then 0 defining the number of estimated seconds until the splash should disapear.</li>
   * <li>splash-screen-max-show: the maximum number of seconds which a splashscreen should be displayed (0 means unlimited)</li>
   * <li>log-to-file: the path of the log file</li>
   * <li>log-to-file-suffix: an additional suffix to the log filename i.e. useful for virtual machines to get unique filenames</li>
   * <li>tool-tip-initial-delay: initial delay (in milliseconds) after which a tool tip should appear on mouse over</li>
   * <li>tool-tip-dismiss-delay: time delay (in milliseconds) after which a tooltip is dismissed</li>
   * <li>tool-tip-reshow-delay: the reshow delay (in milliseconds) of tooltips</li>
   * <li>http-session-id: the id of the current http session</li>
   * <li>additional-cookie-name: name of a cookie which should be sent additionally during the communication between client and server</li>
   * <li>additional-cookie-value: value of a cookie which should be sent additionally during the communication between client and server</li>
   * <li>remember-last-directory: sets the synthetic setting extendedFileChooser.rememberLastDirectory (default: true)</li>
   * </ul>
   */
  public static void main(String[] args)
  {
    // Reassigned further down to the arguments left over after the first settings have been
    // consumed.
    String[] customArgs = args;
    
    // On Mac with Java 7 or later, replace the default cookie handler by a NewCookieManager.
    if (MacUtil.isRunningInJava7JreOrLaterOnMac())
    {
      // This check keeps a second start in the same VM from wrapping a handler that is already a
      // `NewCookieManager`.
      if (!(CookieHandler.getDefault() instanceof NewCookieManager))
      {
        CookieManager cookieManager = new NewCookieManager(
                CookieHandler.getDefault());
        // With ACCEPT_ALL the handler stores every cookie, including the ones set by hand through
        // `installCookies`.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
      }
    }
    
    // Runs before any window is shown, so screen geometry is already in the client info when the
    // launcher starts.
    analyzeGraphicsEnvironment();

    boolean isNativeInterfaceDisabled =
            TRUE.equals(System.getProperty("ch.veltavan.ivy.ulc.client.DisableNativeInterface"));
    if (MacUtil.isRunningInJava7JreOrLaterOnMac())
    {
      // The native interface is always disabled on Mac with Java 7 or later.
      isNativeInterfaceDisabled = true;
    }
    // Opened before the look and feel is set and before any window is created. The event pump for
    // it only starts at the very end of `main`.
    startNativeInterface(isNativeInterfaceDisabled);
    // A mutable copy is required, because `getArgument` removes matches through the iterator and
    // the fixed-size list from `Arrays.asList` would throw on remove.
    List<String> argsList = new ArrayList<String>(Arrays.asList(customArgs));
    
    // This default is the same class name that `installLookAndFeel` falls back to when the
    // requested one fails.
    installLookAndFeel(getArgument(argsList, "look-and-feel", "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel"));
    // Reading `SplashArgs` here removes all splash arguments before the array snapshot below is
    // taken.
    showSplashScreen(new SplashArgs(argsList));
    configureToolTips(argsList);
    setupLogging(argsList);
    
    // Only the arguments consumed up to here are dropped for the JNLP launcher. The URL, session
    // id, cookie, warning, timeout and directory arguments are read after this point, so they
    // still reach `DefaultJnlpLauncher.main`; the URL has to, because the launcher connects with
    // it.
    customArgs = argsList.toArray(new String[argsList.size()]);
    
    // An empty string by default, so `configureSessionCookie` still gets a value to parse when no
    // URL argument exists.
    String urlString = getArgument(argsList, LauncherUtilities.URL_STRING_KEY, "");
    
    String sessionId = getArgument(argsList, "http-session-id", null);
    configureSessionCookie(urlString, sessionId);
    
    String cookieName = getArgument(argsList, "additional-cookie-name", null);
    String cookieValue = getArgument(argsList, "additional-cookie-value", null);
    // A cookie is only added when both the name and the value are given; if just one is present,
    // it is consumed and ignored.
    if (cookieName != null && cookieValue != null)
    {
      setAdditionalCookie(cookieName + "=" + cookieValue);
    }
    
    warnWhenRunningOn64BitClient(argsList);
    
    // Throws `NumberFormatException` on a bad timeout. That aborts `main` before the JNLP launcher
    // starts.
    setSessionTimeOut(argsList);
    
    setRememberLastDirectory(argsList);
    
    DefaultJnlpLauncher.main(customArgs);
    // The file and message services are installed only after `DefaultJnlpLauncher.main` has
    // returned.
    ClientEnvironmentAdapter.setFileService(new AllPermissionsFileService2());
    ClientEnvironmentAdapter.setMessageService(new IMessageService()
    {
      @Override
      public void handleMessage(String msg)
      {
        MessageService.handleMessage(msg);
      }
    });

    // Started with the session id from the arguments, which can be null.
    startAliveMarkerThread(sessionId);
    runNativeInterfaceEventPump(isNativeInterfaceDisabled);
  }

  private static void setSessionTimeOut(List<String> applicationArguments){
    // Sentinel strings tell a missing argument apart from a given one. An empty argument also
    // falls back to them, because `getArgument` returns the default for empty values.
    String notSet = "notSet";
    String sessionTimeout = getArgument(applicationArguments, "session-timeout-time", notSet);
    String timeoutDescription = getArgument(applicationArguments, "session-timeout-description", "notSetDescription");
    String alternativeWay = getArgument(applicationArguments, "session-timeout-alternative", "notAlternative");
    if(notSet.equals(sessionTimeout)){
      return;
    }
    // Accepts only positive whole numbers. "30" passes, while "-5" and "0" fail the sign check.
    // "1.5" is accepted by `isNumber`, but `toLong` cannot parse it and returns 0, so it is
    // rejected too.
    if(!NumberUtils.isNumber(sessionTimeout) || NumberUtils.toLong(sessionTimeout) <= 0){
      throw new NumberFormatException("The session-timeout-time should be a positive number");
    }
    if("notSetDescription".equals(timeoutDescription)){
      timeoutDescription = "The application(s) is closed automatically because of the session time out. The session user was already logged out";
    }
    if("notAlternative".equals(alternativeWay)){
      // Without the alternative argument, the alternative flag is stored as "false".
      alternativeWay = FALSE;
    }
    // All three properties are set together, and only when a valid timeout was given.
    System.setProperty("session-timeout-time", sessionTimeout);
    System.setProperty("session-timeout-description", timeoutDescription);
    System.setProperty("session-timeout-alternative", alternativeWay);
  }
  
  private static void setRememberLastDirectory(List<String> applicationArguments)
  {
    String rememberLastDirectoryAsString = getArgument(applicationArguments, "remember-last-directory", TRUE);
    boolean rememberLastDirectory = true;
    // Only "false" in any letter case turns the option off; any other value, or a missing one,
    // keeps it on.
    if (FALSE.equalsIgnoreCase(rememberLastDirectoryAsString))
    {
      rememberLastDirectory = false;
    }
    UIManager.put("Synthetica.extendedFileChooser.rememberLastDirectory", rememberLastDirectory);
  }
  
  private static void analyzeGraphicsEnvironment() {
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Each screen is recorded by index. Only the first configuration of each device gives the
    // bounds.
    GraphicsDevice [] devices = environment.getScreenDevices();
    for (int i = 0; i < devices.length; i++) {
      GraphicsConfiguration conf = devices[i].getConfigurations()[0];
      Rectangle bound = conf.getBounds();
      // Stored as "x,y,width,height". For example, a second 1920×1080 screen placed to the right
      // of the first gives "ivy.config.display.1" = "1920,0,1920,1080".
      ClientEnvironmentAdapter.getClientInfo().getSystemProperties().put("ivy.config.display."+i, bound.x + "," + bound.y + "," + bound.width + "," + bound.height);
    }
    ClientEnvironmentAdapter.getClientInfo().getSystemProperties().put("ivy.config.display.number", String.valueOf(devices.length));
  }

  private static void warnWhenRunningOn64BitClient(List<String> applicationArguments)
  {
    String showWarningArgument = getArgument(applicationArguments, "client-operating-system-64-bit-show-warning", FALSE);
    // `Boolean.valueOf` is true only for "true" in any letter case, so the warning is off unless
    // it is asked for explicitly.
    boolean doWarnIfRunningOn64BitOs = Boolean.valueOf(showWarningArgument);

    String architecture = System.getProperty("os.arch");
    // Decided from `os.arch`, which names the architecture of the running JRE, such as "amd64".
    boolean isRunningWith64bitJre = (null != architecture && architecture.contains("64"));
    if (isRunningWith64bitJre && doWarnIfRunningOn64BitOs)
    {
      String warnTitle = getArgument(applicationArguments, "client-operating-system-64-bit-warn-title", "64 bit client detected");
      String warnMessage = getArgument(applicationArguments, "client-operating-system-64-bit-warn-message", "You are running this application with a 64 bit client, some parts of the application may not behave as expected.");
      
      // A modal dialog, so `main` waits until the user dismisses it before the JNLP launcher
      // starts.
      JOptionPane.showMessageDialog(null, warnMessage, warnTitle, JOptionPane.WARNING_MESSAGE);
    }
  }

  private static void startNativeInterface(boolean isNativeInterfaceDisabled)
  {
    if (!isNativeInterfaceDisabled)
    {
      // Set just before the native interface opens, so AWT component mixing is off only when the
      // native interface is used.
      System.setProperty("sun.awt.disableMixing", "true");

      try
      {
        // A failure is logged and startup goes on without the native interface, but
        // `runNativeInterfaceEventPump` is still attempted later with the same flag.
        NativeInterface.open();
      }
      catch (Exception ex)
      {
        RIA_LOGGER.log(Level.SEVERE, "Can't start native interface.", ex);
      }
    }
  }

  private static void runNativeInterfaceEventPump(boolean isNativeInterfaceDisabled)
  {
    if (!isNativeInterfaceDisabled)
    {
      try
      {
        // Start the native event pump of the DJ-NativeInterface.
        NativeInterface.runEventPump();
      }
      catch (Exception ex)
      {
        RIA_LOGGER.log(Level.SEVERE, "Can't run the native event pump.", ex);
      }
    }
  }

  private static void startAliveMarkerThread(final String sessionId)
  {
    // Refreshes the last-usage mark for the session once per second for as long as the VM runs.
    Thread markerThread = new Thread("Alive Marker Thread") {
      @Override
      public void run()
      {
        while(true){
          RiaClientPreferences.setLastUsage(sessionId);
          try
          {
            // Being interrupted does not end the loop; the thread only stops when the VM exits.
            Thread.sleep(1000);
          }
          catch(InterruptedException ex){
            //ignore
          }
        }
      }
    };
    // As a daemon, this endless thread does not keep the VM alive once all other threads end.
    markerThread.setDaemon(true);
    markerThread.start();
  }
  
  @SuppressWarnings("resource")
  protected static void setupLogging(List<String> argsList)
  {
      String logFile = getArgument(argsList, "log-to-file", null);
      String logFileSuffix = getArgument(argsList, "log-to-file-suffix", "");
      
      // Redirection works only through `SimpleLogManager.setLogStream`. With any other log
      // manager, or without `log-to-file`, the argument is consumed and nothing changes.
      if (logFile != null && LogManager.getLogManager() instanceof SimpleLogManager)
      {
        try
        {
          if (UlcClientSideUtils.isRelative(logFile))
          {
            ANONYMOUS_LOGGER.log(Level.FINE, "File is relative: " + logFile);
            // A relative path goes under `java.io.tmpdir`. For example, "logs/client.log" ends up
            // in "<tmpdir>/logs/client.log".
            logFile = UlcClientSideUtils.concatPathAndFile(System.getProperty("java.io.tmpdir"), logFile);
          }
          File file = new File(logFile);
          if (!file.getParentFile().exists())
          {
            file.getParentFile().mkdirs();            
            ANONYMOUS_LOGGER.log(Level.FINE, "File parents were created: " + logFile);
          }

          // Opening the stream creates or truncates the file; if it cannot be opened, the
          // `FileNotFoundException` below handles it.
          PrintStream logStream = new PrintStream(file);
          ANONYMOUS_LOGGER.log(Level.INFO, "Writing to log file: " + logFile);
          ((SimpleLogManager)LogManager.getLogManager()).setLogStream(logStream);  
        }
        catch (FileNotFoundException logFileException)
        {
          ANONYMOUS_LOGGER.log(Level.WARNING, "Cannot create/write configured log file: " + logFile, logFileException);
          
          try
          {
            // The suffix is used only for this fallback name. The temp file gets a generated
            // unique part between the prefix and ".log".
            File tempFile = File.createTempFile("axonivy_ulc_client" + logFileSuffix, ".log");
            PrintStream logStream = new PrintStream(tempFile);
            ANONYMOUS_LOGGER.log(Level.WARNING, "Created default log file: " + tempFile.getCanonicalPath());
            ((SimpleLogManager)LogManager.getLogManager()).setLogStream(logStream);
          }
          catch (Exception defaultLogFileException)
          {
            // If both files fail, the log manager keeps its current stream.
            ANONYMOUS_LOGGER.log(Level.WARNING, "Can not create/write default log file either, writing to console.", defaultLogFileException);
          }
        }
      }
  }
  
  /**
   * Returns the first header value that contains the search string anywhere, or null for a null or
   * unmatched list.
   */
  private static String findCookie(String searchString, List<String> cookies)
  {
    if (cookies != null)
    {
      for (String cookie : cookies)
      {
        if (cookie.indexOf(searchString) >= 0)
        {
          return cookie;
        }
      }
    }
    return null;
  }

  /**
   * Compares the cookie already stored for the servlet URI with the session id from the arguments.
   * It installs or overwrites the session cookie only when an id was given.
   */
  private static void configureSessionCookie(String url, String sessionId)
  {
    String cookieFound = null;
    Map<String,List<String>> requestHeaders = new HashMap<String, List<String>>();
    CookieHandler cookieHandler = CookieHandler.getDefault();
    if (cookieHandler != null)
    {

      try
      {
        // Determine URI of ULC servlet from the provided ULC arguments.
        ulcServletUri = new URI(url);

        // Assigned before the cookie lookup; null without a session id. From here on, isLaunched
        // returns true whenever a session id was given, a cookie handler exists and the URL parsed.
        sessionCookie = sessionId == null ? null : "JSESSIONID" + '=' + sessionId;
        
        // Look up the cookies already stored for the servlet URI.
        requestHeaders = cookieHandler.get(ulcServletUri, requestHeaders);
        // `CookieHandler.get` returns the cookies to send for the URI under "Cookie". A null list
        // means none is stored, and `findCookie` treats that as not found.
        List<String> cookies = requestHeaders.get("Cookie");
        // The session cookie is searched by name only.
        cookieFound = findCookie("JSESSIONID", cookies);
        if (cookieFound == null)
        {
          // check for extended cookie set on the server side
          cookies = requestHeaders.get("Cookie2");
          cookieFound = findCookie("JSESSIONID", cookies);
        }

        if (cookieFound != null)
        {
          if (sessionId == null)
          {
            RIA_LOGGER.finer("No http-session-id parameter provided, but session cookie is already installed.");
          }
          else if (cookieFound.equals(sessionCookie))
          {
            // Everything installed fine
            RIA_LOGGER.finer("Session cookie is already installed.");
          }
          else
          {
            // Session id provided but with a different value than cookie is.
            RIA_LOGGER.warning("Wrong session cookie is installed.");
            RIA_LOGGER.warning("Overwrite wrong session cookie with correct session cookie.");
            // Installing a cookie with the same name for the same URI replaces the stored one in
            // the cookie handler.
            installCookies(cookieHandler, Arrays.asList(sessionCookie));
          }
        }
        else
        {
          if (sessionId == null)
          {
            // Session id was not provided.
            RIA_LOGGER.warning("No http-session-id parameter provided. " +
                    "ULC client will run in a new http session!");
          }
          else
          {
            // Session id provided, install the session as cookie.
            RIA_LOGGER.finer("Install session cookie.");
            installCookies(cookieHandler, Arrays.asList(sessionCookie));
          }
        }
      }
      catch (IOException exception)
      {
        // Both failures are logged and startup continues; after a URI failure, `ulcServletUri` and
        // `sessionCookie` stay as they were before the call.
        RIA_LOGGER.log(Level.SEVERE, LOG_WARNING_MSG, exception);
      }
      catch (URISyntaxException exception)
      {
        RIA_LOGGER.log(Level.SEVERE, LOG_WARNING_MSG, exception);
      }
    }
    else
    {
      logForUnsuccessCookieInstallation();
    }
  }

  private static void logForUnsuccessCookieInstallation()
  {
    RIA_LOGGER.log(Level.WARNING,
            "Could not install session cookie because no cookie handler is installed!");
  }
  
  /**
   * Simulates a server response by passing a "Set-Cookie" header to the handler for
   * `ulcServletUri`, so the cookies are later sent with requests to that URI.
   */
  private static void installCookies(CookieHandler cookieHandler, List<String> cookieList) throws IOException
  {
    Map<String,List<String>> responseHeaders = new HashMap<String, List<String>>();
    responseHeaders.put("Set-Cookie", cookieList);
    cookieHandler.put(ulcServletUri, responseHeaders);
  }
  
  
  /**
   * Runs after `configureSessionCookie`, so the extra cookie is stored for the same servlet URI.
   */
  private static void setAdditionalCookie(String cookie)
  {
    CookieHandler cookieHandler = CookieHandler.getDefault();
    if (cookieHandler != null)
    {
      try
      {
        installCookies(cookieHandler, Arrays.asList(cookie));
      }
      catch (IOException exception)
      {
        RIA_LOGGER.log(Level.SEVERE, LOG_WARNING_MSG, exception);
      }
    }
    else
    {
      logForUnsuccessCookieInstallation();
    }
  }
  
  private static void configureToolTips(List<String> argsList)
  {
    // Each delay is handled on its own, so one bad value does not stop the others from being
    // applied.
    String initialDelay = getArgument(argsList, "tool-tip-initial-delay", null);
    String dismissDelay = getArgument(argsList, "tool-tip-dismiss-delay", null);
    String reshowDelay = getArgument(argsList, "tool-tip-reshow-delay", null);
    
    if (initialDelay != null)
    {
      try
      {
        // A non-integer value such as "0.5s" throws here and leaves the current tool tip delay
        // unchanged.
        int delay = Integer.parseInt(initialDelay);
        ToolTipManager.sharedInstance().setInitialDelay(delay);
      }
      catch (Exception ignore)
      {
        // Ignore this invalid parameter, keep the default value.
      }
    }

    if (dismissDelay != null)
    {
      try
      {
        int delay = Integer.parseInt(dismissDelay);
        ToolTipManager.sharedInstance().setDismissDelay(delay);
      }
      catch (Exception ignore)
      {
        // Ignore this invalid parameter, keep the default value.
      }
    }
    
    if (reshowDelay != null)
    {
      try
      {
        int delay = Integer.parseInt(reshowDelay);
        ToolTipManager.sharedInstance().setReshowDelay(delay);
      }
      catch (Exception ignore)
      {
        // Ignore this invalid parameter, keep the default value.
      }
    }
  }
  
  private static Color getColor(String colorString)
  {
    // Accepts three 1–3 digit numbers separated by commas, with optional spaces. " 255, 128 ,0"
    // gives Color(255,128,0), and any text that does not match gives black. A matched part above
    // 255 reaches the `Color` constructor, which accepts only 0–255.
    Pattern pattern = Pattern.compile("\\s*([0-9]{1,3})\\s*,\\s*([0-9]{1,3})\\s*,\\s*([0-9]{1,3})\\s*");
    Matcher matcher = pattern.matcher(colorString);
    if (matcher.matches()) {
      return new Color(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
    }
    return Color.BLACK;
  }

  /**
   * Finds the first argument that starts with "name=", removes it from the list and returns its
   * trimmed value. An empty value returns the default. For example, "splash-screen-border-width= 5
   * " gives "5". Later duplicates stay in the list and are passed on.
   */
  private static String getArgument(List<String> argsList, String name, String defaultValue)
  {
    String argumentName = name;
    argumentName += "=";
    String value;
    
    Iterator<String> iter = argsList.iterator();
    while (iter.hasNext())
    {
      String arg = iter.next();
      if (arg.startsWith(argumentName))
      {
        value = arg.substring(argumentName.length()).trim();
        iter.remove();
        return (value.length() == 0) ? defaultValue : value;
      }
    }

    return defaultValue;
  }
  
  private static void showSplashScreen(SplashArgs args) {
    ImageIcon image = null;
    // Only an explicit non-"true" value for `show-splash-screen` skips the splash screen, because
    // its default is "true".
    if (!args.show) {
      return;
    }
    
    image = loadSplashScreenImage(args.imageUrl);
    
    // With no image available, neither the splash window nor its closer thread is created.
    if (image != null) {
      SplashScreen splash = new SplashScreen(image, args);
      
      SplashScreenCloser splashScreenCloser = new SplashScreenCloser(splash, args.maxShowSeconds);
      splashScreenCloser.start();
    }
  }
  
  private static ImageIcon loadSplashScreenImage(String splashScreenUrl) {
    ImageIcon image = null;
    
    if (splashScreenUrl != null && splashScreenUrl.trim().length() > 0) {
      try
      {
        image = new ImageIcon(new URL(splashScreenUrl));
        // `ImageIcon` loads the image synchronously, so any status other than COMPLETE here means
        // the load failed or was aborted.
        if(MediaTracker.COMPLETE != image.getImageLoadStatus()){
          image = null;
        }
      }
      catch (MalformedURLException ex)
      {
        RIA_LOGGER.warning("Splash screen url is malformed " + ex);
      }
    }
    if (image == null)
    {
      // The bundled image is used when no URL was given, when the URL was malformed or when its
      // image did not load.
      image = new ImageIcon(RichApplicationLauncher.class.getResource("ivySplash.png"));
      if(MediaTracker.COMPLETE != image.getImageLoadStatus()){
        image = null;
      }
    }
    return image;
  }

  /**
   * Returns the installed class name: the requested one, the default if that fails, or null if
   * both fail.
   */
  private static String installLookAndFeel(String lfToInstall)
  {
    String defaultLf = "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel";
    String installedLf = null;
    RIA_LOGGER.info("Installing <" + lfToInstall + "> on client...");
    if (UIManagerHelper.setLookAndFeel(lfToInstall))
    {
      installedLf = lfToInstall;
    }
    else
    {
      RIA_LOGGER.warning("Could not install requested LF <" + lfToInstall + ">, "
              + "installing default LF instead (" + defaultLf + ")");
      if (UIManagerHelper.setLookAndFeel(defaultLf))
      {
        installedLf = defaultLf;
      }
    }
    return installedLf;
  }

  /**
   * Reads every splash argument when constructed, removing them from the argument list. An empty
   * argument falls back to its default through `getArgument`.
   */
  static class SplashArgs {
    
    private boolean show;
    private String imageUrl;
    private Color bgColor;
    private Color fgColor;
    private int borderWidth;
    private String msg;
    private int progressSeconds;
    private int maxShowSeconds;
    
    public SplashArgs(List<String> jnlpArgs) {
      // `parseBoolean` is true only for "true" in any letter case.
      this.show = Boolean.parseBoolean(getArgument(jnlpArgs, "show-splash-screen", TRUE));
      this.imageUrl = getArgument(jnlpArgs, "splash-screen-url", null);
      this.bgColor = getColor(getArgument(jnlpArgs, "splash-screen-bg-color", "0,0,0"));
      this.fgColor = getColor(getArgument(jnlpArgs, "splash-screen-fg-color", "255,255,255"));
      // This value and the two `parseInt` values below throw `NumberFormatException` on
      // non-integer text. That ends `main` before the JNLP launcher starts.
      this.borderWidth = Integer.parseInt(getArgument(jnlpArgs, "splash-screen-border-width", "3"));
      this.msg = getArgument(jnlpArgs, "splash-screen-msg", "");
      this.progressSeconds = Integer.parseInt(getArgument(jnlpArgs, "splash-screen-progress", "7"));
      this.maxShowSeconds = Integer.parseInt(getArgument(jnlpArgs, "splash-screen-max-show", "0"));
    }
    
    public Color getBgColor() {
      return bgColor;
    }
    
    public Color getFgColor() {
      return fgColor;
    }
    
    public int getBorderWidth() {
      return borderWidth;
    }
    
    public int getProgressSeconds() {
      return progressSeconds;
    }
  };
  
  /**
   * A window without a frame that shows the image, plus either a progress bar or a message. It
   * becomes visible as soon as it is constructed.
   */
  static class SplashScreen extends JWindow {
  
    private JProgressBar fProgressBar;
  
    public SplashScreen(ImageIcon image, SplashArgs args) {
      // Registered before the window is shown, so the listener is in place when `windowOpened`
      // fires.
      fixIssue24322Jre7Update25JnlpClassLoaderBug();
      
      int borderWidth = args.getBorderWidth();
  
      // The vertical gap equals the border width, so the image and the bar or message are spaced
      // like the outer border.
      JPanel content = new JPanel(new BorderLayout(0, borderWidth));
  
      content.setBackground(args.getBgColor());
      content.setBorder(BorderFactory.createEmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
  
      content.add(new JLabel(image), BorderLayout.CENTER);
  
      int progressSeconds = args.getProgressSeconds();
      if (progressSeconds != 0) {
        fProgressBar = new JProgressBar();
        if (progressSeconds < 0) {
          // Indeterminate progress bar
          fProgressBar.setIndeterminate(true);
        } else {
          // The maximum is counted in half-seconds because `SplashScreenCloser` reports elapsed
          // half-seconds. With the default of 7, the maximum is 14, and after 3.5 s the value is
          // 7, or 50 %.
          fProgressBar.setMaximum(progressSeconds * 2);
        }
        fProgressBar.setStringPainted(true);
        // With a bar, the message is painted inside it; the colour arguments do not apply to it.
        fProgressBar.setString(args.msg);
        
        content.add(fProgressBar, BorderLayout.SOUTH);
      } else if (args.msg != null && args.msg.length() > 0) {
          JLabel label = new JLabel(args.msg);
          label.setBackground(args.getBgColor());
          label.setForeground(args.getFgColor());
          label.setHorizontalAlignment(SwingConstants.CENTER);
          content.add(label, BorderLayout.SOUTH);
      }
      
      setContentPane(content);
  
      pack();
      // A null reference centres the window on the screen.
      setLocationRelativeTo(null);
  
      setVisible(true);
      toFront();
    }
    
    /**
     * Installs a window listener that sets the context classloader of the
     * current thread to the classloader that loaded RichApplicationLauncher
     * when the window is opened.
     */
    private void fixIssue24322Jre7Update25JnlpClassLoaderBug() {
      
      addWindowListener(new WindowAdapter() {
        
        @Override
        public void windowOpened(WindowEvent e) {
          
          // Window events are delivered on the event dispatch thread, so this sets that thread's
          // context class loader to the one that loaded the launcher.
          Thread.currentThread().setContextClassLoader(RichApplicationLauncher.class.getClassLoader());
        }
      });
    }
  
    /**
     * Does nothing when the splash screen has no progress bar (progress argument 0). The closer
     * calls it every cycle either way.
     */
    public void setProgress(int value) {
      if (fProgressBar  != null) {
        fProgressBar.setValue(value);
      }
    }
  };  

  /**
   * A daemon thread that keeps the splash progress moving and removes the splash once the
   * application shows a frame or the time limit passes.
   */
  static class SplashScreenCloser extends Thread {

    SplashScreen fSplashScreen;
    int fMaxShowSeconds;

    public SplashScreenCloser(SplashScreen splashScreen, int maxShowSeconds) {
      super("SplashScreenCloser");
      
      this.fSplashScreen = splashScreen;
      // Zero or a negative value becomes `Integer.MAX_VALUE` seconds, which means no practical
      // time limit.
      this.fMaxShowSeconds = maxShowSeconds <= 0 ? Integer.MAX_VALUE : maxShowSeconds;
      
      setDaemon(true);
    }
    
    @Override
    public void run() {
      // A one-element array lets the `Runnable`, which runs on the event dispatch thread, set the
      // loop flag for this thread.
      final boolean[] doClose = new boolean [1];
      doClose[0] = false;
      
      try {
        final long begin = System.currentTimeMillis(); 
        while (!doClose[0]) {
          
          // `invokeAndWait` runs the check on the event dispatch thread and blocks until it is
          // done, so the flag is up to date before each pause.
          SwingUtilities.invokeAndWait(new Runnable() {
            
            @Override
            public void run() {
              int open = 0;
              // Only `Frame`s are counted, and the splash is a `JWindow`, not a `Frame`. So it
              // never counts itself; the first visible application frame closes it.
              for (Frame window: Frame.getFrames()) {
                if (window.isVisible()) {
                  open++;
                }
              }
              // Elapsed whole seconds are compared with `>`. With a limit of 5, closing happens
              // once 6000 ms have passed (6000 / 1000 = 6).
              if (open > 0 || (System.currentTimeMillis() - begin) / 1000 > fMaxShowSeconds) {
                doClose[0] = true;
              } else {
                // For example, 3500 ms elapsed gives 7 half-seconds.
                int halfSeconds = (int) (System.currentTimeMillis() - begin) / 500;
                fSplashScreen.setProgress(halfSeconds);
              }
            }
          });
          
          // Polls about 20 times per second, with each check done on the event dispatch thread.
          Thread.sleep(50);
        }
        if (fSplashScreen.isVisible()) {
          fSplashScreen.setVisible(false);
          fSplashScreen.dispose();
        }
      } catch (Exception ex) {
        // Any failure, such as an interrupt during the sleep, ends the loop, and the splash is not
        // hidden by this thread.
        RIA_LOGGER.log(Level.SEVERE, "Error in splash screen closer thread ", ex);
      }
    }
  }
  
  /**
   * @return the ULC servlet URI without its last three path segments
   */
  public static URI getServerBaseUri()
  {
    String serverBaseUri = ulcServletUri.toASCIIString();
    serverBaseUri = removeLastPathSegment(serverBaseUri);
    serverBaseUri = removeLastPathSegment(serverBaseUri);
    serverBaseUri = removeLastPathSegment(serverBaseUri);
    try
    {
      return new URI(serverBaseUri);
    }
    catch (URISyntaxException ex)
    {
      throw new IllegalStateException("Ulc servlet uri '" + ulcServletUri.toASCIIString() + "' has wrong format", ex);
    }
  }

  private static String removeLastPathSegment(String uri)
  {
    int pos = uri.lastIndexOf('/');
    if (pos < 0)
    {
      // Thrown when no '/' is left, for example when the URI has too few segments to remove three.
      throw new IllegalStateException("Cannot remove last path segment on '" + uri + "' because there is none");
    }
    return uri.substring(0, pos);
  }
  
  /**
   * @return HTTP session cookie if exists, else null
   */
  public static String getSessionCokie()
  {
    // Null until `configureSessionCookie` has built the cookie from a given session id.
    return sessionCookie;
  }

  /**
   * @return true if the session cookie has been configured
   */
  public static boolean isLaunched()
  {
    // Depends only on `sessionCookie`, so a failed cookie lookup after the cookie was built still
    // counts as launched.
    if (null != sessionCookie)
    {
      return true;
    }
    return false;
  }
}

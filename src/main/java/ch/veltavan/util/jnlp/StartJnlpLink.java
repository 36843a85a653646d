/*
 * Downloads a JNLP file from an HTTP link and opens it with the system's default handler for .jnlp
 * files, with all work done in the constructor. The link first gets a stored session id when one
 * is still valid, the downloaded lines are checked to look like JNLP, session entries older than a
 * day are purged, and the codebase's application URL and session id are saved through
 * RiaClientPreferences before the lines go to a temporary file. Each failure reports through error
 * and ends the process via printHelpAndExit, so later steps run only after earlier ones succeeded.
 */
package ch.veltavan.util.jnlp;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Given a http link that points to a JNLP file in the content of an Ivy Application, this class downloads the JNLP file and opens it with the 
 * system default application (e.g. usually Java WebStart/JNLP client).
 */
public class StartJnlpLink extends AbstractSimpleConsoleApplication
{
  private static final String VERSION = "1.1";

  /**
   * Assigned by readArgs while the superclass constructor runs; it has no initializer because a
   * field initializer would run after the super call and overwrite the value.
   */
  private String link;
  
  /**
   * Main constructor that retrieves the JNLP file and starts it with the system's default application.
   * 
   * @param args
   */
  public StartJnlpLink(String[] args)
  {
    super(args, StartJnlpLink.class.getSimpleName() + " Version " +VERSION);
    
    checkJreVersion();
    
    debug("Running " + StartJnlpLink.class.getSimpleName() + (isDebug() ? " in debug mode " : " ") + 
            "with " + link + ".");
    
    URL url = getUrl(link);
    
    List<String> content = getContent(url);
    debug("Read " + content.size() + " lines of content.");
   
    checkContent(content);
    
    // Purging comes before storing: an entry without a last-usage time counts as expired in
    // clearSessionStore, so a freshly stored id would be removed again.
    removeOldSessionData();

    // params is null when no line carries a codebase with a jsessionid; storeSessionId then stores
    // nothing.
    String[] params = getSessionId(content);    
    String appUrl = params != null ? params[0] : null;
    String sessionId = params != null ? params[1] : null; 
    storeSessionId(appUrl, sessionId);
    
    File jnlpFile = writeFile(content);
    debug("Written content to temporary JNLP file: " + jnlpFile);
    
    openJnlp(jnlpFile);
    debug("Opening " + jnlpFile + " with default application.");
    
    debug("Done.");
  }

  @Override
  protected void readArgs(List<String> args)
  {
    super.readArgs(args);
    
    // super.readArgs has already removed the switches, so the first remaining entry is the link
    // and any further entries are ignored; with none left, the help is printed and the process
    // exits with status 1.
    if (args.isEmpty())
    {
      error("Missing <link> argument! Don't know what to start. Program will exit.");
      printHelpAndExit(true, true);
    }
    
    link = args.get(0);
  }
  

  /**
   * Finds the application URL and session id in the codebase of the JNLP content, or null if there is none.
   */
  private static String[] getSessionId(List<String> content)
  {
    Pattern pattern = Pattern.compile(".*?codebase=\"(.*?://.*?/ivy/pro/[^/]+/).*;jsessionid=([a-fA-F0-9]+)\".*");
    for(String line : content)
    {
      Matcher matcher = pattern.matcher(line);
      if (matcher.matches())
      {
        String[] ret = new String[2];
        ret[0] = matcher.group(1);
        ret[1] = matcher.group(2);
        return ret;      
      }
    }
    return null;
  }


  /**
   * Try to ensure that the downloaded contents are actually a JNLP file.
   * 
   * @param content
   */
  private void checkContent(List<String> content)
  {
    // Needs at least two lines with "jnlp", ignoring case, in one of the first two; otherwise the
    // process exits with only a debug message.
    if (content.size() < 2 || 
              ( !content.get(0).toLowerCase().contains("jnlp") &&
                !content.get(1).toLowerCase().contains("jnlp")) )
    {
      debug("Retrieved content does not seem to be a JNLP file (request was probably redirected to existing application). Exiting...");
      printHelpAndExit(false, true);
    }
  }

  /**
   * Try to ensure that we are at least running on Java 1.6, so that we can use the Desktop API.
   */
  private void checkJreVersion()
  {
    try
    {
      // Loading Desktop by name turns its absence into a ClassNotFoundException handled here,
      // before any download happens.
      Class.forName("java.awt.Desktop");
    }
    catch (ClassNotFoundException e)
    {
      error("You need at least Java (JRE) 1.6 to run this program.");
      printHelpAndExit(false, true);
    }
  }

  /**
   * Opens the given JNLP file with the system's default application.
   * 
   * @param jnlpFile
   */
  private void openJnlp(File jnlpFile)
  {  
    if (!jnlpFile.getName().endsWith(".jnlp"))
    {
      error("Filename must end with '.jnlp', but was '" + jnlpFile.getName() + "'.");
      printHelpAndExit(false, true);         
    }
    
    if (!Desktop.isDesktopSupported())
    {
      error("Desktop class is not supported on this platform.");
      printHelpAndExit(false, true);   
    }
    
    // A successful open returns at once; each caught failure only reports a message and then falls
    // through to the exit below.
    try
    {
      Desktop.getDesktop().open(jnlpFile);
      return;
    }
    catch (UnsupportedOperationException e)
    {
      error("Desktop.open() is not supported on this platform.");
    }
    catch (IOException e)
    {
      error("There is no associated application for file '" + jnlpFile + "'.");
    }
    catch (SecurityException e)
    {
      error("Security permissions are not sufficient to start '" + jnlpFile + "' with default application.");
    }
    catch (Exception e)
    {
      error("Unexpected error when trying to start '" + jnlpFile + "'.");
    }
    printHelpAndExit(false, true);   
  }

  /**
   * Writes the passed lines to a new, temporary JNLP file.
   * 
   * @param content
   * @return
   */
  private File writeFile(List<String> content)
  {  
    BufferedWriter w = null;
    File jnlpFile = null;
    try
    {
      // The prefix and suffix give a name starting with temp and ending in .jnlp, so the name
      // check in openJnlp passes; lines use the platform default charset and line separator.
      jnlpFile = File.createTempFile("temp", ".jnlp");
      w = new BufferedWriter(new FileWriter(jnlpFile));

      for (String line : content)
      {
        w.write(line);
        w.newLine();
      }
    }
    catch (IOException e)
    {
      if (jnlpFile == null)
      {
        error("Could not create temporary JNLP file.");
      }
      else
      {
        error("Could not write to temporary JNLP file '" + jnlpFile + "'.");
      }
      printHelpAndExit(false, true);
    }
    finally
    {
      if (w != null)
      {
        try
        {
          w.close();
        }
        catch (IOException e)
        {
          error(e.toString());
          printHelpAndExit(false, true);   
        }
      }
    }
    return jnlpFile;
  }

  /**
   * Downloads the contents of <code>url</code> as a List of Lines.
   *  
   * @param url
   * @return
   */
  private List<String> getContent(URL url)
  {
    List<String> lines = new ArrayList<String>();
    BufferedReader r = null;
    try
    {
      // setFollowRedirects is static and applies to every HttpURLConnection in the process.
      HttpURLConnection.setFollowRedirects(true);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setUseCaches(false);
      
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
      {
        error("Connection error (" + conn.getResponseMessage() + "). Is process engine running and link accessible?");
        printHelpAndExit(false, true);   
      }
      
      Object content = conn.getContent();
      // When getContent yields something other than an InputStream, lines stays empty and
      // checkContent later exits.
      if (content instanceof InputStream)
      {
        debug("Reading content of '" + url + "'...");
        // InputStreamReader decodes with the platform default charset, whatever encoding the
        // server declares.
        r = new BufferedReader( new InputStreamReader( (InputStream) content ) );
        String line;
        while( (line = r.readLine()) != null )
        {
          lines.add(line);
          debug(line);
        }
      }
    }
    catch (UnknownServiceException ex)
    {
      // Only the exact "no content-type" message on a link carrying a jsessionid ends quietly;
      // every other UnknownServiceException is reported as an error.
      if ("no content-type".equals(ex.getMessage()) && url.toExternalForm().contains(";jsessionid="))
      {
        debug("Opened a new RIA application in existing session. Exiting...");
      }
      else
      {
        error("Resource at '" + url + "' could not be retrieved or read (" + ex + ").");
      }
      printHelpAndExit(false, true);
    }
    catch (IOException ex)
    {
      error("Resource at '" + url + "' could not be retrieved or read (" + ex + ").");
      printHelpAndExit(false, true);
    }
    finally
    {
      if (r != null)
      {
        try
        {
          r.close();
        }
        catch (IOException e)
        {
          error(e.toString());
          printHelpAndExit(false, true);   
        }
      }
    }
    return lines;
  }

  /**
   * Builds the URL for the given link, adding a still valid previous session id if one is stored.
   */
  private URL getUrl(String startLink)
  {
    String customStartLink = startLink;
    if (!customStartLink.toLowerCase().startsWith("http://") && !customStartLink.toLowerCase().startsWith("https://"))
    {
      error("<link> must be a HTTP-URL.");
      printHelpAndExit(false, true);
    }
    // Returns an id only when one is stored under a URL prefix of this link and its last usage
    // lies within HTTP_SESSION_REUSE_TIMEOUT seconds.
    String sessionId = findPreviousSessionId(customStartLink);
    if (sessionId != null)
    {
      int cut = customStartLink.lastIndexOf('?');
      if (cut > 0)
      {
        String url = customStartLink.substring(0, cut);
        String args = customStartLink.substring(cut);
        customStartLink = url + ";jsessionid=" + sessionId + args;
      }
      else
      {
        customStartLink += ";jsessionid=" + sessionId;
      }
      debug("Found previous session id, adjusting link: " + customStartLink);
    }
    URL url = null;
    try
    {
      url = new URL(customStartLink);
    }
    catch (MalformedURLException ex)
    {
      error("The provided link '" + customStartLink + 
               "' is not a valid URL (" + ex + ").");
      printHelpAndExit(false, true);
    }
    return url;
  }

  private String findPreviousSessionId(String startLink)
  {
    return RiaClientPreferences.getValidSessionId(startLink);  
  }
  
  private void storeSessionId(String appUrl, String sessionId)
  {
    if (appUrl == null || sessionId == null)
    {
      return;
    }
    
    debug("Storing session information: " + appUrl + " -> jsessionid=" + sessionId + ".");
    RiaClientPreferences.setSessionId(appUrl, sessionId);     
  }
    
  private void removeOldSessionData()
  {
    // 24 * 3600 seconds is one day.
    RiaClientPreferences.clearSessionStore(24 * 3600);
  }
  
  @Override
  protected void printHelp()
  {
    // Switches are listed with their dash, which prepareArgs strips before readArgs compares them.
    System.out.println(
    getClass().getSimpleName() + " Version " +VERSION + "\n" +
    "Usage:\n" +
    "  " + StartJnlpLink.class.getSimpleName() + " [-help] [-debug] [-nogui] <link>\n" +
    "Purpose:\n" +
    "  Retrieves the JNLP file at the given link location and starts it with the system's " +
    "default application for '.jnlp' files.\n" +
    "Arguments:\n" +
    "  <link> must be a HTTP-URL that points to the contents of a valid JNLP file (e.g. an " +
    "URL to a ../ivy/pro/../myProcessStart.ivp)\n" +
    "Switches:\n" +
    "  -debug prints some verbose debug output\n" +
    "  -nogui do not show (error) dialogs, only print to console\n" +
    "  -help prints this text");
  }
    
  /**
   * Starts the application; args[0] is expected to be <link>, a HTTP-URL
   * to the contents of a JNLP file that is ready to start.
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    // The constructor does all the work, so the created object is not kept.
    new StartJnlpLink(args);
  }

}

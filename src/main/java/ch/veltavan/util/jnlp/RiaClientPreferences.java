package ch.veltavan.util.jnlp;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Preferences (vendor independent preferred saved data) for the RIA clients
 */
public final class RiaClientPreferences
{  
  /** Time in seconds that hyperlinks may be used to re-use an existing HTTP session without authentication. */
  public final static int HTTP_SESSION_REUSE_TIMEOUT = 2;
  
  private final static String PREVIOUS_SESSIONS = "ria.session.id";
  private final static String LAST_USAGE_TIMES = "ria.session.lastUsage";
  
  private RiaClientPreferences()
  {
  }
  
  static Preferences getRootNode()
  {
    return Preferences.userNodeForPackage(RiaClientPreferences.class);
  }

  private static String getKey(Preferences node, String value)
  {
    for (String key : getKeys(node))
    {
      if (value != null && value.equals(node.get(key, null)))
      {
        return key;
      }
    }
    return null;
  }
  
  private static String[] getKeys(Preferences node)
  {
    try
    {
      return node.keys();
    }
    catch (BackingStoreException ex)
    {
      System.err.println("Could not access RIA client preferences: " + ex.getMessage());
      return new String[0];
    }
  }
  
  private static boolean commit(Preferences node)
  {
    try
    {
      node.flush();
    }
    catch (BackingStoreException ex)
    {
      System.err.println("Could not store RIA client preferences: " + ex.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Returns the session id stored for the given start URL, or null if none is stored.
   * 
   * @param startUrl
   * @return
   */
  static String getSessionId(String startUrl)
  {
    String customStartUrl = startUrl;
    if (customStartUrl == null)
    {
      return null;
    }

    customStartUrl = customStartUrl.toLowerCase();
    Preferences previousSessions = getRootNode().node(PREVIOUS_SESSIONS);
    for (String urlKey : getKeys(previousSessions))
    {
      if (customStartUrl.startsWith(urlKey))
      {
        return previousSessions.get(urlKey, null);
      }
    }
    return null;
  }
  
  /**
   * Clear session store entries that are older than maxAge seconds.
   * 
   * @param maxAge
   */
  public static void clearSessionStore(int maxAge)
  {
    Preferences previousSessions = getRootNode().node(PREVIOUS_SESSIONS);
    Preferences lastUsages = getRootNode().node(LAST_USAGE_TIMES);
    
    long now = System.currentTimeMillis();
    long expireTime = maxAge * 1000L;
    
    for (String startUrl : getKeys(previousSessions))
    {
      String sessionId = getSessionId(startUrl);
      long lastUsage = getLastUsage(sessionId);
      boolean hasExpired = (now - lastUsage) > expireTime;
      if (hasExpired)
      {
        previousSessions.remove(startUrl);
        lastUsages.remove(sessionId);
      }
    }
    commit(previousSessions);
    commit(lastUsages);
  }
  
  /**
   * Returns true on success.
   * 
   * @param urlString
   * @param sessionId
   * @return
   */
  public static boolean setSessionId(String urlString, String sessionId)
  {
    if (urlString == null || sessionId == null)
    {
      return false;
    }
    
    Preferences previousSessions = getRootNode().node(PREVIOUS_SESSIONS);
    previousSessions.put(urlString.toLowerCase(), sessionId);
    return commit(previousSessions);
  }
  
  /**
   * Returns system time in ms as stored by {@link #setLastUsage(String)}, or -1L if no information was found.
   * 
   * @param sessionId
   * @return
   */
  static long getLastUsage(String sessionId)
  {
    if (sessionId == null)
    {
      return -1L;
    }
    Preferences lastUsageTimes = getRootNode().node(LAST_USAGE_TIMES);
    return lastUsageTimes.getLong(sessionId, -1L);
  }
  
  public static boolean setLastUsage(String sessionId)
  {
    if (sessionId == null)
    {
      return false;
    }
    Preferences previousSessions = getRootNode().node(PREVIOUS_SESSIONS);
    boolean sessionIsKnown = getKey(previousSessions, sessionId) != null;
    if (sessionIsKnown)
    {
      Preferences lastUsageTimes = getRootNode().node(LAST_USAGE_TIMES);
      lastUsageTimes.putLong(sessionId, System.currentTimeMillis());
      return commit(lastUsageTimes);
    }
    return false;
  }

  /**
   * Returns a session id that has been stored for the given startLink if this id has not yet timed out, otherwise null.
   * @param startLink
   * @return
   */
  public static String getValidSessionId(String startLink)
  {
    String sessionId = getSessionId(startLink);
    if (sessionId == null)
    {
      return null;
    }
    
    long lastUsage = getLastUsage(sessionId);
    if (lastUsage < 0L)
    {
      return null;
    }
    long now = System.currentTimeMillis();
    boolean isValid = (now - lastUsage) <= (HTTP_SESSION_REUSE_TIMEOUT * 1000L);
    return  isValid ? sessionId : null;
  }
}

package ch.veltavan.ivy.richdialog.client;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie manager that replaces the default cookie handler on a Mac: it keeps the cookies itself and still hands them
 * on to the previous handler, so that cookies set before keep being sent.
 */
public class NewCookieManager extends CookieManager
{
  private final CookieHandler fPreviousDefault;

  public NewCookieManager(CookieHandler previousDefault)
  {
    fPreviousDefault = previousDefault;
  }

  @Override
  public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException
  {
    Map<String, List<String>> cookies = super.get(uri, requestHeaders);
    if (fPreviousDefault != null && cookies.isEmpty())
    {
      return fPreviousDefault.get(uri, requestHeaders);
    }
    return cookies;
  }

  @Override
  public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException
  {
    super.put(uri, responseHeaders);
    if (fPreviousDefault != null)
    {
      fPreviousDefault.put(uri, responseHeaders);
    }
  }
}

/*
 * Shows a transparent panel with centred labels and, instead of rendering pages itself, hands each
 * URL given to setUrl to the desktop's default browser. If RichApplicationLauncher reports a
 * launch and the URL starts with the server base URI, the session id from the launcher's session
 * cookie is inserted as a ;jsessionid path parameter. The external browser then joins the same
 * server session. Content, navigation and script calls have no effect, and getUrl reports the last
 * URL passed on, after any rewriting.
 */
package ch.veltavan.ivy.ulc.client.webbrowser;

import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher;

import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridBagLayout;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ExternalWebBrowser extends JPanel implements IWebBrowser
{

  private static final Logger LOGGER = LogManager.getLogger(ExternalWebBrowser.class.getName());

  /**
   * Used when setUrl gets null, so the startsWith check and the URI parsing always receive a
   * string.
   */
  private static final String NULL_URL = "about:blank";

  private JPanel innerPanel = new JPanel(new BorderLayout());
  private String actualUrl;

  public ExternalWebBrowser()
  {
    // A GridBagLayout with one child and default constraints centres innerPanel within this panel.
    super(new GridBagLayout());
    innerPanel.setOpaque(false);
    innerPanel.add(createCenteredLabel("External Web Browser"), BorderLayout.NORTH);
    this.setOpaque(false);
    this.add(innerPanel);
  }

  @Override
  public void setUrl(String url)
  {
    String customUrl = url;
    if (customUrl == null)
    {
      customUrl = NULL_URL;
    }
    // Only URLs on the launching server get the session id; any other URL is opened unchanged.
    if (RichApplicationLauncher.isLaunched()
        && customUrl.startsWith(RichApplicationLauncher.getServerBaseUri().toASCIIString()))
    {
      String sessionCookie = RichApplicationLauncher.getSessionCokie();
      // The cookie is split at '='. For example, "name=abc123" gives ["name","abc123"], and
      // "abc123" is used. If the split does not give exactly two parts, the URL is left without a
      // session id.
      String[] sessionParts = sessionCookie.split("\\=");
      if (sessionParts.length == 2)
      {
        customUrl = insertSessionIdInUrl(customUrl, sessionParts[1]);
      }
    }
    // The URL is stored before opening, so getUrl reports it even when no browser could be
    // launched.
    actualUrl = customUrl;
    openUrlInExternalBrowser(customUrl);
  }

  String insertSessionIdInUrl(String url, String sessionId)
  {
    String[] urlParts = url.split("\\?", 2);
    String urlWithSessionId = urlParts[0] + ";jsessionid=" + sessionId;
    if (urlParts.length == 2)
    {
      urlWithSessionId += ("?" + urlParts[1]);
    }
    return urlWithSessionId;
  }

  @Override
  public String getUrl()
  {
    return actualUrl;
  }

  @Override
  public void setContent(String content)
  {
    //do nothing
  }

  @Override
  public String getContent()
  {
    return null;
  }

  @Override
  public void stop()
  {
  //do nothing
  }

  @Override
  public void refresh()
  {
  //do nothing
  }

  @Override
  public void back()
  {
  //do nothing
  }

  @Override
  public void forward()
  {
  //do nothing
  }

  @Override
  public boolean isBackNavigationEnabled()
  {
    return false;
  }

  @Override
  public boolean isForwardNavigationEnabled()
  {
    return false;
  }

  @Override
  public void executeJavaScript(int javaScriptId, String javaScriptCode)
  {
  //do nothing
  }

  public void addMessage(String message)
  {
    // BorderLayout lays out only the last component added at SOUTH, so each new message takes the
    // place of the earlier one.
    innerPanel.add(createCenteredLabel(message), BorderLayout.SOUTH);
  }

  private JLabel createCenteredLabel(String text)
  {
    // The html wrapping lets the label wrap long text and render markup contained in the text.
    JLabel centeredLabel = new JLabel("<html>" + text + "</html>");
    centeredLabel.setHorizontalAlignment(SwingConstants.CENTER);
    centeredLabel.setOpaque(false);
    return centeredLabel;
  }

  private void openUrlInExternalBrowser(String url)
  {
    // Without desktop or BROWSE support the URL is silently not opened.
    if (!Desktop.isDesktopSupported())
    {
      return;
    }

    Desktop desktop = Desktop.getDesktop();
    if (!desktop.isSupported(Desktop.Action.BROWSE))
    {
      return;
    }

    try
    {
      URI uri = new URI(url);
      desktop.browse(uri);
    }
    catch (Exception e)
    {
      // Both a URISyntaxException from an unparseable URL and an IOException from browse end here
      // and are only logged.
      LOGGER.log(Level.SEVERE, "Cannot open Url:"+url,e);
    }
  }


}

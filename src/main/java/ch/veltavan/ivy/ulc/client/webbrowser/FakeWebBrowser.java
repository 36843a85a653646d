/*
 * A Swing panel showing a centred label. The url and the content are only stored, one replacing
 * the other. The navigation and JavaScript calls do nothing.
 */
package ch.veltavan.ivy.ulc.client.webbrowser;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Placeholder shown in the visual editor instead of a native browser: it only keeps the url and content.
 */
public class FakeWebBrowser extends JPanel implements IWebBrowser
{
  private String fUrl;
  private String fContent;

  public FakeWebBrowser()
  {
    super(new BorderLayout());
    add(new JLabel("Web Browser", SwingConstants.CENTER), BorderLayout.CENTER);
  }

  @Override
  public void setUrl(String url)
  {
    fUrl = url;
    // Only one of url and content is held at a time. Setting a url clears the content, and
    // setContent clears the url.
    fContent = null;
  }

  @Override
  public String getUrl()
  {
    return fUrl;
  }

  @Override
  public void setContent(String content)
  {
    fContent = content;
    fUrl = null;
  }

  @Override
  public String getContent()
  {
    return fContent;
  }

  @Override
  public void stop()
  {
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void back()
  {
  }

  @Override
  public void forward()
  {
  }

  @Override
  public boolean isBackNavigationEnabled()
  {
    // No history is kept, so back and forward are never offered.
    return false;
  }

  @Override
  public boolean isForwardNavigationEnabled()
  {
    return false;
  }

  /**
   * The code is not run, so no result goes back for this id.
   */
  @Override
  public void executeJavaScript(int javaScriptId, String javaScriptCode)
  {
  }
}

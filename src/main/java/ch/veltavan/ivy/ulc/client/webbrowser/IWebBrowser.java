package ch.veltavan.ivy.ulc.client.webbrowser;

/**
 * The browser a UIYWebBrowser shows: the state and calls the server's ULCYWebBrowser sends.
 */
public interface IWebBrowser
{
  void setUrl(String url);

  String getUrl();

  void setContent(String content);

  String getContent();

  void stop();

  void refresh();

  void back();

  void forward();

  boolean isBackNavigationEnabled();

  boolean isForwardNavigationEnabled();

  /** Runs the code; the result goes to the server's dispatchJavaScriptResult(javaScriptId, result). */
  void executeJavaScript(int javaScriptId, String javaScriptCode);
}

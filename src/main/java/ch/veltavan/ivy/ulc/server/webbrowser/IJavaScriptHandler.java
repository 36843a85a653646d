/*
 * Callback that receives the string result of a script run by ULCYWebBrowser.executeScript.
 */
package ch.veltavan.ivy.ulc.server.webbrowser;

public interface IJavaScriptHandler {

    public void scriptCompleted(String result);
}

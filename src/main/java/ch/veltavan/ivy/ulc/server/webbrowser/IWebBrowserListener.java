/*
 * Listener registered on ULCYWebBrowser under the "webBrowser" type to hear of location changes.
 */
package ch.veltavan.ivy.ulc.server.webbrowser;

import com.ulcjava.base.application.event.IEventListener;

public interface IWebBrowserListener extends IEventListener {

    public void locationChanged(WebBrowserEvent e);
}

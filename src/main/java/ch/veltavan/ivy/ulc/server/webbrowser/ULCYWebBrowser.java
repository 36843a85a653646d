/*
 * Server half of a ULC web browser widget whose client peer is UIYWebBrowser. It holds either a
 * URL or raw HTML content, with fContentSet telling which one is current. Changes go to the client
 * through setStateUI, and the client reports navigation state back through the dispatcher's update
 * methods. Navigation commands are one-way invokeUI calls. Scripts go out with a numeric id, and
 * their handler waits in a map until dispatchJavaScriptResult passes the result on and drops the
 * entry. Listeners are registered under the "webBrowser" type and reached through
 * processWebBrowserEvent.
 */
package ch.veltavan.ivy.ulc.server.webbrowser;

import ch.veltavan.ivy.ulc.client.webbrowser.UIYWebBrowser;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.server.IDispatcher;

import java.util.HashMap;
import java.util.Map;

// element for back end
@SuppressWarnings("restriction")
public class ULCYWebBrowser extends ULCComponent {

    private String fUrl;
    private String fContent;
    private boolean fBackEnabled;
    private boolean fForwardEnabled;
    /**
     * True when the last value pushed was content rather than a URL; getUrl and getContent check
     * it so that only one of the two is reported.
     */
    private boolean fContentSet = false;

    /**
     * Handlers of scripts still waiting for a client result, keyed by the id sent with each
     * script.
     */
    private Map<Integer, IJavaScriptHandler> fJavaScriptHandlersById; 

    /**
     * Id for the next script; it grows by one per executeScript call and is never reset, so ids
     * are not reused within one instance.
     */
    private int fNextJavaScriptHandlerId;

    public ULCYWebBrowser() {
        this(null);
    }

    public ULCYWebBrowser(String url) {
        fUrl = url;

        fJavaScriptHandlersById = new HashMap<Integer, IJavaScriptHandler>();
        fNextJavaScriptHandlerId = 0;

        // Minimum and preferred sizes both start at 190 by 90 pixels.
        setMinimumSize(new Dimension(190, 90));
        setPreferredSize(new Dimension(190, 90));
    }

    public void setUrl(String url) {
        // Switching to a URL clears the content flag, so getContent returns null afterwards even
        // though fContent still holds the old text.
        fContentSet = false;
        fUrl = (String) setStateUI("url", url);
    }

    public String getUrl() {
        // Null while content is shown, even if fUrl still holds the last URL.
        return fContentSet ? null : fUrl;
    }

    public void setContent(String content) {
        fContentSet = true;
        fContent = (String) setStateUI("content", content);
    }

    public String getContent() {
        return fContentSet ? fContent : null;
    }
    
    public void stop(){
        invokeUI("stop");
    }

    public void refresh(){
        invokeUI("refresh");
    }

    public void back(){
        invokeUI("back");
    }

    public void forward(){
        invokeUI("forward");
    }

    public boolean isBackEnabled(){
        return fBackEnabled;
    }

    public boolean isForwardEnabled(){
        return fForwardEnabled;
    }

    public void addWebBrowserListener(IWebBrowserListener l) {
        addListener("webBrowser", l);
    }

    public void removeWebBrowserListener(IWebBrowserListener l) {
        removeListener("webBrowser", l);
    }

    public void executeScript(String javaScriptCode, IJavaScriptHandler javaScriptHandler) {
        // The handler is stored before the call goes out, so a result for this id finds it; the id
        // is raised only afterwards, giving 0 for the first script and 1 for the second.
        fJavaScriptHandlersById.put(fNextJavaScriptHandlerId, javaScriptHandler);
        invokeUI("executeJavaScript", new Object[]{Integer.valueOf(fNextJavaScriptHandlerId), javaScriptCode});
        fNextJavaScriptHandlerId++;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Both url and content are uploaded with null as old value when the peer is created;
        // fContentSet itself is not sent here.
        setStateUI("url", null, fUrl);
        setStateUI("content", null, fContent);
    }

    protected String typeString() {
        // Names the client-side class that ULC creates as this component's peer.
        return UIYWebBrowser.class.getName();
    }

    protected String getPropertyPrefix() {
        return null;
    }

    @Override
    protected IDispatcher createDispatcher() {
        // Client requests arrive through this dispatcher, whose public methods forward to the
        // private update and event methods below.
        return new ULCWebBrowserDispatcher();
    }

    protected boolean isContentSet() {
        return fContentSet;
    }

    /**
     * Reached through the dispatcher when the client navigates; unlike setUrl, it neither sends
     * the value back nor changes fContentSet.
     */
    @SuppressWarnings("unused")
    private void updateUrl(String url) {
        fUrl = url;
    }

    @SuppressWarnings("unused")
    private void updateContentSet(boolean contentSet) {
        fContentSet = contentSet;
    }

    @SuppressWarnings("unused")
    private void updateBackEnabled(boolean backEnabled){
        fBackEnabled = backEnabled;
    }

    @SuppressWarnings("unused")
    private void updateForwardEnabled(boolean forwardEnabled){
        fForwardEnabled = forwardEnabled;
    }

    @SuppressWarnings("unused")
    private Class< ? > getWebBrowserListenerClass() {
        return IWebBrowserListener.class;
    }

    @SuppressWarnings("unused")
    private void processWebBrowserEvent(String method,String type,WebBrowserEvent e) {
         dispatchEvent(method,type, e);
    }

    @SuppressWarnings("unused")
    private WebBrowserEvent createWebBrowserEvent() 
    {
        // The event data is getUrl, which is null while content is displayed.
        return new WebBrowserEvent(this, getUrl(),WebBrowserEvent.WEBBROWSER_DOWNLOAD_COMPLETED);
    }

    @SuppressWarnings("unused")
    private void dispatchJavaScriptResult(int javaScriptId, String result) {
        // remove drops the entry, so each handler runs at most once per id.
        IJavaScriptHandler javaScriptHandler = fJavaScriptHandlersById.remove(javaScriptId);
        javaScriptHandler.scriptCompleted(result);
    }

    protected class ULCWebBrowserDispatcher extends ULCComponentDispatcher{
        
        protected ULCWebBrowserDispatcher(){
            super(ULCYWebBrowser.this);
        }
        
        @SuppressWarnings("unused")
        public final void updateUrl(String url) {
            ULCYWebBrowser.this.updateUrl(url);
        }
        
        @SuppressWarnings("unused")
        public final void updateContentSet(boolean contentSet) {
            ULCYWebBrowser.this.updateContentSet(contentSet);
        }

        @SuppressWarnings("unused")
        public final void updateBackEnabled(boolean backEnabled){
            ULCYWebBrowser.this.updateBackEnabled(backEnabled);
        }

        @SuppressWarnings("unused")
        public final void updateForwardEnabled(boolean forwardEnabled){
            ULCYWebBrowser.this.updateForwardEnabled(forwardEnabled);
        }

        @SuppressWarnings("unused")
        public final WebBrowserEvent createWebBrowserEvent(){
            return ULCYWebBrowser.this.createWebBrowserEvent();
        }

        @SuppressWarnings("unused")
        public final void processWebBrowserEvent(String method,String type,WebBrowserEvent e){
            ULCYWebBrowser.this.processWebBrowserEvent(method,type, e);
        }

        @SuppressWarnings("unused")
        public final Class< ? > getWebBrowserListenerClass(){
            return ULCYWebBrowser.this.getWebBrowserListenerClass();
        }

        public final void dispatchJavaScriptResult(int id, String result) {
            ULCYWebBrowser.this.dispatchJavaScriptResult(id, result);
            
        }

    }


}

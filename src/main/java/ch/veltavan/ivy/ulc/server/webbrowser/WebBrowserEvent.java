package ch.veltavan.ivy.ulc.server.webbrowser;

import java.util.EventObject;

/**
 * An event notifying that a new file or URL document has been loaded by the
 * <code>ULCWebBrowser</code> component.
 */
public class WebBrowserEvent extends EventObject {
    
    private String fEventData;
    private final int fEventId;
    /**
     * This is the only id defined here; ULCYWebBrowser uses it for every event it creates.
     */
    public final static int WEBBROWSER_DOWNLOAD_COMPLETED = 3004;
    /**
     * Creates a new instance of <code>WebBrowserEvent</code>.
     * 
     * @param source
     *            the component that notified the event
     * @param eventId
     *            a concrete event id from the set of events defined in this
     *            class
     */
    public WebBrowserEvent(Object source,String eventData, int eventId) {
        super(source);
        // For events from ULCYWebBrowser this is the current URL, or null when content was set
        // directly.
        fEventData = eventData;
        fEventId = eventId;
    }

    /**
     * Returns the Content or URL document loaded.
     * 
     * @return The content or URL document
     */
    public String getEventData(){
        return fEventData;
    }


    /**
     * Gets the id of this event.
     * 
     * @return the id
     */
    public int getEventId() {
        return fEventId;
    }

}

package ch.veltavan.ivy.ulc.client.webbrowser;

import ch.veltavan.ivy.richdialog.client.MacUtil;
import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher;
import ch.veltavan.ivy.richdialog.client.UIManagerHelper;
import ch.veltavan.util.annotation.BugfixPatch;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.NSPanelComponent;
import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;

import com.ulcjava.base.client.IDirtyDataOwner;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.shared.internal.ArrayUtilities;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

/**
 * Client side UlcComponent of the embedded web browser
 */
public class UIYWebBrowser extends UIComponent
{
  private static final Logger LOGGER = LogManager.getLogger(UIYWebBrowser.class.getName());
  /**
   * Counts live BasicWebBrowser instances. The first one installs the session cookie, and when the
   * count returns to zero the native interface is reset.
   */
  private static final AtomicInteger INSTANCE_COUNTER = new AtomicInteger();

  @Override
  protected Object createBasicObject(Object[] args)
  {
    // Returns a fake browser so no native browser peer is created.
    if (isRunningInVisualEditor())
    {
      return new FakeWebBrowser();
    }
    else
    {
      if (MacUtil.isRunningInJava7JreOrLaterOnMac())
      {
        // on mac always use javafx version
        return new FXBrowser(this);
      }
      else if ("true".equals(System.getProperty("ch.veltavan.ivy.ulc.client.DisableNativeInterface")))
      {
        // no native interface: the page opens in the system's browser
        return new ExternalWebBrowser();
      }
      else
      {
        return new BasicWebBrowser(evaluateBrowserInitOptions());
      }
    }
  }

  /**
   * Determine whether running within VE. Should only be used to optimise UX within the VE for not
   * unnecessarily creating the native web browser peer.
   * 
   * @return TRUE if being used within WYSIWYG editor
   */
  private static boolean isRunningInVisualEditor()
  {
    // Only the presence of the property matters; its value is ignored.
    if (System.getProperty("proxyvm.servername") != null)
    {
      return true;
    }
    return false;
  }

  private NSOption[] evaluateBrowserInitOptions()
  {
    List<NSOption> options = new ArrayList<NSOption>();
    options.add(NSPanelComponent.destroyOnFinalization());
    if (UIManagerHelper.isWindowsOS())
    {
      options.add(NSPanelComponent.constrainVisibility());
    }
    return options.toArray(new NSOption[options.size()]);
  }

  // //////////////////////////////////////////////////
  // Basic implementation of this ulc component //
  // //////////////////////////////////////////////////

  /**
   * Implementation of {@link IWebBrowser} and {@link JWebBrowser}. Used as basic component
   * implementation.
   */
  public final class BasicWebBrowser extends JWebBrowser implements IWebBrowser, IDirtyDataOwner
  {
    private static final String NULL_URL = "about:blank";
    private static final String NULL_CONTENT = "";

    private boolean fContentSet; // determine whether content (true) or url (false) displayed
    private boolean fInFlushDirtyData; // manage recursive calls of locationChanged-listener
    private boolean fContentSetQueued; // manage recursive calls of locationChanged-listener

    private BasicWebBrowser(NSOption... options)
    {
      super(options);
      // Incremented before setIvySession so the first instance sees a count of 1.
      INSTANCE_COUNTER.incrementAndGet();
      
    	// One native interface is shared by all instances, so it is opened only if it is not
    	// already open.
    	if(!NativeInterface.isOpen()) {
    		NativeInterface.open();
    	}
    	
      // SWT cannot make its first browser once a cookie was set before it: the cookie goes in
      // after the native peer is made, before the commands queued for it
      int instanceCount = INSTANCE_COUNTER.get();
      getNativeComponent().runInSequence(() -> setIvySession(instanceCount));
      setBarsVisible(false);
      addWebBrowserListener(new WebBrowserAdapter()
      {
        @Override
        public void locationChanged(final WebBrowserNavigationEvent e)
        {
          LOGGER.log(Level.FINEST, "locationChanged " + e.getNewResourceLocation());
          // we are only interested in those location changed events that originate from the client
          // and are 'triggered' by a user action
          // or by server side load methods
          if (!fInFlushDirtyData)
          {
            // this will be only reached if the client triggered the load method of the web browser
            // i.e. by pressing the goForward or goBack button
            if (!fContentSetQueued)
            {
              // A navigation not preceded by setContent means a URL is now shown.
              fContentSet = false;
            }
            // The queued flag is consumed by the first location change after setContent.
            fContentSetQueued = false;
            // Registers for flushDirtyData, which sends url, contentSet and the back and forward
            // state to the server.
            getSession().addDirtyDataOwner(BasicWebBrowser.this);
            fireEventULC("webBrowser", "locationChanged", ArrayUtilities.EMPTY_OBJECT_ARRAY);
          }

        }
      });
    }
    
    private void setIvySession(int instanceCount)
    {
      // Only the first live instance installs the cookie. Once the count drops to 0 and a new
      // browser is created, the count is 1 again and the cookie is installed again.
      if (instanceCount == 1 && !isRunningInVisualEditor() && RichApplicationLauncher.isLaunched())
      {
        String serverBaseUri = RichApplicationLauncher.getServerBaseUri().toASCIIString();
        String sessionCookie = RichApplicationLauncher.getSessionCokie();
        JWebBrowser.setCookie(serverBaseUri, sessionCookie);
        LOGGER.log(Level.FINEST,
                "Installed session cookie in RBrowser on url " + serverBaseUri);
      }
    }

    @Override
    public void removeNotify()
    {
      cleanupNativeInterface();
      super.removeNotify();
    }

    private void cleanupNativeInterface()
    {
      // Runs later on the Swing thread, so the count reaches 0 only after the last peer has been
      // disposed. A browser removed again (its peer disposed already) was counted off before.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          if (isNativePeerDisposed())
          {
            return;
          }
          disposeNativePeer();
          int count = INSTANCE_COUNTER.decrementAndGet();
          if (count == 0)
          {
            // Once no browser remains, the native interface is closed and reopened so the next
            // instance starts on a fresh one.
            NativeInterface.close();
            NativeInterface.open();
          }
        }
      });
    }

    @Override
    public void setUrl(final String url)
    {
      fContentSet = false;
      // A null url loads about:blank, which getUrl reports back as null.
      navigate(url == null ? NULL_URL : url);
    }

    @Override
    public String getUrl()
    {
      // While HTML content is displayed there is no url.
      if (fContentSet)
      {
        return null;
      }
      String url = getResourceLocation();
      if (NULL_URL.equals(url))
      {
        return null;
      }
      if (NULL_CONTENT.equals(url))
      {
        // an empty location is treated as no url
        return null;
      }
      return url;
    }

    @Override
    public void setContent(final String content)
    {
      fContentSetQueued = true;
      // Null content clears the flag and loads empty HTML, so getContent returns null.
      fContentSet = (content != null);
      setHTMLContent(content == null ? NULL_CONTENT : content);
    }

    @Override
    public String getContent()
    {
      if (!fContentSet)
      {
        return null;
      }
      String content = getHTMLContent();
      if (NULL_CONTENT.equals(content))
      {
        return null;
      }
      if ("".equals(content))
      {
        return null;
      }
      return content;
    }

    @Override
    public void stop()
    {
      stopLoading();
    }

    @Override
    public void refresh()
    {
      reloadPage();
    }

    @Override
    public void back()
    {
      navigateBack();
    }

    @Override
    public void forward()
    {
      navigateForward();
    }

    @Override
    public void executeJavaScript(int javaScriptId, String javaScriptCode)
    {
      Object result = executeJavascriptWithResult(javaScriptCode);
      // Sends the javaScriptId back with the result so the server can match the two; a null result
      // stays null.
      invokeULC("dispatchJavaScriptResult", new Object[] { javaScriptId, result != null ? result.toString() : null });
    }

    public void flushDirtyData()
    {
      try
      {
        // Stops the locationChanged listener from reacting to events raised during the flush. It
        // is reset in finally so an exception cannot leave the listener muted.
        fInFlushDirtyData = true;
        updateStateULC("url", getUrl());
        updateStateULC("contentSet", fContentSet);
        updateStateULC("backEnabled", isBackNavigationEnabled());
        updateStateULC("forwardEnabled", isForwardNavigationEnabled());
      }
      finally
      {
        fInFlushDirtyData = false;
      }
    }

    /**
     * Sets the enabled flag on this component and also on its native component.
     */
    @BugfixPatch(library = "DJNativeSwing-SWT", ivyIssue = "22681", description = "enable flag is not set on native component")
    @Override
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
      // The flag is also set on the native component, since setting it on this component alone
      // does not pass it on.
      getNativeComponent().setEnabled(enabled);
    }

  }

  /**
   * @see UIComponent#updateStateULC(String, Object)
   */
  public void updateStateULC2(String stateName, Object stateValue)
  {
    // A public wrapper so the protected updateStateULC can be called from outside the UIComponent
    // hierarchy.
    updateStateULC(stateName, stateValue);
  }

  /**
   * @see UIComponent#fireEventULC(String, String, Object[])
   */
  public void fireEventULC2(String category, String eventMethod, Object[] arguments)
  {
    // A public wrapper so the protected fireEventULC can be called from outside the UIComponent
    // hierarchy.
    fireEventULC(category, eventMethod, arguments);
  }

}

/*
 * Embeds a JavaFX WebView in a Swing panel and keeps a server-side ULC widget, reached through
 * UIYWebBrowser, informed of its state. createScene builds the view on the FX thread; a Swing
 * timer waits for fFinishFlag and then adds a CardLayout pane that switches between the browser
 * and an ICEpdf viewer. Most calls that touch the engine, such as setUrl, setContent, navigation
 * and script execution, are posted to the FX thread with Platform.runLater. Location and history
 * changes register this object as a dirty data owner and fire locationChanged. flushDirtyData then
 * pushes the URL, the contentSet flag and the navigation flags to the widget; while it runs,
 * fInFlushDirtyData keeps the listeners from reporting.
 */
package ch.veltavan.ivy.ulc.client.webbrowser;

import com.ulcjava.base.client.IDirtyDataOwner;
import com.ulcjava.base.shared.internal.ArrayUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.web.PromptData;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;
import javafx.util.Callback;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.icepdf.core.pobjects.actions.Action;
import org.icepdf.core.pobjects.actions.URIAction;
import org.icepdf.core.pobjects.annotations.Annotation;
import org.icepdf.core.pobjects.annotations.LinkAnnotation;
import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewController;
import org.w3c.dom.Document;

@SuppressWarnings("restriction")
public class FXBrowser extends JPanel implements IWebBrowser, IDirtyDataOwner
{
  /**
   * Card names in fCardPane: one card holds the PDF viewer, the other the JavaFX panel.
   */
  private static final String CARD_ID_PDF = "PDF";
  private static final String CARD_ID_BROWSER = "BROWSER";
  // FXPanel
  private final JFXPanel fJFXPanel = new JFXPanel();
  /**
   * Assigned on the FX thread in createScene. getUrl, getContent, back, forward and the navigation
   * checks dereference it directly, so they need the scene to have been created.
   */
  private WebEngine fEngine;

  private final JPanel fCardPane = new JPanel();
  // CardLayout
  private CardLayout fCardLayout;

  // PDFView
  private SwingController fPdfController;
  private JPanel fPdfViewerPanel;

  private boolean fFinishFlag;
  private Timer fTimer;
  /**
   * The last content given to setContent, returned by getContent while the engine has no document.
   */
  private String fContent;
  /**
   * True while the page shown comes from setContent rather than a URL; getUrl then returns null.
   */
  private boolean fHasContentSet;
  private UIYWebBrowser fUIComponent;
  /**
   * True only for the duration of flushDirtyData.
   */
  private boolean fInFlushDirtyData;
  /**
   * Set when history navigation moves to an entry whose URL differs from the engine location. The
   * next getUrl returns that entry's URL and clears the flag.
   */
  private boolean fIsChangingHistory;

  /**
   * Creates new form FXBrowser
   *
   */
  public FXBrowser(UIYWebBrowser uiComponent)
  {

    try
    {
      // Clears FINAL from the modifiers of the static field allowRestrictedHeaders in the JDK's
      // HTTP connection class and sets the field to true; that field governs whether restricted
      // request headers may be set. Any failure, such as the class or field being absent on the
      // running JDK, is ignored and construction continues.
      Class<?> cl = Class.forName("sun.net.www.protocol.http.HttpURLConnection");
      Field field = cl.getDeclaredField("allowRestrictedHeaders");
      field.setAccessible(true);
      Field modifiersField = Field.class.getDeclaredField("modifiers");
      modifiersField.setAccessible(true);
      modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
      field.set(null, true);
    }
    catch (Exception e)
    {
    }

    setLayout(new BorderLayout());
    initComponents();

    fUIComponent = uiComponent;
  }

  private void initComponents()
  {
    fCardLayout = new CardLayout();
    fCardPane.setLayout(fCardLayout);
    // PDF View
    fPdfController = new SwingController();
    // The overridden builder returns no toolbar, so the viewer panel is built without one.
    SwingViewBuilder factory = new SwingViewBuilder(fPdfController)
    {
      @Override
      public JToolBar buildCompleteToolBar(boolean embeddableComponent)
      {
        return null;
      }
    };
    fPdfViewerPanel = factory.buildViewerPanel();
    ComponentKeyBinding.install(fPdfController, this.fPdfViewerPanel);
    // Replaces the default annotation callback, so URI links clicked in a PDF are loaded by this
    // browser.
    fPdfController.getDocumentViewController().setAnnotationCallback(new NewAnnotationCallback(fPdfController.getDocumentViewController()));

    // JFXpanel Browser
    createScene();

    // Runs on the Swing event thread every 100 ms until createScene has finished on the FX thread.
    // Only then are the cards added and the browser card shown; the timer then stops itself.
    fTimer = new Timer(100, new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        if (fFinishFlag)
        {
          FXBrowser.this.add(fCardPane, BorderLayout.CENTER);
          fCardPane.add(fJFXPanel, CARD_ID_BROWSER);
          fCardPane.add(fPdfViewerPanel, CARD_ID_PDF);

          fCardLayout.show(fCardPane, CARD_ID_BROWSER);

          fTimer.stop();
        }
      }
    });
    fTimer.setRepeats(true);
    fTimer.start();

    // typed line feeds in the browser are passed on as carriage returns
    final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
        @Override
        public boolean dispatchKeyEvent(KeyEvent e)
        {
          // Returning false leaves the event to normal dispatch, now carrying '\r'.
          if (kfm.getFocusOwner()==fJFXPanel && e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == KeyEvent.VK_ENTER)
          {
            e.setKeyChar('\r');
          }
          return false;
        }
    });

  }

  private void createScene()
  {
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        WebView view = new WebView();
        fEngine = view.getEngine();

        fEngine.locationProperty().addListener(createLocationChangeListener());
        fEngine.getLoadWorker().exceptionProperty().addListener(createErrorLoadListener());
        fEngine.setOnAlert(createAlertHandler());
        fEngine.setConfirmHandler(createConfirmHandler());
        fEngine.setPromptHandler(createPromptHandler());
        fEngine.getHistory().currentIndexProperty().addListener(createHistoryChangeListener());

        fJFXPanel.setScene(new Scene(view));
        // The flag is set as the last step, so the timer adds the panel only after the engine and
        // all listeners are in place.
        fFinishFlag = true;
      }

      private ChangeListener<Number> createHistoryChangeListener()
      {
        return new ChangeListener<Number>()
        {
          @Override
          public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue)
          {
            if (fInFlushDirtyData)
            {
              return;
            }

            // newValue is the new current index. For example, after back from entry 2, newValue is
            // 1 and the URL of entry 1 is read.
            String url = fEngine.getHistory().getEntries().get((Integer) newValue).getUrl();

            // An index change whose entry URL already equals the location is left to the location
            // listener. Otherwise fIsChangingHistory makes the next getUrl answer with this
            // entry's URL.
            if (!fEngine.getLocation().equals(url))
            {
              fIsChangingHistory = true;
              fHasContentSet = false;
              fUIComponent.getSession().addDirtyDataOwner(FXBrowser.this);
              fUIComponent.fireEventULC2("webBrowser", "locationChanged", ArrayUtilities.EMPTY_OBJECT_ARRAY);
            }
          }
        };
      }

      private Callback<PromptData, String> createPromptHandler()
      {
        return new Callback<PromptData, String>()
        {
          @Override
          public String call(PromptData data)
          {
            // The prompt, confirm and alert handlers show modal Swing dialogs owned by this
            // panel's window. Their return value is handed back to the page's script.
            return ModalDialogHandler.showPromptDialog(SwingUtilities.getWindowAncestor(FXBrowser.this), data.getMessage(), data.getDefaultValue());
          }
        };
      }

      private Callback<String, Boolean> createConfirmHandler()
      {
        return new Callback<String, Boolean>()
        {
          @Override
          public Boolean call(String message)
          {
            return ModalDialogHandler.showConfirmDialog(SwingUtilities.getWindowAncestor(FXBrowser.this), message);
          }
        };
      }

      private EventHandler<WebEvent<String>> createAlertHandler()
      {
        return new EventHandler<WebEvent<String>>()
        {
          @Override
          public void handle(WebEvent<String> ev)
          {
            ModalDialogHandler.showMessageDialog(SwingUtilities.getWindowAncestor(FXBrowser.this), ev.getData());
          }
        };
      }

      private ChangeListener<Throwable> createErrorLoadListener()
      {
        return new ChangeListener<Throwable>()
        {
          @Override
          public void changed(ObservableValue<? extends Throwable> o, Throwable old, final Throwable value)
          {
            // Only a worker in the FAILED state is reported: the location and the message, or
            // "Unexpected error.", are printed to standard output from the Swing thread.
            if (fEngine.getLoadWorker().getState() == Worker.State.FAILED)
            {
              SwingUtilities.invokeLater(new Runnable()
              {
                @Override
                public void run()
                {
                  System.out.println(value != null ? (fEngine.getLocation() + "\n" + value.getMessage()) : (fEngine.getLocation() + "\nUnexpected error."));
                }
              });
            }
          }
        };
      }

      private ChangeListener<String> createLocationChangeListener()
      {
        return new ChangeListener<String>()
        {
          @Override
          public void changed(ObservableValue<? extends String> ov, String oldValue, final String newValue)
          {
            System.out.println("locationChanged:" + newValue);

            if (!fInFlushDirtyData)
            {
              // loadContent moves to the empty location: the content set is still shown
              fHasContentSet = fHasContentSet && "".equals(newValue);
              fUIComponent.getSession().addDirtyDataOwner(FXBrowser.this);
              fUIComponent.fireEventULC2("webBrowser", "locationChanged", ArrayUtilities.EMPTY_OBJECT_ARRAY);
            }

            // Runs for every location change, even during a flush, and chooses between the PDF
            // card and the browser card on the Swing thread.
            SwingUtilities.invokeLater(new LoadRunnable(newValue));
          }
        };
      }

    });
  }

  public void loadURL(final String url)
  {
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        String tmp = toURL(url);

        if (tmp == null)
        {
          tmp = toURL("http://" + url);
        }

        fEngine.load(tmp);
      }
    });
  }

  /**
   * Returns the URL's external form, or null when java.net.URL rejects the string, for example
   * when the protocol is missing or unknown.
   */
  private static String toURL(String address)
  {
    try
    {
      return new URL(address).toExternalForm();
    }
    catch (MalformedURLException exception)
    {
      return null;
    }
  }

  private final class LoadRunnable implements Runnable
  {
    private String fURLPdf;

    public LoadRunnable(String url)
    {
      fURLPdf = url;
    }

    @Override
    public void run()
    {
      // A ".pdf" suffix decides at once; otherwise isPDFDocument may open a connection to check
      // the content type. The PDF card is shown before the document is opened, and a malformed URL
      // leaves that card without a new document.
      if (fURLPdf.endsWith(".pdf") || isPDFDocument())
      {
        fCardLayout.show(fCardPane, CARD_ID_PDF);
        try
        {
          fPdfController.openDocument(new URL(fURLPdf));
        }
        catch (MalformedURLException e)
        {
        }
      }
      else
      {
        // CardLayout hides cards that are not shown, so this switches back only when the PDF card
        // is showing.
        if (!fJFXPanel.isVisible())
        {
          fCardLayout.show(fCardPane, CARD_ID_BROWSER);
        }
      }
    }
  }

  @Override
  public void setUrl(String url)
  {
    // Clearing the flag first makes getUrl report the engine location again instead of null.
    fHasContentSet = false;
    loadURL(url);
  }

  @Override
  public String getUrl()
  {
    if (fHasContentSet)
    {
      return null;
    }
    // After a history move, the current entry's URL is returned once and the flag is reset; later
    // calls use the engine location.
    if (!fEngine.getHistory().getEntries().isEmpty() && fIsChangingHistory)
    {
      fIsChangingHistory = false;
      return fEngine.getHistory().getEntries().get(fEngine.getHistory().getCurrentIndex()).getUrl();
    }

    return fEngine.getLocation();

  }

  @Override
  public void setContent(String content)
  {
    // Null loads an empty page but leaves fHasContentSet false, so getUrl keeps reporting the
    // location.
    fContent = content == null ? "" : content;
    fHasContentSet = content != null;
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        fEngine.loadContent(fContent);
      }
    });
  }

  @Override
  public String getContent()
  {
    // Once the engine has a document, the page's text (not its markup) is returned; fContent is
    // used only before that.
    Document document = fEngine.getDocument();
    if (document != null)
    {
      // A Document node has no text content of its own: the page's is its root element's.
      return document.getDocumentElement().getTextContent();
    }

    return fContent;
  }

  @Override
  public void stop()
  {
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        fEngine.getLoadWorker().cancel();
      }
    });
  }

  @Override
  public void refresh()
  {
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        fEngine.reload();
      }
    });
  }

  @Override
  public void back()
  {
    final WebHistory history = fEngine.getHistory();
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        // The bound is checked on the FX thread when the step runs, so at the first entry nothing
        // happens.
        if (history.getCurrentIndex() > 0)
        {
          history.go(-1);
        }
      }
    });
  }

  @Override
  public void forward()
  {
    final WebHistory history = fEngine.getHistory();
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        // At the last entry, index size-1, nothing happens.
        if (history.getCurrentIndex() < history.getEntries().size() - 1)
        {
          history.go(1);
        }
      }
    });
  }

  @Override
  public boolean isBackNavigationEnabled()
  {
    // Reads the history on the calling thread. For example, at index 2 of 3 entries back is
    // enabled and forward is not, because 2 < 2 is false.
    if(fEngine.getHistory().getCurrentIndex() > 0)
    {
      return true;
    }

    return false;
  }

  @Override
  public boolean isForwardNavigationEnabled()
  {
    WebHistory history = fEngine.getHistory();

    if (history.getCurrentIndex() < history.getEntries().size() - 1)
    {
      return true;
    }

    return false;
  }

  @Override
  public void executeJavaScript(final int javaScriptId, final String javaScriptCode)
  {
    Platform.runLater(new Runnable()
    {
      @Override
      public void run()
      {
        // While no load has finished successfully, the script is deferred to the worker's next
        // terminal state. The result goes to dispatchJavaScriptResult together with the caller's
        // id, so it can be matched to the request.
        if (fEngine.getLoadWorker().getState() == Worker.State.SUCCEEDED)
        {
          Object result = fEngine.executeScript(javaScriptCode);
          if (fUIComponent != null)
          {
            // The result is sent as its toString form, or as null when the script returned
            // nothing.
            fUIComponent.invokeULC(1, "dispatchJavaScriptResult", new Object[] {Integer.valueOf(javaScriptId), result != null ? result.toString() : null});
          }
        }
        else
        {
          fEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>()
          {
            @Override
            public void changed(ObservableValue<? extends Worker.State> observableValue, Worker.State oldState, Worker.State newState)
            {
              // A load that fails or is cancelled ends too: the script then runs on the page as it is.
              if (newState == Worker.State.SUCCEEDED || newState == Worker.State.FAILED || newState == Worker.State.CANCELLED)
              {
                Object result = fEngine.executeScript(javaScriptCode);
                if (fUIComponent!=null)
                {
                  fUIComponent.invokeULC(1, "dispatchJavaScriptResult", new Object[] {Integer.valueOf(javaScriptId), result != null ? result.toString() : null});
                }
                // The listener removes itself, so each deferred script runs at most once.
                fEngine.getLoadWorker().stateProperty().removeListener(this);
              }
            }
          });
        }
      }

    });
  }

  @Override
  public void flushDirtyData()
  {
    try
    {
      // The finally block clears the flag even if an update throws, so the listeners resume
      // reporting.
      fInFlushDirtyData = true;
      // Calling getUrl here also consumes fIsChangingHistory.
      fUIComponent.updateStateULC2("url", getUrl());
      fUIComponent.updateStateULC2("contentSet", Boolean.valueOf(fHasContentSet));
      fUIComponent.updateStateULC2("backEnabled", Boolean.valueOf(isBackNavigationEnabled()));
      fUIComponent.updateStateULC2("forwardEnabled", Boolean.valueOf(isForwardNavigationEnabled()));
    }
    finally
    {
      fInFlushDirtyData = false;
    }
  }

  private boolean isPDFDocument()
  {
    boolean result = false;

    // A page with a doctype counts as non-PDF without any network access. Otherwise the location
    // is fetched and its Content-Type compared with "application/pdf". Any failure, such as an
    // empty or about: location, yields false.
    if(fEngine.getDocument() != null && fEngine.getDocument().getDoctype() != null)
    {
      result = false;
    }
    else
    {
      try
      {
        URL locationUrl = new URL(fEngine.getLocation());
        URLConnection openConnection = locationUrl.openConnection();
        result = "application/pdf".equals(openConnection.getContentType());
        // Only the header is used; the stream is opened and closed right away.
        openConnection.getInputStream().close();
      }
      catch (Exception ex)
      {
      }
    }

    return result;
  }

  // opens URI links of the PDF viewer in the browser
  private class NewAnnotationCallback extends MyAnnotationCallback
  {

    public NewAnnotationCallback(DocumentViewController documentViewController)
    {
      super(documentViewController);
    }

    @Override
    public void processAnnotationAction(Annotation annotation, Action linkAction, int x, int y)
    {
      // Only link annotations with a URI action are handled here, by loading the URI in the web
      // view; other actions get no handling in this override.
      if (annotation instanceof LinkAnnotation)
      {
        LinkAnnotation linkAnnotation = (LinkAnnotation) annotation;
        Action action = linkAnnotation.getAction();
        if (action != null && action instanceof URIAction)
        {
          loadURL(((URIAction) action).getURI());
        }
      }
    }

  }
}

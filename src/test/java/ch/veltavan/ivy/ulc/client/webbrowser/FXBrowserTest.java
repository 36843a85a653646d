package ch.veltavan.ivy.ulc.client.webbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.server.webbrowser.ULCYWebBrowser;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.client.UISession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FXBrowserTest
{
  /** The client half with the browser that a Mac gets. */
  public static class FXClient extends UIYWebBrowser
  {
    @Override
    protected Object createBasicObject(Object[] args)
    {
      return new FXBrowser(this);
    }
  }

  private static final String PAGE = "<html><body><script>var x = 41;</script></body></html>";
  private UISession fSession;
  private ULCYWebBrowser fBrowser;
  private final List<String> fEvents = new CopyOnWriteArrayList<>();
  private final Map<String, String> fResults = new ConcurrentHashMap<>();
  private final List<String> fMessages = new CopyOnWriteArrayList<>();

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /** JavaFX starts slowly the first time (it unpacks its web engine): up to a minute. */
  private static void waitFor(BooleanSupplier condition) throws Exception
  {
    for (int i = 0; i < 6; i++)
    {
      if (Edt.waitFor(condition))
      {
        return;
      }
    }
    throw new AssertionError("timed out");
  }

  /** Runs the script; answers the dialog of exactly that stage class (typing the text, if any) with its first button. */
  private String answer(String script, Class<?> stage, String text) throws Exception
  {
    Edt.run(() -> fBrowser.executeScript(script, result -> fResults.put(script, String.valueOf(result))));
    waitFor(() -> {
      Platform.runLater(() -> Window.getWindows().stream().filter(w -> w.getClass() == stage).findFirst().ifPresent(w -> {
        fMessages.add(((Label) w.getScene().lookup(".label")).getText());
        if (text != null)
        {
          ((TextField) w.getScene().lookup(".text-field")).setText(text);
        }
        ((ModalDialogHandler.ModalStage) w).getOKButton().fire();
      }));
      return fResults.containsKey(script);
    });
    return fResults.get(script);
  }

  @Test
  void javaScriptDialogsAnswerTheScripts() throws Exception
  {
    // the session's end closes the last JavaFX panel: JavaFX must stay up for later tests in this JVM
    Platform.setImplicitExit(false);
    fBrowser = Edt.call(() -> {
      fSession = new UISession();
      ULCFrame frame = new ULCFrame("Browser");
      ULCYWebBrowser browser = new ULCYWebBrowser()
      {
        @Override
        protected String typeString()
        {
          return FXClient.class.getName();
        }
      };
      browser.addWebBrowserListener(e -> fEvents.add(String.valueOf(e.getEventData())));
      browser.setContent(PAGE);
      frame.add(browser);
      frame.setSize(400, 300);
      frame.setVisible(true);
      return browser;
    });
    waitFor(() -> fEvents.size() == 1);
    assertEquals(PAGE, fBrowser.getContent());

    assertEquals("undefined", answer("alert('Hello ' + x)", ModalDialogHandler.ModalStage.class, null));
    assertEquals("true", answer("confirm('Sure?')", ModalDialogHandler.ConfirmStage.class, null));
    assertEquals("Ann", answer("prompt('Name?', 'Bob')", ModalDialogHandler.PromptStage.class, "Ann"));
    assertEquals(List.of("Hello 41", "Sure?", "Name?"), fMessages);
    // the page is loaded (the scripts ran on it): its content is its text
    FXBrowser page = (FXBrowser) Edt.call(() -> ((UIProxy) fSession.getRegistry().find(fBrowser.getId())).getBasicObject());
    assertEquals("var x = 41;", Edt.call(page::getContent));
  }
}

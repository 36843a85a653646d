package ch.veltavan.ivy.ulc.client.webbrowser;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import com.sun.javafx.application.PlatformImpl;

/**
 * Static class to handle the modal JavaScript dialogs (alert, confirm, prompt)
 */
public final class ModalDialogHandler
{
  /**
   * Private constructor
   */
  private ModalDialogHandler()
  {
  }
  
  /**
   * Shows an alert dialog modal dialog
   * @param parentWindow the parent window
   * @param alertMessage the alert message
   */
  public static void showMessageDialog(Window parentWindow, String alertMessage)
  {
    // Blocks until the stage is hidden; the OK button's action closes it.
    ModalStage alert = new ModalStage(parentWindow, alertMessage);
    alert.showAndWait();
  }
  
  /**
   * Shows a confirmation dialog and returns the result
   * @param parentWindow the parent window
   * @param confirmMessage the confirmation message
   * @return true if the user presses Yes, false otherwise
   */
  public static boolean showConfirmDialog(Window parentWindow, String confirmMessage)
  {
    ConfirmStage confirm = new ConfirmStage(parentWindow, confirmMessage);
    // Read isOK only after showAndWait returns. Closing the window any way other than Yes leaves
    // fOK false, which counts as No.
    confirm.showAndWait();
    return confirm.isOK();
  }
  
  /**
   * Shows a prompt dialog and returns the result
   * @param parentWindow the parent window
   * @param promptMessage the prompt message
   * @param defaultValue the default value
   * @return the value or null if the user canceled the dialog
   */
  public static String showPromptDialog(Window parentWindow, String promptMessage, String defaultValue)
  {
    PromptStage prompt = new PromptStage(parentWindow, promptMessage, defaultValue);
    prompt.showAndWait();
    String result = null;
    // After No or a window close, null is returned even if the user typed text, because fValue
    // still holds it.
    if (prompt.isOK())
    {
      result = prompt.getResult();
    }
    return result;
  }

  /**
   * Stage for showing an alert message
   */
  static class ModalStage extends Stage
  {
    Window fWindow;
    WindowFocusListener fWindowFocusListener;
    private BorderPane fMainPanel;
    private Label fMessageLabel;
    private Button fOKButton;
    private HBox fButtonHBox;
    
    /**
     * Creates a new modal dialog stage
     * @param window the parent window
     * @param message the message to display
     */
    public ModalStage(Window window, String message)
    {
      super(StageStyle.UTILITY);
      
      fWindow = window;
      
      // APPLICATION_MODAL only blocks JavaFX windows. The AWT parent is not a JavaFX owner, so the
      // focus listener below keeps the dialog in front of it.
      initModality(Modality.APPLICATION_MODAL);
      
      Group root = new Group();
      
      // create the label
      createMessageLabel(message);
      
      // create OK button
      createOKButton();
      
      // create hbox for button
      fButtonHBox = new HBox(15);
      fButtonHBox.setPadding(new Insets(20, 5, 5, 5));
      fButtonHBox.setAlignment(Pos.CENTER);
      fButtonHBox.getChildren().add(fOKButton);
      
      // create main panel
      fMainPanel = new BorderPane();
      fMainPanel.setPadding(new Insets(25, 20, 20, 20));
      fMainPanel.setTop(fMessageLabel);
      fMainPanel.setBottom(fButtonHBox);
      
      root.getChildren().add(fMainPanel);

      Scene dialogScene = new Scene(root);
      setScene(dialogScene);
      
      // assure that the dialog is always in the front if the user clicks on the main window
      fWindowFocusListener = new WindowFocusListener() 
      {
        public void windowLostFocus(WindowEvent e) {
        }
        public void windowGainedFocus(WindowEvent e) {
          // The listener stays registered until the stage is hidden, so focus changes on the
          // parent are ignored while the dialog is not shown.
          if (isShowing())
          {
            // AWT focus events arrive on the AWT event thread, but toFront must run on the JavaFX
            // thread.
            PlatformImpl.runLater(new Runnable() {
              @Override
              public void run() {
                toFront();
              }
            });
          }
        }
      };
      
      // The parent window must not be null, or construction fails here.
      fWindow.addWindowFocusListener(fWindowFocusListener);
      
      // Every way of hiding the stage passes through here, so the parent does not keep holding a
      // listener for a closed dialog.
      setOnHidden(new EventHandler<javafx.stage.WindowEvent>() {
        
        @Override
        public void handle(javafx.stage.WindowEvent event) 
        {
          // remove listener
          fWindow.removeWindowFocusListener(fWindowFocusListener);
        }
        
      });
     
    }
    
    /**
     * Creates the message label
     */
    private void createMessageLabel(String message)
    {
      fMessageLabel = new Label(message);
      fMessageLabel.setAlignment(Pos.CENTER);
      
      // init font for label
      Font font = Font.font("Calibri", FontWeight.NORMAL, 14);
      fMessageLabel.setFont(font);
    }
    
    /**
     * Creates the OK button
     */
    private void createOKButton()
    {
      fOKButton = new Button("OK");
      fOKButton.setPrefWidth(50);
      fOKButton.setOnAction(new EventHandler<ActionEvent>() {

        @Override
        public void handle(ActionEvent event)
        {
          close();
        }
      });
    }

    /**
     * Gets the button hbox
     * @return the hbox
     */
    public HBox getButtonHBox()
    {
      
      return fButtonHBox;
    }

    /**
     * Gets the OK button
     * @return the OK button
     */
    public Button getOKButton()
    {
      return fOKButton;
    }
    
    /**
     * Gets the main panel
     * @return the panel
     */
    public BorderPane getMainPanel()
    {
      return fMainPanel;
    }
    
  }
  
  /**
   * Stage to display a confirmation dialog
   */
  static class ConfirmStage extends ModalStage
  {
    boolean fOK = false;
    private Button fCancelButton;
    
    /**
     * Creates a new confirmation dialog
     * @param window the windows
     * @param confirmMessage the message to display
     */
    public ConfirmStage(Window window, String confirmMessage)
    {
      super(window, confirmMessage);
      getOKButton().setText("Yes");
      // Replaces the close-only handler set by ModalStage, so fOK is set before the stage closes.
      getOKButton().setOnAction(new EventHandler<ActionEvent>() {

        @Override
        public void handle(ActionEvent event)
        {
          fOK = true;
          close();
        }
      });
      createCancelButton();
      // Added after the OK button, so the buttons read Yes, then No.
      getButtonHBox().getChildren().add(fCancelButton);
    }
    
    /**
     * Creates the cancel button of this dialog
     */
    private void createCancelButton()
    {
      fCancelButton = new Button("No");
      fCancelButton.setPrefWidth(50);
      fCancelButton.setOnAction(new EventHandler<ActionEvent>() {

        @Override
        public void handle(ActionEvent event)
        {
          close();
        }
      });
    }

    /**
     * Gets if the user pressed Yes to confirm the dialog
     * @return true if the user pressed Yes, false otherwise
     */
    public boolean isOK()
    {
      return fOK;
    }

  }
  
  /**
   * Stage to display a prompt dialog
   */
  static class PromptStage extends ConfirmStage
  {
    private TextField fValueText;
    String fValue;
    
    /**
     * Creates a new prompt dialog
     * @param window the parent window
     * @param message the message to display
     * @param defaultValue the default value of the text field
     */
    public PromptStage(Window window, String message, String defaultValue)
    {
      super(window, message);
      fValueText = new TextField(defaultValue);
      // The field sits between the message at the top and the buttons at the bottom.
      getMainPanel().setCenter(fValueText);
      // the default value is the result if the user does not edit the field
      fValue = fValueText.getText();
      
      // listen on changes of the text field
      fValueText.textProperty().addListener(new ChangeListener<String>() {

        @Override
        public void changed(ObservableValue<? extends String> obs, String oldText, String newText) 
        {
          // Tracks every edit, so getResult returns the current text whether or not Yes was
          // pressed.
          fValue = newText;
        }
      });
    }

    /**
     * Gets the value of the prompt input field
     * @return the value
     */
    public String getResult()
    {
      return fValue;
    }
    
  }

}

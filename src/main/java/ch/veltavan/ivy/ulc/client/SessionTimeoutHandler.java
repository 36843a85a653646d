package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.richdialog.client.RichApplicationLauncher;
import ch.veltavan.ivy.ulc.client.UIYDialog.IvyBasicDialog;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * The class act as a listener for user's activity.
 * It monitor keyboard's input and mouse's movements from the user.
 * If there is not any activity from the user after a while (the number of seconds wait is set by the 'session-timeout-time' JVM system property),
 * a message describing the time out will be displayed informing the user that the session has been timed out.
 */
public class SessionTimeoutHandler {
   /**
    * Static, so it is shared by all handlers and any of them can reset it. It counts ticks of the
    * one-second timer, not wall-clock time.
    */
   private static AtomicLong fWaitingTime = new AtomicLong(); //time in seconds from the last user's activity  
   private static Window fLastActiveWindow = null; // the last window that had been focus by the activity 
   private AtomicBoolean fIsShowingDialog = new AtomicBoolean(false);
   /**
    * In seconds. An unparsable property value gives 0, so the timeout shows on the first tick that
    * is counted.
    */
   private long fSessionTimeout;
   private Point fPreviousLocation;
   private UIYFrame fUiFrame;
   private Timer fTimer;
   private KeyEventDispatcher fKeyEventDispatcher;

  /**
   * Constructor to create the instance of the class 'SessionTimeoutHandler'
   * @param uiFrame the instance of 'UIYFrame' calling
   */
  public SessionTimeoutHandler(UIYFrame uiFrame){ 
     fUiFrame = uiFrame;
     String strSessionTimeout = System.getProperty("session-timeout-time");
     // Without the property no listeners or timer are registered and the handler does nothing.
     if(strSessionTimeout != null) {
        fSessionTimeout = NumberUtils.toLong(strSessionTimeout);
        // Sets a starting position so the first tick compares against the real pointer location.
        fPreviousLocation = getCurrentMouseLocation();  
        handleForKeyboardTyping();
        //turn on listener to count the waiting time of the user
        handleForMouseMoving();
     }
  }

   /**
   * Set the last active window and reset the timer
    * @param window
   */
  public void setLastActiveWindow(Window window){
     fLastActiveWindow = window;
     resetTimer();
  }

  /**
   * Reset the timer counting the waiting time of the user
   */
  private void resetTimer(){
     fWaitingTime.set(0);
  }

  /**
   * For every user's typing activity if the current active window focus is the last active window, 
   * reset the timer counting the waiting time of the user 
   */
  private void handleForKeyboardTyping(){
     final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
     // Registered globally; stop removes it once the frame is disposed.
     kfm.addKeyEventDispatcher(fKeyEventDispatcher = new KeyEventDispatcher(){
        @Override
        public boolean dispatchKeyEvent(KeyEvent e){
           // if current focus is from the last active window, we found out our active window correctly 
           if(SessionTimeoutHandler.this.isLastActiveWindow(kfm.getActiveWindow()) || 
             doesLastActiveWindowOwnTheActiveModalDialog()){
              //reset the timer
              resetTimer();
           }
           // Returning false lets the key event continue to normal dispatch; this dispatcher only
           // observes.
           return false;
        } 
     });
  }

   /**
   * Every second check if the current active window focus is the last active window, 
   * if so begin checking the waiting time and mouse's movements from the user 
   */
  private void handleForMouseMoving() {
     TimerTask taskPerformer = new TimerTask() {
        @Override
        public void run() {
           // if current focus is from our active window, we find out our active window correctly 
           if(isLastActiveWindow(fUiFrame.getBasicWindow())){
              //begin checking time and mouse's movements from the user and calculate the number of seconds
              checkToShowTimeoutMessage();
              // Runs after the timeout check, so a counter that reaches the limit here shows the
              // message on the next tick.
              checkToResetTimeout();
           }
        }
     };
     // The timer task runs on the timer's own thread, so a blocking message dialog also pauses the
     // counting.
     fTimer = new Timer();
     //create a timer, it starts immediately and repeats every second
     fTimer.schedule(taskPerformer, 0, 1000);
  }

  /**
   * Cancels the timer and removes the key dispatcher: the frame calls it once it is disposed.
   */
  public void stop(){
     if(fTimer != null){
        fTimer.cancel();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyEventDispatcher);
     }
  }

  /**
   * Check if there is not any activity from the user after a while (the number of seconds wait is set by the 'session-timeout-time' JVM system property),
   * a message describing the time out will be displayed informing the user that the session has been timed out.
   */
  private void checkToShowTimeoutMessage(){  
     // For example, "300" shows the message after 300 counted idle ticks; the flag prevents a
     // second message while one is open.
     if(fSessionTimeout <= fWaitingTime.get() && !fIsShowingDialog.get()){
        fIsShowingDialog.set(true);
        showTimeOutMessage();
        // Runs after showTimeOutMessage returns; with the dialog this is only after the user
        // dismisses it.
        fUiFrame.stopApplication();
        fIsShowingDialog.set(false);   
     }
  }

  /**
   * Show the message describing the time out, either in the browser or in a message dialog
   */
  private void showTimeOutMessage(){  
     String timeoutDescription = System.getProperty("session-timeout-description");
     String alternativeWay = System.getProperty("session-timeout-alternative");
     // Accepts "true", "on" or "yes" in any case; a missing property selects the dialog.
     if(BooleanUtils.toBoolean(alternativeWay)){
        String serverString = RichApplicationLauncher.getServerBaseUri().toASCIIString();
        fUiFrame.showTimeOutMessageInBrowser(serverString, timeoutDescription);
     }else{
        // A Swing dialog is shown on the event thread; this thread waits until it is closed.
        try{
           SwingUtilities.invokeAndWait(() -> JOptionPane.showMessageDialog(fUiFrame.getBasicFrame(), timeoutDescription,
                 "Session time out", JOptionPane.INFORMATION_MESSAGE));
        }catch(InterruptedException | InvocationTargetException ex){
           throw new IllegalStateException(ex);
        }
     }
  }

  /**
   * For every user's movement activity reset the timer counting the waiting time of the user 
   */
  private void checkToResetTimeout(){
     // get Mouse's position
     Point currentMouseLoc = getCurrentMouseLocation();
     // A still pointer counts as idle even while typing; keystrokes reset the counter separately
     // through the key dispatcher.
     boolean mouseIsNotMoving = currentMouseLoc.equals(fPreviousLocation);
     // compare the mouse's location from the current time and the last time
     if(mouseIsNotMoving){
        // if mouse does not move after a while, begin to count the waiting time the user
        fWaitingTime.incrementAndGet();
     }else{
        // Movement only counts as activity inside the active window or its modal dialog; movement
        // elsewhere still adds idle time.
        if(isMouseMovingInside(currentMouseLoc)){
           // mouse moves to these area, we consider the user is actively exploring the screen
           resetTimer();
        }else{
           fWaitingTime.incrementAndGet();
        }  
        //update the new position
        fPreviousLocation = currentMouseLoc;
     } 
  }

  /**
   * Get the mouse's location from the current time
   * @return the mouse's location from the current time
   */
  private Point getCurrentMouseLocation(){
     PointerInfo pointerInfo = MouseInfo.getPointerInfo();
     if(pointerInfo == null){
        // With no pointer device every tick returns the same point, so the mouse never counts as
        // moving.
        return new Point(0,0);
      }
     return pointerInfo.getLocation();
  }

  /**
   * Check if the mouse is moving inside the last active window area or its active modal dialog
   * @param mousePoint the point representing the x and y coordinates of the mouse move
   * @return true only if its location is in the activated last active window area or in the active modal dialog owned by it
   */
  private boolean isMouseMovingInside(Point mousePoint){
     if(mousePoint == null || fLastActiveWindow == null){
        return false;
     }
 
     if(isMouseMovingInActivatingWindowArea(mousePoint) ||
       isMouseMovingInModalDialog(mousePoint)){
        return true;
     }

     return false;
   }

  /**
   * Check if the mouse is moving inside the last active window area
   * @param mousePoint the point representing the x and y coordinates of the mouse move
   * @return true only if its location is in the last active window area and the last active window is activated
   */
   private boolean isMouseMovingInActivatingWindowArea(Point mousePoint){
      // Moving over the window while another window is active does not count as activity.
      if(fLastActiveWindow.getBounds().contains(mousePoint) && 
        fLastActiveWindow.isActive()){ 
         return true;
       }
       return false;
   }

    /**
    * Check if the mouse is moving inside the active modal dialog of the last active window
    * @param mousePoint the point representing the x and y coordinates of the mouse move
    * @return true only if there is a active dialog window on the top of the last active window and the mouse move isn't out of the range of that modal dialog window
    */
   private boolean isMouseMovingInModalDialog(Point mousePoint){
      Window modal = getActiveModalDialog();
      if(modal != null){
         // mouse move is inside the modal dialog range
         if(doesLastActiveWindowOwnTheActiveModalDialog() && 
           modal.getBounds().contains(mousePoint)){
            return true;
         }

         // mouse move is outside the modal dialog range
         return false;

      }

      return false;
   }

    /**
    * Check if the given input window is the last active window or not
    * @param window the window to compare with the last active window
    * @return true if it is the last active window
    */
    private boolean isLastActiveWindow(Window window){
       if(fLastActiveWindow != null){
          return fLastActiveWindow.equals(window);
       }
       return false;
    }

    /**
    * Check if the last active window holds the active modal dialog or not
    * @return true if the active modal dialog's owner is our last active window
    */
   private boolean doesLastActiveWindowOwnTheActiveModalDialog(){ 
      IvyBasicDialog activeModal = getActiveModalDialog();
      if(activeModal != null && isLastActiveWindow(activeModal.getAncestorWindow())){
         return true;
      }
      return false;
   }

    /**
   * Get current active modal dialog 
   * @return the instance of the current active modal dialog
   */
  private IvyBasicDialog getActiveModalDialog(){
     Window[] wins = Window.getWindows();
     for(Window win : wins){
        // Only one window can be active at a time, so at most one dialog matches.
        if(win instanceof IvyBasicDialog && ((IvyBasicDialog)win).isModal() && win.isActive()){
           return (IvyBasicDialog)win;
        }
     }
     return null;
  }
}

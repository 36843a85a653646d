package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.richdialog.client.IconFactory;

import com.ulcjava.base.client.UIFrame;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

/**
 * YMP addition to UIFrame.
 * @see UIFrame
 */
public class UIYFrame extends UIFrame 
{  
  /**
   * Property fired on the frame when an owned dialog gains focus. The listener below treats it
   * like focus on the frame itself.
   */
  public static final String OWNED_DIALOG_FOCUS_GAINED = "ch.veltavan.vn-dialog-focused";
  private Dimension fSizeBeforeMaximization;
  private Point fWindowLocationBeforeMaximization;

  public class IvyBasicFrame extends BasicFrame
  {
    public IvyBasicFrame()
    {
       super(UIYFrame.this);
    }
    
    @Override
    public synchronized void setExtendedState(int state)
    {
      // Only undecorated frames get explicit maximized bounds: the screen minus its insets. A
      // 1920x1080 primary screen at the origin with a bottom inset of 40 gives 0, 0, 1920, 1040.
      if ((state == JFrame.MAXIMIZED_BOTH) && isUndecorated())
      {
        GraphicsConfiguration gc = getConfiguration();
        Insets insets = getScreenInsets(gc.getDevice());
        Rectangle rect = gc.getBounds();
        rect.x = insets.left;
        rect.y = insets.top;
        rect.width = rect.width - insets.left - insets.right;
        rect.height = rect.height - insets.top - insets.bottom;
        setMaximizedBounds(rect);
      }
      super.setExtendedState(state);
    }
    
    /**
     * Gets the GraphicsConfiguration of the screen that contains the top center point of this window.
     * If no screen contains it, the window's own graphics configuration is returned.
     * @return GraphicsConfiguration of the screen the window is on.
     */
    private GraphicsConfiguration getConfiguration()
    {
      // The screen is chosen by the window's top center point, not its top-left corner.
      int windowCenterX = getX() + getWidth() / 2;
      for (GraphicsDevice screenDevice : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
      {
        GraphicsConfiguration defaultConfiguration = screenDevice.getDefaultConfiguration();
        Rectangle screenBounds = defaultConfiguration.getBounds();
        if(screenBounds.contains(windowCenterX, getY()))
        {
          return defaultConfiguration;
        }
      }
      return super.getGraphicsConfiguration();
    }
    
    /**
     * Gets the insets of the given screen device. Only the primary screen has insets; 
     * a bottom inset of 0 is replaced by 1. Other screens get empty insets.
     * @param device graphic device for that the insets should be returned
     * @return Screen insets.
     */
    private Insets getScreenInsets(GraphicsDevice device)
    {
      GraphicsDevice primaryScreen =
        GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      if (primaryScreen.equals(device))
      {
        Insets screenInsets = toolkit.getScreenInsets(device.getDefaultConfiguration());
        if (screenInsets.bottom == 0)
        {
          // With no bottom inset, the maximized height is one pixel short of the screen: a
          // 1080-pixel screen gives 1079.
          screenInsets.bottom = 1;
        }
        return screenInsets;
      }
      return new Insets(0, 0, 0, 0);
    }
  }
  
  protected Object createBasicObject(Object[] arguments)
  {
    IvyBasicFrame frame = new IvyBasicFrame();
    frame.setIconImages(IconFactory.getIvyApplicationIcons());
    
    addComponentListener(frame);
    
    addWindowStateListener(frame);
    
    addTimeoutHandler(frame);
    
    return frame;
  }

  private void addComponentListener(final IvyBasicFrame frame)
  {
    frame.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentMoved(ComponentEvent e)
      {
        // Location and size are recorded only while not maximized, so they always hold the last
        // normal bounds.
        if (JFrame.MAXIMIZED_BOTH != frame.getExtendedState()) {
          fWindowLocationBeforeMaximization = e.getComponent().getLocation();
        }
      }
      
      @Override
      public void componentResized(ComponentEvent e)
      {
        if (JFrame.MAXIMIZED_BOTH != frame.getExtendedState()) {
          fSizeBeforeMaximization = e.getComponent().getSize();
        }
      }
    });
  }

  private void addWindowStateListener(final IvyBasicFrame frame)
  {
    frame.addWindowStateListener(new WindowStateListener(){

      @Override
      public void windowStateChanged(WindowEvent e)
      {
        if (JFrame.MAXIMIZED_BOTH == e.getNewState()) 
        {
          // Both values are sent to the server on maximizing. They are still null if the frame was
          // never moved or resized before.
          updateStateULC("sizeBeforeMaximization", fSizeBeforeMaximization);
          updateStateULC("windowLocationBeforeMaximization", fWindowLocationBeforeMaximization);
        } 
      }});
  }

  private void addTimeoutHandler(final IvyBasicFrame frame)
  {
    // Focus on the frame, or on a dialog it owns, marks this frame as the last active window for
    // the timeout handler.
    final SessionTimeoutHandler timeoutHandler = new SessionTimeoutHandler(this);
    frame.addWindowFocusListener(new WindowFocusListener() {
      @Override
      public void windowLostFocus(WindowEvent e)
      {
      }
      
      @Override
      public void windowGainedFocus(WindowEvent e)
      {
        timeoutHandler.setLastActiveWindow(frame);
      }
    });
    
    frame.addPropertyChangeListener(OWNED_DIALOG_FOCUS_GAINED, new PropertyChangeListener(){
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        timeoutHandler.setLastActiveWindow(frame);
      }});

    // A disposed frame's handler stops counting.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosed(WindowEvent e)
      {
        timeoutHandler.stop();
      }
    });
  }
  
  public void stopApplication()
  {
    // The session timeout is sent before the stop request. Both are queued in this order.
    invokeULC("setTimeOutForHttpSession", new Integer[]{10});
    updateStateULC("stopApplication", null);
  }  
  
  /**
   * Displays a timeout-message in the browser instead of showing it inside the richdialog. 
   * @param serverURLString The url to redirect after displaying the timeout-message
   * @param desc The description of the timeout-message
   */
  public void showTimeOutMessageInBrowser(String serverURLString, String desc) 
  {
    invokeULC("showTimeOutMessageInBrowser", new String[] { serverURLString, desc });
  }  
}

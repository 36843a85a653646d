/*
 * Frame that records the size and location the client reports from before maximization, and lets
 * the client open a time-out page in the browser or change the HTTP session time-out. All three
 * actions arrive as calls on the frame's own dispatcher.
 */
package ch.veltavan.ivy.ulc.server;

import com.ulcjava.base.application.ClientContext;
import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Point;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.container.servlet.application.ServletContainerContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public class ULCYFrame extends ULCFrame
{
  /**
   * Null until the client first reports a value; only the dispatcher sets these.
   */
  private Dimension fSizeBeforeMaximization;
  private Point fWindowLocationBeforeMaximization;
 
  public ULCYFrame(String title)
  {
    super(title);
  }
  
  public Dimension getSizeBeforeMaximization()
  {
    return fSizeBeforeMaximization;
  }
  
  public Point getWindowLocationBeforeMaximization()
  {
    return fWindowLocationBeforeMaximization;
  }
  
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCYFrameDispatcher();
  }
  
  @Override
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIYFrame";
  }

  protected class ULCYFrameDispatcher extends ULCFrameDispatcher
  {
    private static final long serialVersionUID = 1L;

    protected ULCYFrameDispatcher()
    {
      super(ULCYFrame.this);
    }
    
    public void updateSizeBeforeMaximization(Dimension sizeBeforeMaximization)
    {
      fSizeBeforeMaximization = sizeBeforeMaximization;
    }
    
    public void updateWindowLocationBeforeMaximization(Point windowLocationBeforeMaximization)
    {
      fWindowLocationBeforeMaximization = windowLocationBeforeMaximization;
    }
    
    public void showTimeOutMessageInBrowser(String serverURLString, String desc)
    {
      // A null or empty server URL does nothing.
      if (!StringUtils.isEmpty(serverURLString))
      {
        String timeOutURL = serverURLString + "/info/time_out.jsp";
        try
        {
          // The description is URL-encoded as a "desc" query parameter, and is left out when null.
          String extend = desc != null ? "?desc=" + URLEncoder.encode(desc, "UTF-8") : "";
          ClientContext.showDocument(timeOutURL + extend);
        }
        catch (UnsupportedEncodingException ex)
        {
          // Falls back to the page without the query.
          ClientContext.showDocument(timeOutURL);
        }
      }
    }
    
    public void setTimeOutForHttpSession(int timeInSec)
    {
      // When no session is available the time-out is left unchanged.
      HttpSession session = ServletContainerContext.getHttpSession();
      
      if(session != null)
      {
        // Takes seconds; per the Servlet API a negative value means the session never times out.
        session.setMaxInactiveInterval(timeInSec);
      }
    }
  }
}

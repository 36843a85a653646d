/*
 * Server-side ULC icon that records its pixel size. On construction it decodes the icon bytes with
 * ImageIO and stores the width and height. When no reader understands the bytes, or reading fails,
 * it stores 0 by 0 instead. A size reported later through its dispatcher's updateSize replaces the
 * stored one, and typeString names the client class that renders it.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ULCVIcon extends ULCIcon
{
  private static final long serialVersionUID = 4589021166559540189L;
  private Dimension fSize;
  final private static Logger LOGGER = Logger.getLogger(ULCVIcon.class);

  public Dimension getSize() 
  {
    return fSize;
  }
  
  public ULCVIcon(byte[] data)
  {
    super(data);
    // Must run after super(data), because initialize reads the bytes back through getIconData().
    initialize();
  }
  
  public ULCVIcon(URL iconURL)
  {
    super(iconURL);
    initialize();
  }

  /**
   * Always leaves fSize non-null, at 0 by 0 on any decoding failure, and then releases the decoded
   * image and the stream; only the size is kept.
   */
  private void initialize()
  {
    ByteArrayInputStream bais = null;
    bais = new ByteArrayInputStream(getIconData());
    BufferedImage image = null;
    try
    {
      image = ImageIO.read(bais);
      // ImageIO returns null when no reader understands the data
      if (image != null)
      {
        fSize = new Dimension(image.getWidth(),image.getHeight());
      }
      else
      {
        fSize = new Dimension(0,0);
      }
    }
    catch (IOException e)
    {
      fSize = new Dimension(0,0);
      LOGGER.warning(e.getMessage());
    }
    // Image is null when decoding failed, so flush is called only on a decoded image.
    if (image!=null)
    {
      image.flush();
    }
    image = null;

    try
    {
      bais.close();
    }
    catch (IOException e)
    {
      LOGGER.warning(e.getMessage());
    }
    bais = null;
  }
  
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVIcon";
  }
  
  protected IDispatcher createDispatcher()
  {
      return new ULCVIconDispatcher();
  }
  
  protected class ULCVIconDispatcher extends ULCIcon.ULCIconDispatcher
  {

    private static final long serialVersionUID = 1L;

    public ULCVIconDispatcher()
    {
      super(ULCVIcon.this);
    }
    
    /**
     * Overwrites the size measured at construction with the one passed in, with no check.
     */
    public void updateSize(Dimension size)
    {
      fSize = size;
    }
  }
}

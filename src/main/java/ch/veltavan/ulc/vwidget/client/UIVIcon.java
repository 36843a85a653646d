package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIIcon;

import java.awt.Dimension;

/**
 * Client half of ULCVIcon: tells the server the pixel size of the image it decoded.
 */
public class UIVIcon extends UIIcon
{
    @Override
    protected void postInitializeState()
    {
        super.postInitializeState();
        // An image the client cannot decode has no size (-1) and leaves the server's size as it is.
        if (getBasicIcon().getIconWidth() >= 0)
        {
            updateStateULC("size", new Dimension(getBasicIcon().getIconWidth(), getBasicIcon().getIconHeight()));
        }
    }
}

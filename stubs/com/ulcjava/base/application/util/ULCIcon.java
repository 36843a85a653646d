// Stand-in for ULC's ULCIcon (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.application.ULCProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

/** An image the server hands to the client as its bytes; the client half is a UIIcon. */
public class ULCIcon extends ULCProxy
{
  private final byte[] fIconData;

  public ULCIcon(byte[] iconData)
  {
    fIconData = iconData;
  }

  public ULCIcon(URL iconUrl)
  {
    try (InputStream in = iconUrl.openStream())
    {
      fIconData = in.readAllBytes();
    }
    catch (IOException ex)
    {
      throw new UncheckedIOException("Cannot read the icon " + iconUrl, ex);
    }
  }

  public byte[] getIconData()
  {
    return fIconData;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] {fIconData});
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIIcon";
  }

  public static class ULCIconDispatcher extends ULCProxyDispatcher
  {
    protected ULCIconDispatcher(ULCIcon icon)
    {
      super(icon);
    }
  }
}

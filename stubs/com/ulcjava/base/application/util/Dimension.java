// Stand-in for ULC's Dimension (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A size on the server; it crosses to the client as a java.awt.Dimension and back. */
public class Dimension implements Serializable, UISession.ClientValue
{
  private final int fWidth;
  private final int fHeight;

  public Dimension(int width, int height)
  {
    fWidth = width;
    fHeight = height;
  }

  public int getWidth()
  {
    return fWidth;
  }

  public int getHeight()
  {
    return fHeight;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.Dimension(fWidth, fHeight);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof Dimension && ((Dimension) other).fWidth == fWidth && ((Dimension) other).fHeight == fHeight;
  }

  @Override
  public int hashCode()
  {
    return fWidth * 31 + fHeight;
  }
}

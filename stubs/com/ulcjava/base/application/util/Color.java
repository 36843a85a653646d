// Stand-in for ULC's Color (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A colour on the server; it reaches the client as a java.awt.Color. */
public class Color implements Serializable, UISession.ClientValue
{
  public static final Color black = new Color(0, 0, 0);
  public static final Color white = new Color(255, 255, 255);
  public static final Color red = new Color(255, 0, 0);

  private final int fRgba;

  public Color(int red, int green, int blue)
  {
    this(red, green, blue, 255);
  }

  public Color(int red, int green, int blue, int alpha)
  {
    fRgba = new java.awt.Color(red, green, blue, alpha).getRGB();
  }

  public int getRed()
  {
    return (fRgba >> 16) & 0xFF;
  }

  public int getGreen()
  {
    return (fRgba >> 8) & 0xFF;
  }

  public int getBlue()
  {
    return fRgba & 0xFF;
  }

  public int getAlpha()
  {
    return (fRgba >>> 24) & 0xFF;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.Color(fRgba, true);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof Color && ((Color) other).fRgba == fRgba;
  }

  @Override
  public int hashCode()
  {
    return fRgba;
  }

  @Override
  public String toString()
  {
    return "Color[" + getRed() + "," + getGreen() + "," + getBlue() + "," + getAlpha() + "]";
  }
}

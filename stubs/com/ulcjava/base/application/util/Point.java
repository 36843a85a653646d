// Stand-in for ULC's Point (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A location on the server; it crosses to the client as a java.awt.Point and back. */
public class Point implements Serializable, UISession.ClientValue
{
  private final int fX;
  private final int fY;

  public Point(int x, int y)
  {
    fX = x;
    fY = y;
  }

  public int getX()
  {
    return fX;
  }

  public int getY()
  {
    return fY;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.Point(fX, fY);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof Point && ((Point) other).fX == fX && ((Point) other).fY == fY;
  }

  @Override
  public int hashCode()
  {
    return fX * 31 + fY;
  }
}

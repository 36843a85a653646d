// Stand-in for ULC's Insets (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** Insets on the server; they reach the client as java.awt.Insets. */
public class Insets implements Serializable, UISession.ClientValue
{
  private final int fTop;
  private final int fLeft;
  private final int fBottom;
  private final int fRight;

  public Insets(int top, int left, int bottom, int right)
  {
    fTop = top;
    fLeft = left;
    fBottom = bottom;
    fRight = right;
  }

  public int getTop()
  {
    return fTop;
  }

  public int getLeft()
  {
    return fLeft;
  }

  public int getBottom()
  {
    return fBottom;
  }

  public int getRight()
  {
    return fRight;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.Insets(fTop, fLeft, fBottom, fRight);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof Insets && toClient().equals(((Insets) other).toClient());
  }

  @Override
  public int hashCode()
  {
    return toClient().hashCode();
  }
}

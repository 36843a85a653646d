// Stand-in for ULC's Font (not served by any registry): only what this project calls.
package com.ulcjava.base.application.util;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;
import java.util.Objects;

/** A font on the server; it reaches the client as a java.awt.Font. */
public class Font implements Serializable, UISession.ClientValue
{
  public static final int PLAIN = java.awt.Font.PLAIN;
  public static final int BOLD = java.awt.Font.BOLD;
  public static final int ITALIC = java.awt.Font.ITALIC;

  private final String fName;
  private final int fStyle;
  private final int fSize;

  public Font(String name, int style, int size)
  {
    fName = name;
    fStyle = style;
    fSize = size;
  }

  public String getName()
  {
    return fName;
  }

  public int getStyle()
  {
    return fStyle;
  }

  public int getSize()
  {
    return fSize;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.Font(fName, fStyle, fSize);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof Font && Objects.equals(((Font) other).fName, fName) && ((Font) other).fStyle == fStyle
        && ((Font) other).fSize == fSize;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(fName, fStyle, fSize);
  }
}

// Stand-in for ULC's GradientPaint (not served by any registry): only what this project calls.
package com.ulcjava.base.server;

import com.ulcjava.base.application.util.Color;

/** A two-colour gradient; it reaches the client as a java.awt.GradientPaint from (0, 0) to (0, 1). */
public class GradientPaint extends ComponentPaint
{
  public enum Orientation
  {
    VERTICAL
  }

  private final Color fColor1;
  private final Color fColor2;

  public GradientPaint(Color color1, Color color2, Orientation orientation)
  {
    fColor1 = color1;
    fColor2 = color2;
  }

  @Override
  public Object toClient()
  {
    return new java.awt.GradientPaint(0, 0, (java.awt.Color) fColor1.toClient(), 0, 1,
        (java.awt.Color) fColor2.toClient());
  }
}

/*
 * Tests and converts colour codes.
 */
package ch.veltavan.awtExt;

import java.awt.Color;

/**
 * Colour codes of the form #RRGGBB.
 */
public final class ColorUtil
{
  private ColorUtil()
  {
  }

  public static boolean isColorCode(String code)
  {
    return code != null && code.matches("#[0-9a-fA-F]{6}");
  }

  public static Color colorCodeToColor(String code)
  {
    // Drops the '#' and reads the six hex digits as RGB, giving an opaque colour; check the code
    // with isColorCode first.
    return new Color(Integer.parseInt(code.substring(1), 16));
  }
}

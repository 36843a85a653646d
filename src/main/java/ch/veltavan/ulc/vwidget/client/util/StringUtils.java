package ch.veltavan.ulc.vwidget.client.util;

import java.awt.FontMetrics;

import javax.swing.SwingUtilities;

/**
 * Common String operations
 */
public final class StringUtils
{
  public static final String ELLIPSIS = "..."; // Ellipsis used to indicate a portion of a String has been omitted
  public static final String SPACE_STRING = " ";
  public static final String EMPTY_STRING = "";
  private static final char TEMP_CHAR = 'a';

  private StringUtils()
  {
    // static utility class
  }

  /**
   * Returns either the passed in {@link String}, or if the {@link String}
   * is longer than maxWidth an abbreviation with an ellipsis appended.
   * <p>
   * Specifically:
   * <ul>
   * <li>If str is not longer than maxWidth chars return it.</li>
   * <li>Else abbreviate it to (substring(str, 0, maxWidth-3) + "...").</li>
   * <li>If maxWidth is less than 4, throws an IllegalArgumentException.</li>
   * </ul>
   * </p>
   *
   * @param str the {@link String} to check, may be null
   * @param maxWidth maximum width used for the abbreviation
   * @return abbreviated {@link String}, null if str is null
   * @throws IllegalArgumentException if the width is too small
   */
  public static String abbreviate(String str, int maxWidth)
  {
    // Offset 0 always takes the prefix branch, so a long string keeps its first maxWidth-3 chars
    // plus the ellipsis. For example, "abcdefghij" with maxWidth 5 gives "ab...", which is 5
    // chars.
    return abbreviate(str, 0, maxWidth);
  }

  /**
   * Returns either the passed in {@link String}, or if the {@link String}
   * is longer than maxWidth an abbreviation containing an ellipsis.
   * <p>
   * Specifically:
   * <ul>
   * <li>If str is not longer than maxWidth chars return it.</li>
   * <li>If the (adjusted) offset is at most 4, abbreviate it to (substring(str, 0, maxWidth-3) + "...").</li>
   * <li>Else the start of the {@link String} up to offset is replaced by "..." and the rest is abbreviated
   * to maxWidth-3 if necessary.</li>
   * <li>If maxWidth is less than 4, throws an IllegalArgumentException.</li>
   * <li>If an abbreviation in the middle is needed and maxWidth is less than 7, throws an IllegalArgumentException.</li>
   * </ul>
   * </p>
   *
   * @param str String to check, may be null
   * @param offset starting position in the {@link String} to attempt an abbreviation
   * @param maxWidth maximum width used for the abbreviation (>3)
   * @return abbreviated {@link String}, null if str is null
   * @throws IllegalArgumentException if the width is too small
   */
  public static String abbreviate(String str, int offset, int maxWidth)
  {
    if (str == null)
    {
      return null;
    }

    // This is checked before the length test, so a width below 4 throws even for a string that
    // would fit.
    if (maxWidth < 4)
    {
      throw new IllegalArgumentException("Minimum abbreviation width is 4");
    }

    if (str.length() <= maxWidth)
    {
      return str;
    }

    if (offset > str.length())
    {
      offset = str.length();
    }

    // protect for over abbreviation
    if ((str.length() - offset) < (maxWidth - 3))
    {
      // Moves the offset back so at least maxWidth-3 chars follow it. Example: length 20, offset
      // 18 and maxWidth 8 give offset 15.
      offset = str.length() - (maxWidth - 3);
    }

    // Offsets up to 4, negative ones included, hide too little of the start, so only the tail is
    // cut.
    if (offset <= 4)
    {
      return str.substring(0, maxWidth - 3) + ELLIPSIS;
    }

    if (maxWidth < 7)
    {
      throw new IllegalArgumentException("Minimum abbreviation width with offset is 7");
    }

    // Example: length 20, offset 10 and maxWidth 8 give "..." plus the 2 chars from index 10 plus
    // "...", because the recursive call sees 10 chars at width 5.
    if ((offset + (maxWidth - 3)) < str.length())
    {
      return ELLIPSIS + abbreviate(str.substring(offset), maxWidth - 3);
    }

    // Reached when the chars from the offset on fit in maxWidth-3, so the result is "..." plus the
    // last maxWidth-3 chars.
    return ELLIPSIS + str.substring(str.length() - (maxWidth - 3));
  }

  /**
   * Returns either the passed in {@link String}, or if the {@link String} is longer than the
   * number of characters fitting into pixel an abbreviation with ellipsis appended.
   * The character width is measured with the character 'a'.
   * @param fontMetrics the FontMetrics to use for calculating the String width in the view
   * @param str the {@link String} to check
   * @param pixel the maximum width of the {@link String}
   * @return abbreviated {@link String}
   */
  public static String abbreviateByPixel(FontMetrics fontMetrics, String str, int pixel)
  {
    String result = EMPTY_STRING;
    int charPixel = fontMetrics.charWidth(TEMP_CHAR);

    // The width of 'a' stands for every character, so wide glyphs can still overflow the pixel
    // width.
    int maxWidth = pixel / charPixel;
    try
    {
      result = abbreviate(str, maxWidth);
    }
    catch (IllegalArgumentException e)
    {
      // A width below 4 chars falls back to the smallest allowed abbreviation instead of throwing.
      result = abbreviate(str, 4);
    }
    return result;
  }

  /**
   * Returns the {@link String} abbreviated with ellipsis appended if it is longer than the pixel width.<br>
   * The {@link String} will be right filled with spaces until pixelWidth is reached.
   * @param str String to be abbreviated to pixelWidth
   * @param fontMetrics the FontMetrics to use for calculating the String width
   * @param pixelWidth the maximum pixel length of the {@link String}
   * @return the abbreviated {@link String} right padded to pixelWidth. 
   */
  public static String abbreviateAndRightPad(String str, FontMetrics fontMetrics, int pixelWidth)
  {
    String result = abbreviateByPixel(fontMetrics, str, pixelWidth);
    int titleWidth = SwingUtilities.computeStringWidth(fontMetrics, result);
    // Stops at the first width at or past pixelWidth, so the result can overshoot by up to one
    // space. Text that is already wider gets no padding.
    while (titleWidth < pixelWidth)
    {
      result += SPACE_STRING;
      titleWidth = SwingUtilities.computeStringWidth(fontMetrics, result);
    }
    return result;
  }

  /**
   * Returns the {@link String} abbreviated with ellipsis appended if it is longer than the pixel width.<br>
   * The {@link String} will be right filled with spaces until pixelWidth is reached.
   * @param str String to be abbreviated to pixelWidth
   * @param charWidth  a character's pixel width
   * @param pixelWidth the maximum pixel length of the {@link String}
   * @return the abbreviated {@link String} right padded to pixelWidth. 
   */
  public static String abbreviateAndRightPad(String str, int charWidth, int pixelWidth)
  {
    String result = EMPTY_STRING;

    int charMax = pixelWidth / charWidth;
    try
    {
      result = abbreviate(str, charMax);
    }
    catch (IllegalArgumentException e)
    {
      result = abbreviate(str, 4);
    }
    
    // Example: charWidth 7 and pixelWidth 100 give charMax 14. A short string is padded to 15
    // chars, which is 105 px.
    int stringWidth = result.length() * charWidth;
    while (stringWidth < pixelWidth)
    {
      result += SPACE_STRING;
      stringWidth = result.length() * charWidth;
    }
    return result;
  }
}

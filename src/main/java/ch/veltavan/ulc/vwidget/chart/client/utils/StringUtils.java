package ch.veltavan.ulc.vwidget.chart.client.utils;

import java.awt.FontMetrics;

import javax.swing.SwingUtilities;

/**
 * <p>
 * The StringUtils includes some convenient string utilities methods.
 * </p>
 */
public final class StringUtils
{
   /**
    * Appended to kept characters, so every abbreviation is three characters longer than the part
    * of the source it keeps.
    */
   public static final String ELLIPSIS = "...";
   public static final String SPACE_STRING = " ";
   public static final String EMPTY_STRING = "";
   private static final char TEMP_CHAR = 'a';

   /**
    * Static helpers only; no instances.
    */
   private StringUtils()
   {
   }

   /**
    * <p>Abbreviates a String using ellipses. This will turn
    * "Now is the time for all good men" into "Now is the time for..."</p>
    *
    * <p>Specifically,</p>
    * <p><code>abbreviate(null, *)      = null</code></p>
    * <p><code>abbreviate(&quot;abcdefg&quot;, 6) = &quot;abc...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefg&quot;, 7) = &quot;abcdefg&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefg&quot;, 8) = &quot;abcdefg&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefg&quot;, 4) = &quot;a...&quot;</code></p>
    * <p><code>abbrevaite(&quot;abcdefg&quot;, 3) = IllegalArgumentException</code></p>
    *
    * @param str the String to check, may be null
    * @param maxWidth maximum width used for the abbreviation
    * @return abbreviated String, <code>null</code> if null String input
    * @throws IllegalArgumentException if the width is too small
    */
   public static String abbreviate(String str, int maxWidth)
   {
      return abbreviate(str, 0, maxWidth);
   }

   /**
    * <p>Abbreviates a String using ellipses. This will turn
    * "Now is the time for all good men" into "...is the time for..."</p>
    *
    * <p>Works like <code>abbreviate(String, int)</code>, but allows you to specify
    * a "left edge" offset.  Note that this left edge is not necessarily going to
    * be the leftmost character in the result, or the first character following the
    * ellipses, but it will appear somewhere in the result.
    *
    * <p>Specifically:</p>
    * <p><code>abbreviate(null, *, *)              = null</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, -1, 10) = &quot;abcdefg...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 0,  10) = &quot;abcdefg...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 1,  10) = &quot;abcdefg...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 4,  10) = &quot;abcdefg...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 5,  10) = &quot;...fghi...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 6,  10) = &quot;...ghij...&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 8,  10) = &quot;...ijklmno&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 10, 10) = &quot;...ijklmno&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghijklmno&quot;, 12, 10) = &quot;...ijklmno&quot;</code></p>
    * <p><code>abbreviate(&quot;abcdefghij&quot;, 0, 3)        = IllegalArgumentException</code></p>
    * <p><code>abbreviate(&quot;abcdefghij&quot;, 5, 6)        = IllegalArgumentException</code></p>
    *
    * @param str the String to check, may be null
    * @param offset left edge of source String
    * @param maxWidth maximum width used for the abbreviation
    * @return abbreviated String, <code>null</code> if null String input
    * @throws IllegalArgumentException if the width is too small
    */
   public static String abbreviate(String str, int offset, int maxWidth)
   {
      int customOffset = offset;
      // A null string returns before the width check, so null never throws, whatever the width.
      if (str == null)
      {
         return null;
      }
      // This is checked before the length test, so even a string that already fits, such as ("ab",
      // 3), throws.
      if (maxWidth < 4)
      {
         throw new IllegalArgumentException("Minimum abbreviation width is 4");
      }
      if (str.length() <= maxWidth)
      {
         return str;
      }
      if (customOffset > str.length())
      {
         customOffset = str.length();
      }
      // Makes sure at least maxWidth - 3 characters remain after the offset by pulling the offset
      // back. For length 15 and maxWidth 10, an offset of 12 becomes 8.
      if ((str.length() - customOffset) < (maxWidth - 3))
      {
         customOffset = str.length() - (maxWidth - 3);
      }
      if (customOffset <= 4)
      {
         // Keeps maxWidth - 3 source characters plus the ellipsis, so the result is maxWidth
         // long: ("abcdefg", 6) gives "abc...". Offsets up to 4, and negative ones, end here.
         return str.substring(0, maxWidth - 3) + ELLIPSIS;
      }
      if (maxWidth < 7)
      {
         throw new IllegalArgumentException("Minimum abbreviation width with offset is 7");
      }
      if ((customOffset + (maxWidth - 3)) < str.length())
      {
         // Middle window. The recursive call keeps maxWidth - 6 characters from the offset, so
         // ("abcdefghijklmno", 5, 10) gives "..." + "fghi" + "...".
         return ELLIPSIS + abbreviate(str.substring(customOffset), (maxWidth - 3));
      }
      // Tail window. ("abcdefghijklmno", 8, 10) keeps the last 7 characters and gives
      // "...ijklmno".
      return ELLIPSIS + str.substring(str.length() - (maxWidth - 3));
   }

   /**
    * Abbreviates the string using the given width in pixels
    * 
    * @param fontMetrics The font metrics needs for the calculate pixels of the used font
    * @param str The string should be abbreviates using width in pixels
    * @param pixel The maximum width in pixel
    * @return The shorten string limited by the given width in pixel
    */
   public static String abbreviateByPixel(FontMetrics fontMetrics, String str, int pixel)
   {
      String result = EMPTY_STRING;
      // The width of 'a' stands in for every character, so wider glyphs can push the result past
      // the pixel limit.
      int charPixel = fontMetrics.charWidth(TEMP_CHAR);
      int maxWidth = pixel / charPixel;
      try
      {
         result = abbreviate(str, maxWidth);
      }
      catch (IllegalArgumentException e)
      {
         // Fewer than four characters fit, so the shortest allowed form ("a...") is used even
         // though it is wider than the space given.
         result = abbreviate(str, 4);
      }
      return result;
   }

   /**
    * Abbreviates the string so that it fit to the given tab width.
    * 
    * @param str The string should be abbreviates using width in pixels
    * @param fontMetrics of string
    * @param tabWidth the tab width in pixel
    * @return The string limited by the tab width
    */
   public static String abbreviateAndRightPad(String str, FontMetrics fontMetrics, int tabWidth)
   {
      String result = abbreviateByPixel(fontMetrics, str, tabWidth);
      int titleWidth = SwingUtilities.computeStringWidth(fontMetrics, result);
      // Adds spaces until the measured width reaches tabWidth. The last space can overshoot it.
      while (titleWidth < tabWidth)
      {
         result = result + SPACE_STRING;
         titleWidth = SwingUtilities.computeStringWidth(fontMetrics, result);
      }
      return result;
   }

   /**
    * Abbreviates the string so that it fit to the given tab width.
    * 
    * @param str The string should be abbreviates using width in pixels
    * @param charWidth the given char width in pixel of string
    * @param tabWidth the tab width in pixel
    * @return The string limited by the tab width
    */
   public static String abbreviateAndRightPad(String str, int charWidth, int tabWidth)
   {
      String result = EMPTY_STRING;
      // Assumes every character is exactly charWidth pixels. With tabWidth 100 and charWidth 7,
      // charMax is 14: the abbreviation has 14 characters (98 pixels) and one space pads it to 105.
      int charMax = tabWidth / charWidth;
      try
      {
         result = abbreviate(str, charMax);
      }
      catch (IllegalArgumentException e)
      {
         result = abbreviate(str, 4);
      }
      int stringWidth = result.length() * charWidth;
      while (stringWidth < tabWidth)
      {
         result = result + SPACE_STRING;
         stringWidth = result.length() * charWidth;
      }
      return result;
   }
   
}

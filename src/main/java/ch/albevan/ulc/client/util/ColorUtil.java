package ch.albevan.ulc.client.util;

import java.awt.Color;

/**
 * a collection of helpful color-routines
 * 
 */
public final class ColorUtil {

	private ColorUtil() {

	}

	/**
	 * Creates a brighter color out of a source
	 * 
	 * @param Color1
	 *            the source color (in)
	 * @return the new brighter color (out)
	 */
	public static Color brighter(Color Color1) {
		Color newColor = Color1;
		// The hue is kept from the source and only saturation and brightness come from
		// Color.brighter(), so any hue shift from its integer rounding does not reach the result.
		// The result is always opaque, because getHSBColor ignores the source alpha.
		float[] ColorValue1 = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
		newColor = newColor.brighter();
		float[] ColorValue2 = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
		return Color.getHSBColor(ColorValue1[0], ColorValue2[1], ColorValue2[2]);
	}

	/**
	 * Creates a darker color out of a source (it's the opposite of {@see brighter})
	 * 
	 * @param Color1
	 *            the source color
	 * @return the new darker color
	 */
	public static Color darker(Color Color1) {
		Color newColor = Color1;
		// The hue is kept from the source and only saturation and brightness come from
		// Color.darker(). The result is always opaque.
		float[] ColorValue1 = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
		newColor = newColor.darker();
		float[] ColorValue2 = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
		return Color.getHSBColor(ColorValue1[0], ColorValue2[1], ColorValue2[2]);
	}

	/**
	 * gets the brightness of a color (0 is dark, +1 ist bright, ~0,5 is grey)
	 * 
	 * @param Color1
	 *            the source color
	 * @return the value in percent to 1
	 */
	public static float getEffBrightness(Color Color1) {
		float[] hsb = Color.RGBtoHSB(Color1.getRed(), Color1.getGreen(), Color1.getBlue(), null);
		// Saturation lowers the value and brightness raises it. For example, white (s=0, b=1)
		// gives 1.0, pure red (s=1, b=1) gives 0.5, and grey 128 (s=0, b≈0.5) gives about 0.75.
		return (1 - hsb[1] + hsb[2]) / 2;
	}

	/**
	 * gets the middle color out to two colors
	 * 
	 * @param Color1
	 *            color 1
	 * @param Color2
	 *            color 2
	 * @return the new colro >in the middle<
	 */
	public static Color getMiddleColor(Color Color1, Color Color2) {
		// Integer division truncates, so 255 and 0 give 127. Alpha is not averaged and the result
		// is opaque.
		return new Color((Color1.getRed() + Color2.getRed()) / 2, (Color1.getGreen() + Color2.getGreen()) / 2, (Color1
				.getBlue() + Color2.getBlue()) / 2);
	}

	/**
	 * make an hex-string out of a color-object
	 * 
	 * @param c
	 *            the color (in)
	 * @return the hex-string in the form RRGGBB (out)
	 */
	public static String getHexStringByColor(Color c) {
		if (c == null)
			return null;
		String result = null;
		// The mask drops the alpha byte. Padding keeps six digits, so pure blue gives "ff", which
		// becomes "0000ff". The hex digits are lowercase.
		result = Integer.toHexString(c.getRGB() & 0xFFFFFF);
		while (result.length() < 6)
			result = "0" + result;
		return result;
	}
}

/*
 * Default background colors that the advisor uses for erroneous and mandatory fields when the
 * configuration sets none.
 */
package ch.veltavan.ivy.ulc.server.validation;

import com.ulcjava.base.application.util.Color;

public interface ValidationConstants
{
	public static final Color ERROR_BACKGROUND = new Color(255, 215, 215);
	public static final Color MANDATORY_BACKGROUND = new Color(235, 235, 255);

}

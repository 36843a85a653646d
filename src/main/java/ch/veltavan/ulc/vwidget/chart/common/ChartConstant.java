/*
 * Holds fixed lists of the strings the chart setters accept for legend position, bar orientation
 * and category label angle; the class cannot be instantiated.
 */
package ch.veltavan.ulc.vwidget.chart.common;

import java.util.Arrays;
import java.util.List;

/**
 * The values the chart setters accept.
 */
public final class ChartConstant {

	public static final List<String> CHART_LEGEND_POSITION_LIST = Arrays.asList("BOTTOM", "LEFT", "RIGHT", "TOP");
	public static final List<String> BAR_CHART_ORIENTATION_LIST = Arrays.asList("BOTTOM", "LEFT", "RIGHT", "TOP");
	public static final List<String> BAR_CHART_CATEGORY_LABEL_LIST = Arrays.asList("HORIZONTAL", "VERTICAL_UP",
			"VERTICAL_DOWN", "DIAGONAL_UP", "DIAGONAL_DOWN");

	private ChartConstant() {
	}
}

/*
 * Default values for the chart widget are held here as public constants: fonts, colors, strings,
 * flags and numbers for titles, legend, no-data message, bars and pie labels. The class is final
 * and has only a private constructor, so it is never instantiated and only its static fields are
 * read. The Font and Color constants are single shared instances.
 */
package ch.veltavan.ulc.vwidget.chart.server.common;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.Insets;

/**
 * This class handles the initial and default value used in the Chart widget
 */
public final class ChartDefaultValue {
	/**
	 * Every Font constant below uses this family name. Changing it changes the title, subtitle,
	 * no-data, legend, bar item label and paging title fonts together.
	 */
	private static final String SANS_SERIF = "SansSerif";
	
	public static final boolean DIMENSION = false;
	public static final String TITLE = "title";
	
	/**
	 * The private constructor blocks instantiation, because the class only carries constants.
	 */
	private ChartDefaultValue(){}
	
	public static final Color TITLE_FOREGROUND  = Color.black;
	public static final Color SUBTITLE_FOREGROUND = Color.black;
	/**
	 * The last argument is the point size.
	 */
	public static final Font TITLE_FONT = new Font(SANS_SERIF, Font.PLAIN, 18);
	public static final Font SUBTITLE_FONT = new Font(SANS_SERIF, Font.PLAIN, 18);
	public static final String LEGEND_POSITION = "BOTTOM";
	public static final String NO_DATA_MESSAGE = "No Data Available";
	public static final Color NO_DATA_MESSAGE_FOREGROUND = Color.red;
	public static final Font NO_DATA_MESSAGE_FONT = new Font(SANS_SERIF, Font.PLAIN, 18);
	public static final String TITLE_ALIGN = "titleLeftAlign";
	public static final boolean SHADOW_VISIBILITY = false;
	public static final boolean LEGEND_VISIBILITY = true;
	/**
	 * Zero on all four sides, so by default no space is added around the chart.
	 */
	public static final Insets INSETS = new Insets(0 , 0, 0, 0);
	public static final Color FOREGROUND = Color.black;
	
	public static final Font LEGEND_FONT = new Font(SANS_SERIF, Font.PLAIN, 12);
	public static final Color LEGEND_FOREGROUND = Color.black;
	
	public static final boolean TRANSPARENCY = false;
	public static final boolean CHART_TRANSPARENCY = false;
	public static final boolean PLOT_TRANSPARENCY = false;
	public static final boolean LEGEND_TRANSPARENCY = false;
	public static final String BAR_CATEGORY_LABEL_ORIENTATION = "HORIZONTAL";
	public static final String BAR_ORIENTATION = "BOTTOM";
	
	/**
	 * Page size used together with BAR_USE_PAGING: with paging on, this many items make up one
	 * page.
	 */
	public static final int BAR_NUMBER_ITEMS_PER_PAGE = 10;
	public static final boolean BAR_USE_PAGING = true;
	
	public static final boolean BAR_ITEM_LABEL_VISIBILITY = true;
	public static final boolean BAR_ITEM_LABEL_OUTSIDE = true;
	public static final Font BAR_ITEM_LABEL_FONT = new Font(SANS_SERIF, Font.PLAIN, 10);
	public static final Color BAR_ITEM_LABEL_FOREGROUND = Color.black;
	
	public static final String BAR_DOMAIN_AXIS_TITLE = "domain";
	public static final String BAR_RANGE_AXIS_TITLE = "range";
	public static final Color BAR_WALL_COLOR = Color.white;
	
	public static final Color BAR_PAGING_TITLE_FOREGROUND = Color.black;
	public static final Font BAR_PAGING_TITLE_FONT = new Font(SANS_SERIF, Font.PLAIN, 12);
	public static final boolean BAR_PAGING_SCALE_ENABLED = false;
	public static final boolean BAR_RANGE_AXIS_AS_INTEGER = false;
	/**
	 * The numbered placeholders {0}, {1} and {2} are filled by position. The pie formats below use
	 * the same scheme, and PIE_LABEL_FORMAT shows only {1}.
	 */
	public static final String BAR_TOOLTIP_FORMAT = "({0}, {1}) : {2}";
	
	public static final boolean PIE_EMPTY_SLICE_VISIBLE = true;
	public static final String PIE_LABEL_FORMAT = "{1}";
	public static final String PIE_TOOLTIP_FORMAT = "{0}: {1}, {2}";
	public static final Color PIE_LABEL_FOREGROUND = Color.black;
	public static final Color PIE_LABEL_BACKGROUND = Color.white;
	public static final boolean PIE_LABEL_BACKGROUND_TRANSPARENT = false;
}

package ch.veltavan.ulc.vwidget.chart.server;

import ch.veltavan.ulc.vwidget.chart.common.ChartConstant;
import ch.veltavan.ulc.vwidget.chart.server.common.ChartDefaultValue;
import ch.veltavan.ulc.vwidget.chart.server.common.VEProperty;
import ch.veltavan.ulc.vwidget.chart.server.event.ChartMouseEvent;
import ch.veltavan.ulc.vwidget.chart.server.event.IChartMouseListener;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.server.ComponentPaint;
import com.ulcjava.base.server.GradientPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class representing the UI of this abstract chart class
 */
public abstract class ULCVChart<EV extends ChartMouseEvent<?>> extends ULCComponent {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field mirrors state already sent to the client, so the getters can answer without a
	 * round trip. Setters ignore null and leave the field unchanged.
	 */
	private boolean fIs3DChart = false;
	private String fTitle = "title";
	private Color fTitleForeground = ChartDefaultValue.TITLE_FOREGROUND;
	private Color fSubtitleForeground = ChartDefaultValue.SUBTITLE_FOREGROUND;
	private Font fTitleFont = ChartDefaultValue.TITLE_FONT;
	private Font fSubtitleFont = ChartDefaultValue.SUBTITLE_FONT;
	private List<String> fSubtitles = new ArrayList<String>();
	private boolean fLegendVisible = true;
	private String fLegendPosition = "BOTTOM";
	private String fNoDataMessage = "No Data Available";
	private Color fNoDataMessageForeground = ChartDefaultValue.NO_DATA_MESSAGE_FOREGROUND;
	private Font fNoDataMessageFont = ChartDefaultValue.NO_DATA_MESSAGE_FONT;
	private boolean fTransparency = false;
	private boolean fChartTransparency = false;
	private boolean fPlotTransparency = false;
	private boolean fLegendTransparency = false;
	private String fTitleAlignment = "titleLeftAlign";
	private String fSubtitleAlignment = "titleLeftAlign";
	private boolean fShadowVisible = false;
	private Insets fInsets = ChartDefaultValue.INSETS;
	private Color fForeground = ChartDefaultValue.FOREGROUND;
	private Color fLegendForeground = ChartDefaultValue.LEGEND_FOREGROUND;
	private Font fLegendFont = ChartDefaultValue.LEGEND_FONT;
	
	/**
	 * Constructor
	 * @param is3DChart it determines the dimension of this chart; If it is set to be true, this chart would turn to be a 3D chart
	 */
	public ULCVChart(boolean is3DChart) {
		// This constructor does not upload the proxy. A concrete subclass must call upload() after
		// its own fields are initialized.
		fIs3DChart = is3DChart;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		
		// The whole configuration goes to the client as one map in a single constructor argument.
		// Subclasses add their own keys by overriding createConfigMap.
		createStateUI(new Object[] { createConfigMap() });
	}
	
	/**
	 * @return all the configurable information of this chart
	 */
	protected Map<String, Object> createConfigMap() {
		// Keys here must match the names the client reads. A subclass calls super first and then
		// adds its own entries to the returned map.
		Map<String, Object> configs = new HashMap<String, Object>();
		configs.put("CHART_DIMENSION", fIs3DChart);
		configs.put("TITLE", fTitle);
		configs.put("NO_DATA_MESSAGE", fNoDataMessage);
		configs.put("NO_DATA_MESSAGE_FONT", fNoDataMessageFont);
		configs.put("NO_DATA_MESSAGE_COLOR", fNoDataMessageForeground);
		configs.put("TITLE_ALIGNMENT", fTitleAlignment);
		configs.put("TITLE_FONT", fTitleFont);
		configs.put("TITLE_FOREGROUND", fTitleForeground);
		configs.put("SUBTITLE_ALIGNMENT", fSubtitleAlignment);
		configs.put("SUBTITLE_FONT", fSubtitleFont);
		configs.put("SUBTITLE_FOREGROUND", fSubtitleForeground);
		configs.put("SHADOW_VISIBILITY", fShadowVisible);
		configs.put("INSETS", fInsets);
		configs.put("FOREGROUND", fForeground);
		configs.put("LEGEND_VISIBILITY", fLegendVisible);
		configs.put("LEGEND_FOREGROUND", fLegendForeground);
		configs.put("LEGEND_FONT", fLegendFont);
		return configs;
	}

	/**
	 * @return the string titled on this chart
	 */
	public String getTitle() {
		return fTitle;
	}

	/**
	 * Sets the title shown on the top of this chart.
	 * @param title the char sequence displayed on the top of this chart
	 */
	@VEProperty
	public void setTitle(String title) {
		if (title != null) {
			// The three-argument setStateUI returns the value to store, so the field and the
			// client stay in step.
			fTitle = setStateUI("title", fTitle, title);
		}
	}

	/**
	 * Sets the ForegroundPaint of this chart title.
	 * @param color the color of the title ForegroundPaint
	 */
	@VEProperty
	public void setTitleForeground(Color color) {
		if (color != null) {
			fTitleForeground = color;
			setStateUI("titleForeground", color);
		}
	}

	/**
	 * @return the ForegroundPaint of this chart title
	 */
	public Color getTitleForeground() {
		return fTitleForeground;
	}

	/**
	 * Sets the font of this chart title.
	 * @param font the font of the chart title 
	 * @see com.ulcjava.base.application.util.Font
	 */
	@VEProperty
	public void setTitleFont(Font font) {
		if (font != null) {
			fTitleFont = font;
			setStateUI("titleFont", font);
		}
	}

	/**
	 * @return the title Font of this chart
	 */
	public Font getTitleFont() {
		return fTitleFont;
	}

	/**
	 * Adds a subtitle under the title of the chart. 
	 * If a subtitle already exist, this method would do nothing
	 * @param subtitle to be added
	 * @see #setSubtitleForeground(Color)
	 * @see #setSubtitleFont(Font)
	 */
	public void addSubtitle(String subtitle) {
		// Null and duplicate subtitles are ignored, so the client receives each subtitle at most
		// once.
		if (subtitle != null && !fSubtitles.contains(subtitle)) {
			fSubtitles.add(subtitle);
			invokeUI("addSubtitle", new Object[] { subtitle });
		}
	}
	
	/**
	 * Removes a subtitle
	 * @param subtitle to be removed
	 */
	public void removeSubtitle(String subtitle) {
		if (subtitle != null) {
			// The client is told to remove the subtitle even when it is not in the local list.
			invokeUI("removeSubtitle", new Object[] { subtitle });
			fSubtitles.remove(subtitle);
		}
	}

	/**
	 * Sets the foregroundPaint of the subtitle
	 * @param color of the ForegroundPaint of the subtitle
	 */
	@VEProperty
	public void setSubtitleForeground(Color color) {
		if (color != null) {
			fSubtitleForeground = color;
			setStateUI("subtitleForeground", color);
		}
	}

	/**
	 * @return the foreground Paint of this chart subtitle
	 */
	public Color getSubtitleForeground() {
		return fSubtitleForeground;
	}

	/**
	 * Sets the font of the subtitle
	 * @param font of the subtitle
	 */
	@VEProperty
	public void setSubtitleFont(Font font) {
		if (font != null) {
			fSubtitleFont = font;
			setStateUI("subtitleFont", font);
		}
	}

	/**
	 * @return the subtitle Font of this chart
	 */
	public Font getSubtitleFont() {
		return fSubtitleFont;
	}

	/**
	 * Sets the horizontal alignment of the subtitle banner
	 * @param subtitleAlignment <ul> 
	 * 							<li>Using titleLeftAlign to align the subtitles left</li> 
	 * 							<li>Using titleCenterAlign to align the subtitles center</li>
	 * 							<li>Using titleRightAlign to align the subtitles right</li>
	 * 							</ul> 
	 */
	@VEProperty
	public void setSubtitleAlignment(String subtitleAlignment) {
		if (subtitleAlignment != null) {
			fSubtitleAlignment = setStateUI("subtitleAlignment", fSubtitleAlignment, subtitleAlignment);
		}
	}

	/**
	 * @return the alignment of the subtitle
	 */
	public String getSubtitleAlignment() {
		return fSubtitleAlignment;
	}

	/**
	 * Sets the horizontal alignment of the title banner
	 * @param titleAlignment <ul> 
	 * 							<li>Using titleLeftAlign to align the title left</li> 
	 * 							<li>Using titleCenterAlign to align the title center</li>
	 * 							<li>Using titleRightAlign to align the title right</li>
	 * 							</ul> 
	 */
	@VEProperty
	public void setTitleAlignment(String titleAlignment) {
		if (titleAlignment != null) {
			fTitleAlignment = setStateUI("titleAlignment", fTitleAlignment, titleAlignment);
		}
	}

	/**
	 * @return the alignment of the title
	 */
	public String getTitleAlignment() {
		return fTitleAlignment;
	}

	
	/**
	 * @see com.ulcjava.base.application.ULCComponent#typeString()
	 * @return client UI object type
	 */
	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.chart.client.UIVChart";
	}

	/**
	 * Sets the color of the legend background in monochrome.
	 *
	 * @param color of the legend background
	 * @see #setLegendVisible(boolean)
	 */
	@VEProperty
	public void setLegendBackground(Color color) {
		if (color != null) {
			// Two stops at 0 and 1 with the same color give a solid fill through the gradient
			// path.
			setLegendBackgroundPaint(new float[] {0.0f, 1.0f},
					new Color[] { color, color });
			
		}
	}
	
	/**
	 * <p>
	 * Sets the fractions and the legend background color in gradient way, the color for the area in each section is determined by its proportion against the whole legend bank.
	 * </p>
	 * @param fractions array for the proportion of each section
	 * @param colors array for the color of each section
	 * @see #setLegendVisible(boolean)
	 */
	public void setLegendBackgroundPaint(float[] fractions, Color[] colors) {
		// The arrays are passed through unchecked and are not kept on the server, so there is no
		// matching getter.
		if (fractions != null && colors != null) {
			// Fractions and colors travel together as one composite property, so the client never
			// sees one without the other.
			setCompositeStateUI("legendBackgroundPaint", new Object[] { fractions, colors });
		}
	}

	/**
	 * Sets the color of legend text in monochrome.
	 * @param color of legend text
	 * @see #setLegendVisible(boolean)
	 */
	@VEProperty
	public void setLegendForeground(Color color) {
		if (color != null) {
			fLegendForeground = color;
			setStateUI("legendForeground", color);
		}
	}

	/**
	 * @return the legend text Paint of this chart
	 */
	public Color getLegendForeground() {
		return fLegendForeground;
	}

	/**
	 * Sets the font of the legend text.
	 * @param font font of the legend text
	 * @see #setLegendVisible(boolean)
	 */
	@VEProperty
	public void setLegendFont(Font font) {
		if (font != null) {
			fLegendFont = font;
			setStateUI("legendFont", fLegendFont);
		}	
	}
	
	/**
	 * @return the font of the legend text
	 */ 
	public Font getLegendFont() {
		return fLegendFont;
	}

	/**
	 * @return legend position of this chart
	 */
	public String getLegendPosition() {
		return fLegendPosition;
	}
	
	/**
	 * Sets the position of the legend.
	 * The default value is <i>BOTTOM</i>
	 * @param anchor position of the legend, which can be left, right, top, or bottom(as default).
	 * @see #setLegendVisible(boolean)
	 */
	@VEProperty
	public void setLegendPosition(String anchor) {
		// Null or any value not in the constant list throws instead of being ignored, unlike the
		// other setters.
		if (ChartConstant.CHART_LEGEND_POSITION_LIST.contains(anchor)) {
			fLegendPosition = setStateUI("legendPosition", fLegendPosition, anchor);
		} else {
			throw new IllegalArgumentException("The input position value has not been defined in ch.veltavan.ivy.ulc.server.widgets.chart.RectangleEdge");
		}
	}
	
	/**
	 * Sets the foregroundPaint of the chart in monochrome.
	 * @param color of the chart foreground
	 * @see #setLegendForeground(Color)
	 */
	@VEProperty
	public void setForeground(Color color) {
		if (color != null) {
			fForeground = color;
			setStateUI("chartForeground", fForeground);
		}
	}
	
	/**
	 * @return the foreground of this chart
	 */
	public Color getForeground() {
		return fForeground;
	}
	
	/**
	 * Sets the background paint of this chart
	 * @param bgPaint the background paint of this chart
	 */
	@VEProperty
	public void setBackgroundPaint(ComponentPaint bgPaint) {
		if (bgPaint != null) {
			// This shares the "backgroundPaint" property with setBackground(Color). Whichever call
			// comes last wins, and neither value is kept on the server.
			setStateUI("backgroundPaint", bgPaint);
		}
	}
	
	/**
	 * Sets the insets of this chart
	 * @param insets the insets of this chart
	 */
	@VEProperty
	public void setInsets(Insets insets) {
		if (insets != null) {
			fInsets = insets;
			setStateUI("chartInsets", fInsets);
		}
	}
	/**
	 * @return the insets of this chart
	 * @see Insets
	 */
	public Insets getInsets() {
		return fInsets;
	}
	
	
	/**
	 * Sets the background color for the whole chart
	 * @param color the background color for the whole chart
	 */
	public void setBackground(Color color) {
		if (color != null) {
			// This writes the same client property as setBackgroundPaint. A color replaces any
			// earlier paint.
			setStateUI("backgroundPaint", color);
		}
	}
	
	/**
	 * @return chart dimension. If it returns true, it means this chart is a 3D chart; otherwise it is a 2D chart
	 */
	public boolean is3DChart() {
		return fIs3DChart;
	}
	
	/**
	 * @return the legend visibility. If it returns true, it means this chart has a legend; otherwise, it doesn't
	 */
	public boolean isLegendVisible() {
		return fLegendVisible;
	}
	
	/**
	 * <p>
	 * Sets the visibility of the legend. <br/>
	 * The legend is visible by default.
	 * </p>
	 * @param visible If it is true, the chart would display the legend; otherwise not
	 */
	@VEProperty
	public void setLegendVisible(boolean visible) {
		fLegendVisible = setStateUI("legendVisible", fLegendVisible, visible);
	}
	
	/**
	 * @param shadowVisible if it is true, the chart has a shadow; otherwise, not
	 */
	@VEProperty
	public void setShadowVisible(boolean shadowVisible) {
		fShadowVisible = setStateUI("shadowVisible", fShadowVisible, shadowVisible);
	}

	/**
	 * Determines whether the chart has shadow or not.
	 * @return a value determines if the chart has shadow. If it return true, that means the chart has shadow; otherwise, not.
	 */
	public boolean isShadowVisible() {
		return fShadowVisible;
	}
	
	/**
	 * Sets the plot single color.
	 *
	 * @param color the color for the plot
	 */
	@VEProperty
	public void setPlotBackground(Color color) {
		if(color != null) {
			// Equal start and end colors make the vertical gradient a solid fill.
			setPlotBackgroundPaint(new GradientPaint(color, color, GradientPaint.Orientation.VERTICAL));
		}
	}
	
	/**
	 * Sets the plot paint
	 * @param bgPaint the plot paint
	 */
	@VEProperty
	public void setPlotBackgroundPaint(ComponentPaint bgPaint) {
		if (bgPaint != null) {
			setStateUI("plotBackgroundPaint", bgPaint);
		}
	}
	
	/**
	 * Sets the message string displayed if for some reason a chart cannot be displayed
	 * @param message to be displayed if a chart cannot be displayed
	 */
	@VEProperty
	public void setNoDataMessage(String message) {
		if (message != null) {
			fNoDataMessage = setStateUI("noDataMessage", fNoDataMessage, message);
		}
	}
	
	/**
	 * @return the message to be displayed if a chart cannot be displayed
	 */
	public String getNoDataMessage() {
		return fNoDataMessage;
	}
	
	/**
	 * Sets the font of the no-data message.
	 * @param font of the no-data message
	 * @see com.ulcjava.base.application.util.Font
	 */
	@VEProperty
	public void setNoDataMessageFont(Font font) {
		if (font != null) {
			fNoDataMessageFont = font;
			setStateUI("noDataMessageFont", font);
		}
	}
	
	/**
	 * @return no data message Font 
	 */
	public Font getNoDataMessageFont() {
		return fNoDataMessageFont;
	}
	
	/**
	 * Sets the foreground color of the NoDataMessage
	 * @param color foreground color of the NoDataMessage
	 */
	@VEProperty
	public void setNoDataMessageForeground(Color color) {
		if (color != null) {
			fNoDataMessageForeground = color;
			setStateUI("noDataMessageForeground", color);
		}
	}

	/**
	 * @return foreground color of the NoDataMessage
	 */
	public Color getNoDataMessageForeground() {
		return fNoDataMessageForeground;
	}
	
	/**
	 * Sets the chart background to be transparent<br/>
	 * The chart background is not transparent by default
	 * @param isChartBackgroundTransparent If it is true, the chart background will be transparent; otherwise it will not be transparent
	 * @see #setTransparency(boolean)
	 * @see #isChartTransparent()
	 */
	@VEProperty
	public void setChartBackgroundTransparency(boolean isChartBackgroundTransparent) {
		// While the whole chart is transparent, this call is ignored and the flag stays false.
		if (!fTransparency) {
			fChartTransparency = setStateUI("chartBackgroundTransparency", fChartTransparency, isChartBackgroundTransparent); 
		}
	}
	
	/**
	 * Sets the plot background to be transparent<br/>
	 * The plot background is not transparent by default
	 * @param isPlotBackgroundTransparent If it is true, the plot background will be transparent; otherwise it will not be transparent
	 * @see #setTransparency(boolean)
	 * @see #isPlotTransparent()
	 */
	@VEProperty
	public void setPlotBackgroundTransparency(boolean isPlotBackgroundTransparent) {
		// Ignored while whole-chart transparency is on. See setTransparency.
		if (!fTransparency) {
			fPlotTransparency = setStateUI("plotBackgroundTransparency", fPlotTransparency, isPlotBackgroundTransparent);
		}
	}
	
	/**
	 * Sets the legend background to be transparent<br/>
	 * The legend background is not transparent by default
	 * @param isLegendBackgroundTransparent If it is true, the legend background will be transparent; otherwise it won't be transparent.
	 * @see #setTransparency(boolean)
	 * @see #isLegendTransparent()
	 */
	@VEProperty
	public void setLegendBackgroundTransparency(boolean isLegendBackgroundTransparent) {
		// Ignored while whole-chart transparency is on. See setTransparency.
		if (!fTransparency) {
			fLegendTransparency = setStateUI("legendBackgroundTransparency", fLegendTransparency, isLegendBackgroundTransparent);
		}
	}
	
	/**
	 * <p>
	 *	Sets the whole chart background to be transparent<br/>
	 * 	The whole chart background is not set be transparent by default<br/>
	 * 	It is impossible for the client to set a particular component of this chart to be transparent when whole chart is transparent.
	 * </p>
	 * <p>
	 *	Once the chart is set to be Transparent, these background won't be transparent anymore.<br/>
	 * 	They need to be set every time if the chart switch back from transparent to non-transparent<br/>
	 * </p>
	 * @param isTransparent if it is true, then this chart will be transparent; otherwise it will not be transparent
	 * @see #setChartBackgroundTransparency(boolean)
	 * @see #setPlotBackgroundTransparency(boolean)
	 * @see #setLegendBackgroundTransparency(boolean)
	 */
	@VEProperty
	public void setTransparency(boolean isTransparent) {
		fTransparency = isTransparent;
		// Turning transparency on clears all three part flags on the server. Turning it off does
		// not restore them, so each must be set again.
		if (fTransparency == true) {
			fChartTransparency = false;
			fPlotTransparency = false;
			fLegendTransparency = false;
		}
		// Only the "transparency" property is sent here. The cleared part flags are not sent to
		// the client separately.
		setStateUI("transparency", fTransparency);
	}
	
	/**
	 * @return a value determine whether this chart is transparent
	 */
	public boolean isTransparent() {
		return fTransparency;
	}
	
	/**
	 * @return a value determine whether the chart background is transparent
	 */
	public boolean isChartTransparent() {
		return fChartTransparency;
	}
	
	/**
	 * @return a value determine whether the plot background is transparent
	 */
	public boolean isPlotTransparent() {
		return fPlotTransparency;
	}
	
	/**
	 * @return a value determine whether the legend background is transparent
	 */
	public boolean isLegendTransparent() {
		return fLegendTransparency;
	}
	
	/**
	 * Builds the typed event from the property map the client sends with a mouse event.
	 */
	protected abstract EV createMouseEventEvent(Map<String, Object> eventProperties);

	/**
	 * Adds a IChartMouseListener to this chart
	 * @param listener to be added
	 */
	public void addMouseListener(IChartMouseListener<EV> listener) {
		// The "mouseEvent" category name must match the MouseEvent part of the dispatcher method
		// names below.
		addListener("mouseEvent", listener);
	}
	
	/**
	 * Removes a IChartMouseListener from this chart
	 * @param listener to be removed
	 */	
	public void removeMouseListener(IChartMouseListener<EV> listener) {
		removeListener("mouseEvent", listener);
	}
	
	protected String getPropertyPrefix() {	
		return null;
	}
	
	@Override
	protected ULCProxy.ULCProxyDispatcher createDispatcher() {
		// The dispatcher supplies the listener class and event factory for the "mouseEvent"
		// category.
		return new ULCVAbstractDispatcher();
	}
	
	protected class ULCVAbstractDispatcher extends ULCComponentDispatcher {
		
		private static final long serialVersionUID = -4150430123754039243L;
	
		protected ULCVAbstractDispatcher() {
			super(ULCVChart.this);
		}
		
		/**
		 * The method names getMouseEventListenerClass, createMouseEventEvent and
		 * processMouseEventEvent are matched by name to the "mouseEvent" category, so renaming any
		 * of them breaks dispatch.
		 */
		public final Class<?> getMouseEventListenerClass() {
			return IChartMouseListener.class;
		}
		
		public final ChartMouseEvent<?> createMouseEventEvent(Map<String, Object> eventProperties) {
			// This delegates to the chart so each subclass creates its own event type.
			return ULCVChart.this.createMouseEventEvent(eventProperties);
		}
		
		public final void processMouseEventEvent(String eventCategory, String listenerMethodName, ChartMouseEvent<?> event) {
			ULCVChart.this.dispatchEvent(eventCategory, listenerMethodName, event);
		}
	}
}

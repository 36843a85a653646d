package ch.veltavan.ulc.vwidget.chart.server.event;

import java.util.EventListener;

/**
 * Mouse event listener for the new ULCVChart components
 * 
 * The actual mouse event context can be made accessible using 2 ways : 
 * - When retrieving the event entity 
 * - From the event properties map
 * 
 * @param <Event> the subtype of the related event. BarMouseEvents are for bar charts and PieMouseEvents for pie plots.
 * @see BarMouseEvent
 * @see PieMouseEvent
 *
 */
public interface IChartMouseListener <Event extends ChartMouseEvent<?>> extends EventListener {
	/**
	 * Handles mouse events fired when the end-user clicks on the chart
	 * 
	 * @param mouseEvent the mouse click event. 
	 */
	public void mouseClicked(Event mouseEvent);
	
}

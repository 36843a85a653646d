package ch.veltavan.ulc.vwidget.chart.server.event;

import ch.veltavan.ulc.vwidget.chart.server.ULCVPieChart;
import ch.veltavan.ulc.vwidget.chart.server.model.PieSlice;

import java.util.Map;

/**
 * The mouse event fired when the end-user clicks on a section of the pie chart
 *  
 * The actual mouse event context can be made accessible using 2 ways : 
 * - When retrieving the event entity 
 * - From the event properties map
 *
 */
public class PieMouseEvent extends ChartMouseEvent<PieEventEntity> {

	/**
	 * Creates a pie mouse event
	 * @param source the vPieChart
	 * @param eventProperties the mouse properties map
	 */
	public PieMouseEvent(Object source, Map<String, Object> eventProperties) {
		super(source, eventProperties);
	}
	
	/**
	 * Returns the mouse event entity object (PieEventEntity)
	 * the PieEventEntity encapsulates the specific metadata and provide access to those metadata 
	 * use the {@link ChartMouseEvent#getEntityInfo()} to access the raw entity metadata
	 */
	@Override
	public PieEventEntity getEventEntity() {
		// Throws NullPointerException when the event carries no entity info.
		Map<String, Object> entityInfo = getEntityInfo();
		// The slice is looked up by label, not by index, so labels must be unique for the lookup
		// to find the clicked slice.
		String label = (String) entityInfo.get("sectionLabel");
        // Passed on as reported; null when the "sectionIndex" entry is missing.
        Integer index = (Integer) entityInfo.get("sectionIndex");
        
        PieSlice pieSlice = ((ULCVPieChart) source).getPieSlice(label);
        return new PieEventEntity(pieSlice, index);
	}

}

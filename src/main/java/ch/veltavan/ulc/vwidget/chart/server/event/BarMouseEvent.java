package ch.veltavan.ulc.vwidget.chart.server.event;

import ch.veltavan.ulc.vwidget.chart.server.ULCVBarChart;
import ch.veltavan.ulc.vwidget.chart.server.model.DataSeries;

import com.ulcjava.base.server.chart.entity.CategoryItemEntity;

import java.util.Map;

/**
 * The mouse event fired when the end-user clicks on a bar of the chart
 *  
 * The actual mouse event context can be made accessible using 2 ways : 
 * - When retrieving the event entity 
 * - From the event properties map
 *
 */
public class BarMouseEvent extends ChartMouseEvent<BarEventEntity>{

	/**
	 * Creates a bar mouse event
	 * @param source the vBarChart 
	 * @param eventProperties the mouse properties map
	 */
	public BarMouseEvent(Object source, Map<String, Object> eventProperties) {
		super(source, eventProperties);
	}

	/**
	 * Returns the mouse event entity object (BarEventEntity)
	 * the BarEventEntity encapsulates the specific metadata and provide access to those metadata 
	 * use the {@link ChartMouseEvent#getEntityInfo()} to access the raw entity metadata
	 */
	@Override
	public BarEventEntity getEventEntity() {
		Map<String, Object> entityInfo = getEntityInfo();
		// Null when the entity info has no "columnValue" entry.
		Number value = (Number) entityInfo.get("columnValue");
		// Expected as an int array {seriesIndex, valueIndex}; any other shape leaves both indices
		// at -1.
		Object indexObj = entityInfo.get("columnIndex");
		int dataSeriesIndex = -1;
		int valueIndex =-1;
		// The cast requires a primitive int array; an Integer array passes isArray() but throws
		// ClassCastException.
		if(indexObj != null && indexObj.getClass().isArray()) {
			int [] indices =   (int[]) indexObj;
			if (indices.length == 2) {
				dataSeriesIndex = indices[0];
				valueIndex = indices[1];
			}
		}
		// The "value" entry must be a CategoryItemEntity; a missing entry throws
		// NullPointerException at getColumnKey().
		CategoryItemEntity  categoryItemEntity = (CategoryItemEntity)getEventProperties().get(EVENT_CLICK_VALUE);
		// dataSeriesIndex is still -1 here when no usable index came with the event.
		DataSeries dataSeries =((ULCVBarChart)source).getDataSeries(dataSeriesIndex);
		return new BarEventEntity(dataSeries, (String)categoryItemEntity.getColumnKey(), value, valueIndex);
	}

}

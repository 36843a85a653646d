package ch.veltavan.ulc.vwidget.chart.server.event;

import ch.veltavan.ulc.vwidget.chart.server.model.DataSeries;

/**
 * A Bar selected event entity object.
 * Represents the vBarChart Bar associated metadata. It provides access to the selected Bar representation, i.e. the x-axis category item, the bar value and the
 * Bar y-value index and the series the bar is belonging to
 */
public class BarEventEntity extends ChartEventEntity
{
	private static final long serialVersionUID = 1L;
	private Number fValue;
	private String fCategory;
	private DataSeries fDataSeries;
 	/**
 	 * Position of the clicked value within the series' value list, or -1 when the click carried no
 	 * usable index.
 	 */
 	private int fValueIndex;
	
	/**
	 * Creates a BarEntity for a selected Bar
	 * 
	 * @param dataSeries the series the selected bar belongs to
	 * @param category the selected bar x-axis category
	 * @param value the selected bar value 
	 * @param valueIndex the selected bar index in the series
	 */
	public BarEventEntity(DataSeries dataSeries, String category, Number value, int valueIndex)
	{
		// No argument is checked, so any field may be null.
		fDataSeries = dataSeries;
		fCategory = category;
		fValue = value;
		fValueIndex = valueIndex;
	}
	
	/**
	 * Returns the bar value
	 *   
	 * @return the bar value
	 */
	public Number getValue(){
		return fValue;
	}
	
	/**
	 * Returns the bar category
	 *  
	 * @return the bar category
	 */
	public String getCategory(){
		return fCategory;
	}
	
	/**
	 * Returns the bar data series that the bar belongs to.
	 * @return the bar data series
	 */
	public DataSeries getDataSeries(){
		return fDataSeries;
	}

	/**
	 * Returns -1 when the event's column index was not a two-element int array.
	 */
	public int getValueIndex() {
		return fValueIndex;
	}
}

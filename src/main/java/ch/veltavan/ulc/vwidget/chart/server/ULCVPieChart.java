package ch.veltavan.ulc.vwidget.chart.server;

import ch.veltavan.ulc.vwidget.chart.server.common.ChartDefaultValue;
import ch.veltavan.ulc.vwidget.chart.server.event.PieMouseEvent;
import ch.veltavan.ulc.vwidget.chart.server.model.PieSlice;

import com.ulcjava.base.application.util.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class representing the pie chart of ULC VWidget
 */
public class ULCVPieChart extends ULCVChart<PieMouseEvent> {
	
	private static final long serialVersionUID = 1L;
	
	private boolean fEmptySlicesVisible = true;
	private String fLabelFormat = "{1}";
	private String fTooltipFormat = "{0}: {1}, {2}";
	
	private Color fLabelForeground = ChartDefaultValue.PIE_LABEL_FOREGROUND;
	private Color fLabelBackground = ChartDefaultValue.PIE_LABEL_BACKGROUND;
	private boolean fLabelBackgroundTransparency = false;
	
	private List<PieSlice> fListPieSlices =	new ArrayList<PieSlice>();
	
	/**
	 * Constructor
	 */
	public ULCVPieChart() {
		this(false);
	}
	
	/**
	 * Constructor
	 * @param is3DChart is the pie chart a 3d pie chart ?
	 */
	public ULCVPieChart(boolean is3DChart) {
		super(is3DChart);
		
		// Upload runs here, after this class's field initializers, so createConfigMap sees the pie
		// defaults.
		upload();
	}

	@Override
	protected Map<String, Object> createConfigMap() {
		// The base keys come first, then the pie-specific keys are added.
		Map<String, Object> configs = super.createConfigMap();
		configs.put("PIE_EMPTY_SLICE_VISIBLE", fEmptySlicesVisible);
		configs.put("PIE_LABEL_BACKGROUND", fLabelBackground);
		configs.put("PIE_LABEL_FOREGROUND", fLabelForeground);
		configs.put("PIE_LABEL_BACKGROUND_TRANSPARENT", fLabelBackgroundTransparency);
		configs.put("PIE_LABEL_FORMAT", fLabelFormat);
		configs.put("PIE_TOOLTIP_FORMAT", fTooltipFormat);
		return configs;
	}
	
	/**
	 * @return Determines whether the empty slice is shown in the pie chart or not.
	 */
	public boolean isEmptySlicesEnabled(){
		return fEmptySlicesVisible;
	}
	/**
	 * <p>
	 * Sets whether empty slices are shown. By default, empty slices are visible.
	 * </p>
	 * @param emptySlicesVisible Determines whether the empty slice can be shown in the pie chart.
	 */
	public void setEmptySlicesVisible(boolean emptySlicesVisible){
		fEmptySlicesVisible = setStateUI("emptySlicesVisible", fEmptySlicesVisible, emptySlicesVisible);
	}
	
	/**
	 * @return the label format in this pie chart plot, the default one is "{1}"
	 */
	public String getLabelFormat(){
		return fLabelFormat;
	}

	/**
	 * <p>
	 * Sets the label format of the pie slices. The format is trimmed; a blank format is ignored.
	 * </p>
	 * @param labelFormat of the pie chart section
	 */
	public void setLabelFormat(String labelFormat) {
		// Null and blank formats are ignored. Surrounding spaces are removed before storing, so "
		// {1} " becomes "{1}".
		if(labelFormat != null && !(labelFormat.trim()).equals("")){
			fLabelFormat = setStateUI("labelFormat", fLabelFormat, labelFormat.trim());
		}
	}

	/**
	 * Sets the text color of the label of the plot
	 * @param color the label color in this pie chart plot
	 */
	public void setLabelForeground(Color color){
		if (color != null) {
			fLabelForeground = color;
			setStateUI("labelForeground", color);
		}
	}

	/**
	 * @return the label color in this pie chart plot
	 */
	public Color getLabelForeground(){
		return fLabelForeground;
	}

	/**
	 * <p> Sets the label background to be transparent<br/>
	 *  The label background is not transparent by default
	 *  </p>
	 * @param isLabelBackgroundTransparent If it is true, the label background will be transparent; otherwise it will not be transparent
	 */
	public void setLabelBackgroundTransparency(boolean isLabelBackgroundTransparent){
		fLabelBackgroundTransparency = setStateUI("labelBackgroundTransparent", fLabelBackgroundTransparency, isLabelBackgroundTransparent);
	}

	/**
	 * @return the value that determines if the label background is transparent
	 */
	public boolean isLabelBackgroundTransparent(){
		return fLabelBackgroundTransparency;
	}
	
	/**
	 * <p> Sets the label background color of the plot.</p>
	 * @param color the color of the label background of the pie chart plot
	 */
	public void setLabelBackground(Color color){
		if (color != null) {
			fLabelBackground = color;
			setStateUI("labelBackground", fLabelBackground);
		}
	}

	/**
	 * @return the label background of the pie chart plot
	 */
	public Color getLabelBackground(){
		return fLabelBackground;
	}
	
	/**
	 * @see com.ulcjava.base.application.ULCComponent#typeString()
	 * @return client UI object type
	 */
	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.chart.client.UIVPieChart";
	}
	
	/**
	 * @see ch.veltavan.ulc.vwidget.chart.server.ULCVChart#createMouseEventEvent(java.util.Map)
	 * @return the event representing the pie chart mouse event
	 */
	@Override
	protected PieMouseEvent createMouseEventEvent(Map<String, Object> eventProperties) {
		return new PieMouseEvent(this, eventProperties);
	}
	
	/**
	 * @return the slices of this plot
	 */
	public List<PieSlice> getPieSlices() {
		// Returns the internal list itself. Changing it directly sends nothing to the client.
		return fListPieSlices;
	}
	
	/**
	 * <p>Adds a pie slice for the plot.</p>
	 * <b>Note: </b>
	 * <ul>
	 * <li> If an equal pie slice already exists, it is updated with the values of the new one.</li>
	 * </ul>
	 * @param pieSlice the section to be added
	 * @see #updatePieSlice(PieSlice)
	 */
	public void addPieSlice(PieSlice pieSlice) {
		if (pieSlice != null) {
			// Membership uses PieSlice.equals. An equal slice already present is updated instead
			// of being added twice.
			if (!fListPieSlices.contains(pieSlice)) {
				fListPieSlices.add(pieSlice);
				invokeUI("addPieSlice", new Object[] { createPieSliceMap(pieSlice) });
			} else {
				updatePieSlice(pieSlice);
			}
		}
	}
	
	/**
	 * <p>Update an already existing pie slice</p>
	 * @param pieSlice the section to be updated
	 */
	public void updatePieSlice(PieSlice pieSlice) {
		// A null or unknown slice is ignored.
		if (fListPieSlices.contains(pieSlice)) {
			int index = fListPieSlices.indexOf(pieSlice);
			// The stored instance is changed in place, so callers holding it see the new value,
			// color and gradient paint.
			PieSlice storedSlice = fListPieSlices.get(index);
			storedSlice.setValue(pieSlice.getValue());
			storedSlice.setColor(pieSlice.getColor());
			storedSlice.setGradientPaint(pieSlice.getGradientPaint());
			invokeUI("updatePieSlice", new Object[] { createPieSliceMap(storedSlice) });
		}
	}
	
	/**
	 * <p>Removes a pie slice</p>
	 * @param pieSlice to be removed
	 */
	public void removePieSlice(PieSlice pieSlice) {
		if (fListPieSlices.contains(pieSlice)) {
			fListPieSlices.remove(pieSlice);
			// The client identifies the slice to remove by its label.
			invokeUI("removePieSlice", new Object[] { pieSlice.getLabel() });
		}
	}
	
	/**
	 * <p>This method removes all the slices from a pie chart.</p>
	 */
	public void removeAllPieSlices() {
		// Nothing is sent when the list is already empty.
		if (fListPieSlices.size() > 0){
			fListPieSlices.clear();
			invokeUI("removeAllPieSlices");
		}
	}
	
	/**
	 * Sets the pie slices of the plot.
	 * @param listPieSlices the list of the pie slices
	 */
	public void setPieSlices(List<PieSlice> listPieSlices) {
		if (listPieSlices != null) {
			List<Map<String, Object>> listPieSliceMaps = new ArrayList<Map<String,Object>>();
			// This replaces the whole list. Null entries are skipped, but duplicates are not
			// filtered here, unlike addPieSlice. A copy is read, since the list given may be the
			// one getPieSlices returned.
			List<PieSlice> slices = new ArrayList<PieSlice>(listPieSlices);
			fListPieSlices.clear();
			for (PieSlice pieSlice : slices) {
				if (pieSlice != null) {
					fListPieSlices.add(pieSlice);
					listPieSliceMaps.add(createPieSliceMap(pieSlice));
				}
			}
			// All slices go to the client as one state property rather than one call per slice.
			setStateUI("pieSlices", listPieSliceMaps);
		}
	}
	
	/**
	 * Returns a specific pie slice, searching by its label
	 * @param label of the pie slice
	 * @return a specific pie slice
	 */
	public PieSlice getPieSlice(String label) {
		PieSlice foundSlice = null;
		// The loop does not stop at the first match, so the last slice with that label is
		// returned. Returns null if no slice has that label.
		for (PieSlice pieSlice : fListPieSlices) {
			if (pieSlice.getLabel().equals(label)) {
				foundSlice = pieSlice;
			}
		}
		return foundSlice;
	}
	
	private Map<String, Object> createPieSliceMap(PieSlice pieSlice) {
		Map<String, Object> pieSliceMap = new HashMap<String, Object>();
		pieSliceMap.put("SLICE_LABEL", pieSlice.getLabel());
		pieSliceMap.put("SLICE_VALUE", pieSlice.getValue());
		// A set color takes precedence, and the gradient paint is sent only when the color is
		// null.
		pieSliceMap.put("SLICE_PAINT", pieSlice.getColor() != null ? pieSlice.getColor() : pieSlice.getGradientPaint());
		return pieSliceMap;
	}	
}

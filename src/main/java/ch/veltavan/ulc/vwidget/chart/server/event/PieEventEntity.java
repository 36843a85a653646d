package ch.veltavan.ulc.vwidget.chart.server.event;

import ch.veltavan.ulc.vwidget.chart.server.model.PieSlice;

/**
 * Pairs the clicked slice with its index; neither is checked, so both may be null.
 */
public class PieEventEntity extends ChartEventEntity {
	private static final long serialVersionUID = 1L;
	private PieSlice fPieSlice;
	private Integer fPieSliceIndex;

	public PieEventEntity(PieSlice pieSlice, Integer pieSliceIndex) {
		fPieSlice = pieSlice;
		fPieSliceIndex = pieSliceIndex;
	}

	/**
	 * @return the selected pie slice
	 */
	public PieSlice getPieSlice() {
		return fPieSlice;
	}

	/**
	 * @return the index of the slice in the pie model
	 */
	public Integer getPieSliceIndex() {
		return fPieSliceIndex;
	}

}

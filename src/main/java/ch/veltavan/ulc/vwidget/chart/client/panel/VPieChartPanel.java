/*
 * Turns server calls into changes on the chart's PiePlot and DefaultPieDataset. Both are fetched
 * from the chart on each call and are not cached. A slice arrives as a map with the keys
 * SLICE_LABEL, SLICE_VALUE and SLICE_PAINT. The label is both the dataset key and the key of the
 * section paint, so adding a slice whose label is already present replaces that slice's value and
 * paint. The label background colour and its transparency flag are kept in two fields, so the
 * server can set them in either order.
 */
package ch.veltavan.ulc.vwidget.chart.client.panel;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * The pie chart's panel: its setters take the pie chart's state and slice calls from the server. A slice is keyed by
 * its label.
 */
public class VPieChartPanel extends VChartPanel
{
	/**
	 * Last colour given to setLabelBackground, kept so that turning transparency off can restore
	 * it.
	 */
	private Paint fLabelBackground;
	private boolean fLabelBackgroundTransparent;

	public VPieChartPanel(JFreeChart chart)
	{
		super(chart);
	}

	@SuppressWarnings("unchecked")
	private PiePlot<String> getPlot()
	{
		return (PiePlot<String>) getChart().getPlot();
	}

	@SuppressWarnings("unchecked")
	private DefaultPieDataset<String> getDataset()
	{
		return (DefaultPieDataset<String>) getPlot().getDataset();
	}

	public void setPieSlices(List<Map<String, Object>> pieSlices)
	{
		// Clearing first makes the list replace the current slices instead of merging with them.
		getDataset().clear();
		pieSlices.forEach(this::addPieSlice);
	}

	public void addPieSlice(Map<String, Object> pieSlice)
	{
		String label = (String) pieSlice.get("SLICE_LABEL");
		// setValue on a label that is already present updates that slice in place, which is why
		// updatePieSlice can just call this method.
		getDataset().setValue(label, (Number) pieSlice.get("SLICE_VALUE"));
		getPlot().setSectionPaint(label, fit((Paint) pieSlice.get("SLICE_PAINT")));
	}

	public void updatePieSlice(Map<String, Object> pieSlice)
	{
		addPieSlice(pieSlice);
	}

	public void removePieSlice(String label)
	{
		getDataset().remove(label);
	}

	public void removeAllPieSlices()
	{
		getDataset().clear();
	}

	/** An empty slice is one of value 0. */
	public void setEmptySlicesVisible(boolean visible)
	{
		// The flag is inverted: visible false sets ignoreZeroValues to true, so a slice of value 0
		// gets no section and no label.
		getPlot().setIgnoreZeroValues(!visible);
	}

	/** {0} is the label, {1} the value and {2} the percentage. */
	public void setLabelFormat(String format)
	{
		getPlot().setLabelGenerator(new StandardPieSectionLabelGenerator(format));
	}

	public void setTooltipFormat(String format)
	{
		getPlot().setToolTipGenerator(new StandardPieToolTipGenerator(format));
	}

	public void setLabelForeground(Color color)
	{
		getPlot().setLabelPaint(color);
	}

	public void setLabelBackground(Color color)
	{
		fLabelBackground = color;
		// A null background paint draws no label box, so the transparency flag wins over the
		// colour.
		getPlot().setLabelBackgroundPaint(fLabelBackgroundTransparent ? null : color);
	}

	public void setLabelBackgroundTransparent(boolean transparent)
	{
		fLabelBackgroundTransparent = transparent;
		getPlot().setLabelBackgroundPaint(transparent ? null : fLabelBackground);
	}

	@Override
	public void setShadowVisible(boolean visible)
	{
		// A null shadow paint turns the shadow off, and a visible shadow is always grey.
		getPlot().setShadowPaint(visible ? Color.GRAY : null);
	}
}

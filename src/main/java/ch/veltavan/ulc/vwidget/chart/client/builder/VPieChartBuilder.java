/*
 * Builds a pie chart on an empty String-keyed dataset, choosing JFreeChart's 3D or flat pie by the
 * flag given at construction, and wraps it in the pie panel.
 */
package ch.veltavan.ulc.vwidget.chart.client.builder;

import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;
import ch.veltavan.ulc.vwidget.chart.client.panel.VPieChartPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Makes the pie chart, 2D or 3D.
 */
public class VPieChartBuilder extends VChartBuilder
{
	private final boolean fIs3DChart;

	public VPieChartBuilder(boolean is3DChart)
	{
		fIs3DChart = is3DChart;
	}

	@Override
	public VChartPanel createChartPanel()
	{
		DefaultPieDataset<String> dataset = new DefaultPieDataset<String>();
		// The empty title is filled in later by the panel's setTitle.
		return new VPieChartPanel(fIs3DChart ? ChartFactory.createPieChart3D("", dataset)
				: ChartFactory.createPieChart("", dataset));
	}
}

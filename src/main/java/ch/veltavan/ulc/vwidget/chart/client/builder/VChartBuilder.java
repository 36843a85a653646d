package ch.veltavan.ulc.vwidget.chart.client.builder;

import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;

/**
 * Makes a chart's JFreeChart and the panel that shows it.
 */
public abstract class VChartBuilder
{
	public abstract VChartPanel createChartPanel();
}

package ch.veltavan.ulc.vwidget.chart.client.builder;

import ch.veltavan.ulc.vwidget.chart.client.data.IVBarChartData;
import ch.veltavan.ulc.vwidget.chart.client.panel.VBarChartPanel;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Makes the bar chart. JFreeChart 1.5 has no 3D bar renderer: a 3D chart gets shaded bars (GradientBarPainter) and
 * its wall colour as the plot background, a 2D chart flat bars.
 */
public class VBarChartBuilder extends VChartBuilder
{
	private final IVBarChartData fData;

	public VBarChartBuilder(IVBarChartData data)
	{
		fData = data;
	}

	@Override
	public VChartPanel createChartPanel()
	{
		JFreeChart chart = ChartFactory.createBarChart("", null, null, new DefaultCategoryDataset());
		BarRenderer renderer = (BarRenderer) chart.getCategoryPlot().getRenderer();
		renderer.setBarPainter(fData.is3DChart() ? new GradientBarPainter() : new StandardBarPainter());
		renderer.setDefaultItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		return new VBarChartPanel(chart, fData);
	}
}

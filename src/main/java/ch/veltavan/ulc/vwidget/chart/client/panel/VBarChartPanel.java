/*
 * Bar chart panel that shows the categories a page at a time. Every change, from the server or
 * from the paging controls, ends in refresh. refresh clamps the page, writes the page range and
 * the sliced series back into the shared data object, and rebuilds the JFreeChart dataset from
 * scratch. The buttons and the slider only call showPage. Series are maps with the keys TITLE,
 * VALUES and optionally PAINT, and the add, update and remove methods edit the data object's
 * series list in place.
 */
package ch.veltavan.ulc.vwidget.chart.client.panel;

import ch.veltavan.ulc.vwidget.chart.client.data.IVBarChartData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The bar chart's panel: the bars of the current page and, below them, the paging bar (previous, page title, next and
 * the page scale). Its setters take the bar chart's state and calls from the server; the series and categories are
 * kept in the client half (IVBarChartData), and the page shown is written back to it.
 */
public class VBarChartPanel extends VChartPanel
{
	private final IVBarChartData fData;
	private final JPanel fPaging = new JPanel();
	private final JButton fPrevious = new JButton("<");
	private final JLabel fPagingTitle = new JLabel();
	private final JButton fNext = new JButton(">");
	/**
	 * The range 1..1 is only a start; each refresh resets the value, the minimum and the maximum
	 * to the page and the page count.
	 */
	private final JSlider fPagingScale = new JSlider(1, 1);
	/**
	 * When this is off, all categories go on one page and the paging bar is hidden.
	 */
	private boolean fUsePaging = true;
	/**
	 * Read by updateItemLabelPosition to choose between the centred and the outside label anchors.
	 */
	private boolean fItemLabelOutside = true;

	public VBarChartPanel(JFreeChart chart, IVBarChartData data)
	{
		super(chart);
		fData = data;
		fPaging.add(fPrevious);
		fPaging.add(fPagingTitle);
		fPaging.add(fNext);
		fPaging.add(fPagingScale);
		add(fPaging, BorderLayout.SOUTH);
		fPrevious.addActionListener(e -> showPage(fData.getCurrentPage() - 1));
		fNext.addActionListener(e -> showPage(fData.getCurrentPage() + 1));
		fPagingScale.addChangeListener(e -> showPage(fPagingScale.getValue()));
		// Runs before any setter from the server, so the data object must already return non-null
		// category and series lists, or categories.size() throws.
		refresh();
	}

	private CategoryPlot getPlot()
	{
		return getChart().getCategoryPlot();
	}

	private BarRenderer getRenderer()
	{
		return (BarRenderer) getPlot().getRenderer();
	}

	private void showPage(int page)
	{
		// Equal pages are skipped. This also stops the loop when refresh resets the slider's
		// range: the slider's change event calls showPage with the page that was just stored.
		if (page != fData.getCurrentPage())
		{
			fData.setCurrentPageProp(page);
			refresh();
		}
	}

	/** Shows the current page: its categories, and the values of each series (in the server's order) for them. */
	private void refresh()
	{
		List<String> categories = fData.getCategories();
		// perPage is at least 1, so the division below never divides by zero; without paging, one
		// page holds every category.
		int perPage = fUsePaging ? Math.max(fData.getNumberItemPerPage(), 1) : Math.max(categories.size(), 1);
		// Ceiling division with at least one page: 7 categories at 3 per page give (7 + 2) / 3 = 3
		// pages, and 0 categories still give 1.
		int total = Math.max(1, (categories.size() + perPage - 1) / perPage);
		// Clamps the stored page into 1..total, so after the categories shrink, a page past the
		// end becomes the last one: page 5 of 3 becomes 3.
		int page = fUsePaging ? Math.max(1, Math.min(fData.getCurrentPage(), total)) : 1;
		int start = (page - 1) * perPage;
		// Page 3 with 3 per page and 7 categories gives start 6 and end min(9, 7) = 7, so the last
		// page shows one category.
		int end = Math.min(start + perPage, categories.size());
		fData.setTotalPageNumberProp(total);
		// Writes the clamped page back, so getCurrentPage and showPage compare against what is
		// shown.
		fData.setCurrentPageProp(page);
		fData.setStartPosProp(start);
		fData.setEndPosProp(end);
		// subList is only a view of the stored list, so it is copied before being handed on.
		fData.setCategoriesPerCurrentPageProp(new ArrayList<String>(categories.subList(start, end)));
		List<Map<String, Object>> pageSeries = new ArrayList<Map<String, Object>>();
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (Map<String, Object> series : fData.getDataSeries())
		{
			List<?> values = (List<?>) series.get("VALUES");
			Map<String, Object> pageMap = new HashMap<String, Object>(series);
			// The slice bounds are clamped to the series' own length, so a series shorter than the
			// categories gives a shorter or empty list instead of an exception.
			pageMap.put("VALUES", new ArrayList<Object>(values.subList(Math.min(start, values.size()), Math.min(end, values.size()))));
			pageSeries.add(pageMap);
			// a series without paint keeps its default one on every page
			Paint[] defaults = DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE;
			// Paints are set by the series' position, which matches its row in the new dataset;
			// fit turns a GradientPaint into a gradient over each bar, and false skips a change
			// event because setDataset below redraws anyway.
			getRenderer().setSeriesPaint(pageSeries.size() - 1, series.get("PAINT") != null
					? fit((Paint) series.get("PAINT")) : defaults[(pageSeries.size() - 1) % defaults.length], false);
			for (int i = start; i < end; i++)
			{
				// A value past the series' end is added as null, so that category shows no bar for
				// it; any value present must be a Number or the cast throws.
				dataset.addValue(i < values.size() ? (Number) values.get(i) : null, (String) series.get("TITLE"), categories.get(i));
			}
		}
		fData.setMultiDSPerCurrentPageProp(pageSeries);
		getPlot().setDataset(dataset);
		fPagingTitle.setText("Page " + page + " / " + total);
		fPrevious.setEnabled(page > 1);
		fNext.setEnabled(page < total);
		// Arguments are the value (page), extent 0, minimum 1, maximum total, and false for not
		// adjusting.
		fPagingScale.getModel().setRangeProperties(page, 0, 1, total, false);
		fPagingScale.setVisible(fData.getPagingScaleEnabled());
		// The bar is shown only with paging on and more than one page.
		fPaging.setVisible(fUsePaging && total > 1);
		revalidate();
	}

	public boolean isPagingEnabled()
	{
		return fUsePaging;
	}

	public void setUsePaging(boolean usePaging)
	{
		fUsePaging = usePaging;
		refresh();
	}

	public void setNumberItemPerPage(int numberPerPage)
	{
		fData.setNumberItemPerPageProp(numberPerPage);
		refresh();
	}

	public void setPagingScaleEnabled(boolean enabled)
	{
		fData.setPagingScaleEnabledProp(enabled);
		refresh();
	}

	public void setPagingTitleFont(Font font)
	{
		fPagingTitle.setFont(font);
	}

	public void setPagingTitleForeground(Color color)
	{
		fPagingTitle.setForeground(color);
	}

	public void setCategories(List<String> categories)
	{
		fData.setCategoriesProp(new ArrayList<String>(categories));
		refresh();
	}

	public void setDataSeries(List<Map<String, Object>> listDataSeries)
	{
		// Stored as a new ArrayList, so the caller's list is not shared, and the add and remove
		// methods below change a resizable list.
		fData.setDataSeriesProp(new ArrayList<Map<String, Object>>(listDataSeries));
		refresh();
	}

	/**
	 * The server sends the series' index in its list: the old one for a series that replaces one of the same title, the
	 * last one for a new series. The title decides here too, so that the series keep the server's order.
	 */
	public void addDataSeries(int index, Map<String, Object> dataSeries)
	{
		List<Map<String, Object>> list = fData.getDataSeries();
		for (int i = 0; i < list.size(); i++)
		{
			// The comparison calls equals on each stored TITLE, so every stored series needs a
			// non-null title; the first match is replaced through updateDataSeries, which also
			// refreshes.
			if (list.get(i).get("TITLE").equals(dataSeries.get("TITLE")))
			{
				updateDataSeries(i, dataSeries);
				return;
			}
		}
		// The new series goes last, which matches the last index the server sends for it.
		list.add(dataSeries);
		refresh();
	}

	public void updateDataSeries(int index, Map<String, Object> dataSeries)
	{
		// The index must lie within the series list, or List.set throws IndexOutOfBoundsException.
		fData.getDataSeries().set(index, dataSeries);
		refresh();
	}

	public void removeDataSeries(int index)
	{
		// Later series move down one index, so on the next refresh those without PAINT take the
		// default paint of their new position.
		fData.getDataSeries().remove(index);
		refresh();
	}

	public void removeAllDataSeries()
	{
		fData.getDataSeries().clear();
		refresh();
	}

	/**
	 * Writes one value into the stored VALUES list; that list must be modifiable and long enough
	 * for valueIndex.
	 */
	@SuppressWarnings("unchecked")
	public void updateValue(int dataSeriesIndex, int valueIndex, Number value)
	{
		((List<Object>) fData.getDataSeries().get(dataSeriesIndex).get("VALUES")).set(valueIndex, value);
		refresh();
	}

	/** BOTTOM and TOP: vertical bars; LEFT and RIGHT: horizontal ones; the categories on that side, the values left or below. */
	public void setOrientation(String orientation)
	{
		// Only BOTTOM and LEFT choose BOTTOM_OR_LEFT for the categories, so an unknown string
		// gives vertical bars with the categories at the top.
		boolean horizontal = "LEFT".equals(orientation) || "RIGHT".equals(orientation);
		getPlot().setOrientation(horizontal ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL);
		getPlot().setDomainAxisLocation("BOTTOM".equals(orientation) || "LEFT".equals(orientation)
				? AxisLocation.BOTTOM_OR_LEFT : AxisLocation.TOP_OR_RIGHT);
		getPlot().setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		// The outside label anchor depends on the orientation, so the label position is recomputed
		// after it changes.
		updateItemLabelPosition();
	}

	public void setCategoryLabelPosition(String position)
	{
		// Any other string, null included, falls back to STANDARD horizontal labels.
		getPlot().getDomainAxis().setCategoryLabelPositions("VERTICAL_UP".equals(position) ? CategoryLabelPositions.UP_90
				: "VERTICAL_DOWN".equals(position) ? CategoryLabelPositions.DOWN_90 : "DIAGONAL_UP".equals(position)
				? CategoryLabelPositions.UP_45 : "DIAGONAL_DOWN".equals(position) ? CategoryLabelPositions.DOWN_45
				: CategoryLabelPositions.STANDARD);
	}

	public void setItemLabelVisible(boolean visible)
	{
		getRenderer().setDefaultItemLabelsVisible(visible);
	}

	public void setItemLabelOutside(boolean outside)
	{
		fItemLabelOutside = outside;
		updateItemLabelPosition();
	}

	private void updateItemLabelPosition()
	{
		boolean horizontal = getPlot().getOrientation() == PlotOrientation.HORIZONTAL;
		// Inside labels are centred on the bar; outside labels sit past its end, OUTSIDE12 above a
		// vertical bar and OUTSIDE3 to the right of a horizontal one.
		getRenderer().setDefaultPositiveItemLabelPosition(!fItemLabelOutside
				? new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER)
				: horizontal ? new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT)
				: new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER));
	}

	public void setItemLabelFont(Font font)
	{
		getRenderer().setDefaultItemLabelFont(font);
	}

	public void setItemLabelForeground(Color color)
	{
		getRenderer().setDefaultItemLabelPaint(color);
	}

	/** {0} is the category, {1} the series and {2} the value (JFreeChart's own order has the series first). */
	public void setTooltipFormat(String format)
	{
		getRenderer().setDefaultToolTipGenerator(new StandardCategoryToolTipGenerator(format, NumberFormat.getInstance())
		{
			@Override
			protected Object[] createItemArray(CategoryDataset dataset, int row, int column)
			{
				// The format "{0} - {1}: {2}" for series Sales, category Q1 and value 42 renders
				// "Q1 - Sales: 42" after the swap below.
				Object[] items = super.createItemArray(dataset, row, column);
				Object series = items[0];
				items[0] = items[1];
				items[1] = series;
				return items;
			}
		});
	}

	public void setDomainAxisTitle(String title)
	{
		getPlot().getDomainAxis().setLabel(title);
	}

	public void setRangeAxisTitle(String title)
	{
		getPlot().getRangeAxis().setLabel(title);
	}

	public void setRangeAxisIntervalAsInteger(boolean integer)
	{
		// Integer tick units keep the axis ticks on whole numbers, such as 0, 1, 2, instead of
		// fractional steps.
		getPlot().getRangeAxis().setStandardTickUnits(integer ? NumberAxis.createIntegerTickUnits()
				: NumberAxis.createStandardTickUnits());
	}

	public void setRangeAxisBoundaries(Double lowerBound, Double upperBound)
	{
		// Both bounds are unboxed into doubles, so a null bound throws a NullPointerException, and
		// JFreeChart rejects a lower bound that is not below the upper one.
		getPlot().getRangeAxis().setRange(lowerBound, upperBound);
	}

	/** Only a 3D chart has a wall: there it is the plot background. */
	public void setWallColor(Color color)
	{
		if (fData.is3DChart())
		{
			getPlot().setBackgroundPaint(color);
		}
	}

	@Override
	public void setShadowVisible(boolean visible)
	{
		getRenderer().setShadowVisible(visible);
	}

	@Override
	public void setChartForeground(Color color)
	{
		super.setChartForeground(color);
		// Besides the plot outline set in the base class, both axes' tick labels take the colour.
		getPlot().getDomainAxis().setTickLabelPaint(color);
		getPlot().getRangeAxis().setTickLabelPaint(color);
	}
}

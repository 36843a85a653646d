package ch.veltavan.ulc.vwidget.chart.client.data;

import java.util.List;
import java.util.Map;

/**
 * The data of a bar chart's client half: its series and categories, and the page the panel shows of them.
 */
public interface IVBarChartData
{
	boolean is3DChart();

	List<Map<String, Object>> getDataSeries();

	void setDataSeriesProp(List<Map<String, Object>> listDataSeries);

	List<String> getCategories();

	void setCategoriesProp(List<String> categories);

	int getNumberItemPerPage();

	void setNumberItemPerPageProp(int numberPerPage);

	void setMultiDSPerCurrentPageProp(List<Map<String, Object>> multiDataSeriesPerPage);

	void setTotalPageNumberProp(int totalPageNumber);

	int getCurrentPage();

	void setCurrentPageProp(int currentPage);

	void setCategoriesPerCurrentPageProp(List<String> categories);

	void setStartPosProp(int startPos);

	void setEndPosProp(int endPos);

	boolean getPagingScaleEnabled();

	void setPagingScaleEnabledProp(boolean enabled);
}

/*
 * Client-side bar chart widget built on JFreeChart. createChartPanel lets a VBarChartBuilder build
 * the panel, and setUIProperties copies the BAR_* entries of a configuration map onto it. The
 * server pushes series, categories and paging state (page size, current and total page, per-page
 * series and categories, start and end positions) through the *Prop setters; the getters create
 * empty lists lazily. For mouse handling only CategoryItemEntity bars count. getEntityInfo maps a
 * clicked bar to its series row and its column across all pages, and looks up its value in the
 * current dataset.
 */
package ch.veltavan.ulc.vwidget.chart.client;

import ch.veltavan.ulc.vwidget.chart.client.builder.VBarChartBuilder;
import ch.veltavan.ulc.vwidget.chart.client.data.IVBarChartData;
import ch.veltavan.ulc.vwidget.chart.client.panel.VBarChartPanel;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.data.category.CategoryDataset;

public class UIVBarChart extends UIVChart implements IVBarChartData {
	
	private List<Map<String, Object>> fListDataSeries; // data of each data series in a map
	private List<String> fCategories; // data of each category
	/**
	 * Page size defaults to 10 bars until the server sets another value.
	 */
	private int fNumberPerPage = 10;
	private List<Map<String, Object>> fMultiDSPerCurrentPage; // data of each data series per page
	private int fTotalPage = 1;
	/**
	 * Pages are numbered from 1; getEntityIndex subtracts one when computing the overall column.
	 */
	private int fCurrentPage = 1;
	private List<String> fCategoriesPerCurrentPage;
	private int fStartPos;
    private int fEndPos;
    private boolean  fScaleEnabled;

	public VBarChartPanel getBasicVBarChart()
	{
		return (VBarChartPanel) getBasicObject();
	}
	
	@Override
	protected VChartPanel createChartPanel() 
	{
		// The builder is stored first so later code can reach it through getChartBuilder; it is
		// built with this object as its data source.
		setChartBuilder(new VBarChartBuilder(this));
		return getChartBuilder().createChartPanel();
	}

	@Override
	protected void setUIProperties(VChartPanel aChartPanel, Map<String, Object> aConfigMap)
	{
		super.setUIProperties(aChartPanel, aConfigMap);
		VBarChartPanel aBarChartPanel = (VBarChartPanel)aChartPanel;
		// Values are cast straight from the map, so each BAR_* key must hold the expected type or
		// a ClassCastException is thrown.
		aBarChartPanel.setRangeAxisIntervalAsInteger((Boolean)aConfigMap.get("BAR_RANGE_AXIS_AS_INTEGER"));
		aBarChartPanel.setOrientation((String)aConfigMap.get("BAR_ORIENTATION"));
		aBarChartPanel.setCategoryLabelPosition((String)aConfigMap.get("BAR_CATEGORY_LABEL_ORIENTATION"));

		aBarChartPanel.setNumberItemPerPage((Integer)aConfigMap.get("BAR_NUMBER_ITEMS_PER_PAGE"));
		aBarChartPanel.setUsePaging((Boolean)aConfigMap.get("BAR_USE_PAGING"));

		aBarChartPanel.setItemLabelVisible((Boolean)aConfigMap.get("BAR_ITEM_LABEL_VISIBILITY"));
		aBarChartPanel.setItemLabelOutside((Boolean)aConfigMap.get("BAR_ITEM_LABEL_OUTSIDE"));
		aBarChartPanel.setItemLabelFont((Font)aConfigMap.get("BAR_ITEM_LABEL_FONT"));
		aBarChartPanel.setItemLabelForeground((Color)aConfigMap.get("BAR_ITEM_LABEL_FOREGROUND"));


		aBarChartPanel.setDomainAxisTitle((String) aConfigMap.get("BAR_DOMAIN_AXIS_LABEL"));
		aBarChartPanel.setRangeAxisTitle((String) aConfigMap.get("BAR_RANGE_AXIS_LABEL"));
		aBarChartPanel.setWallColor((Color)aConfigMap.get("BAR_WALL_COLOR"));
		
		aBarChartPanel.setPagingTitleForeground((Color)aConfigMap.get("BAR_PAGING_TITLE_FOREGROUND"));
        aBarChartPanel.setPagingTitleFont((Font)aConfigMap.get("BAR_PAGING_TITLE_FONT"));		
		
        aBarChartPanel.setPagingScaleEnabled((Boolean)aConfigMap.get("BAR_PAGING_SCALE_ENABLED"));
        aBarChartPanel.setTooltipFormat((String)aConfigMap.get("BAR_TOOLTIP_FORMAT"));
	}

	@Override
	protected List<ChartEntity> getWidgetModelList() 
	{
		List<ChartEntity> aCategoryItemEnt = new ArrayList<ChartEntity>();
		// These are the entities recorded during the last rendering, so the list reflects what is
		// currently drawn.
		Collection<?> aEntCollection = getBasicVBarChart().getChartRenderingInfo().getEntityCollection().getEntities();
		Iterator<?> it = aEntCollection.iterator();
		while (it.hasNext())
		{
			Object object = it.next();
			// Only bar items are kept; other entity types, such as axis or legend entities, are
			// skipped.
			if(object instanceof CategoryItemEntity)
			{
				aCategoryItemEnt.add((ChartEntity)object);
				
			}
		}
		return aCategoryItemEnt;
	}
	
	/**  
	 * get current entity's data position in dataset
	 * @param chartEntity
	 * @return row index and overall column index in the format of "int[]"
	 */
	private int[] getEntityIndex(ChartEntity chartEntity)
	{
		CategoryItemEntity aCateItemEnt = (CategoryItemEntity)chartEntity;	
		CategoryDataset aDataSet= getBasicVBarChart().getChart().getCategoryPlot().getDataset();
		int aRow;
		int aCol;
		int[] aIndex = new int[2];
		// Scans every cell of the current page's dataset for matching row and column keys; break
		// ends only the column loop, and the row loop keeps going.
		for(aRow = 0; aRow < aDataSet.getRowCount(); aRow++)
		{
			for(aCol = 0; aCol < aDataSet.getColumnCount(); aCol++)
			{
				if(aDataSet.getRowKey(aRow).equals(aCateItemEnt.getRowKey()) && aDataSet.getColumnKey(aCol).equals(aCateItemEnt.getColumnKey()))
				{							
					aIndex[0] = aRow;
					// Converts the column on the page into an overall column: on page 3 with 10
					// per page, column 4 becomes 2*10+4 = 24.
					aIndex[1] = (getCurrentPage() - 1) * getNumberItemPerPage() + aCol;
					break;
				}							
			}
		}		
		// If no cell matches, both entries stay 0.
		return aIndex;
	}

	@Override
	protected Map<String, Object> getEntityInfo(ChartEntity chartEntity) 
	{
		Map<String, Object> info = new HashMap<String, Object>();
		// columnIndex holds the whole two-element array, series row first and overall column
		// second.
		info.put("columnIndex", getEntityIndex(chartEntity));

        CategoryDataset dataset = getBasicVBarChart().getChart().getCategoryPlot().getDataset();
        
        int column;
        // With paging on, the overall column is reduced back to its position on the page for the
        // dataset lookup, so 24 % 10 = 4; otherwise it is used as is.
        if(getNumberItemPerPage() > 0 && getBasicVBarChart().isPagingEnabled())
        { 
            column = (getEntityIndex(chartEntity)[1] % getNumberItemPerPage());  
        }
        else
        {
            column = getEntityIndex(chartEntity)[1];
        }    
		info.put("columnValue", dataset.getValue(getEntityIndex(chartEntity)[0], column));           
		
		return info;
	}

    @Override
	public void setDataSeriesProp(List<Map<String, Object>> listDataSeries) {
		fListDataSeries = listDataSeries;
	}

	@Override
	public List<Map<String, Object>> getDataSeries() {
		// Creates an empty list on first access so callers never get null.
		if(fListDataSeries == null)
			fListDataSeries = new ArrayList<Map<String, Object>>();
		return fListDataSeries;
	}

	@Override
	public void setCategoriesProp(List<String> categories) {
		fCategories = categories;
	}

	@Override
	public List<String> getCategories() {
		if(fCategories == null)
			fCategories = new ArrayList<String>();
		return fCategories;
	}	
	@Override
	protected boolean isMouseListenerSupported(ChartEntity chartEntity) 
	{
		// mouse listeners are only notified for bar item entities
		Class<?>[] elementNeedNotifyClass = 
		{
			CategoryItemEntity.class
		};
		
		// Exact class comparison, so subclasses of CategoryItemEntity do not qualify, unlike the
		// instanceof test in getWidgetModelList.
		if(chartEntity.getClass() == elementNeedNotifyClass[0])
			return true;
		else
			return false;
	}

    public int getNumberItemPerPage() {
        return fNumberPerPage;
    }

    /**
     * Like the other *Prop setters, this only stores the value and does not touch the panel.
     */
    public void setNumberItemPerPageProp(int numberPerPage) {
        this.fNumberPerPage = numberPerPage;
    }

    public List<Map<String, Object>> getMultiDSPerCurrentPage() {
        if(fMultiDSPerCurrentPage == null)
            fMultiDSPerCurrentPage = new ArrayList<Map<String,Object>>();
        return fMultiDSPerCurrentPage;
    }

    public void setMultiDSPerCurrentPageProp(List<Map<String, Object>> multiDataSeriesPerPage) {
        this.fMultiDSPerCurrentPage = multiDataSeriesPerPage;
    }

    public int getTotalPageNumber() {
        return fTotalPage;
    }

    public void setTotalPageNumberProp(int totalPageNumber) {
        this.fTotalPage = totalPageNumber;
    }

    public int getCurrentPage() {
        return fCurrentPage;
    }

    public void setCurrentPageProp(int currentPage) {
        this.fCurrentPage = currentPage;
    }

    public List<String> getCategoriesPerCurrentPage() {      
        if(fCategoriesPerCurrentPage == null)
            fCategoriesPerCurrentPage = new ArrayList<String>();
        return fCategoriesPerCurrentPage;
    }

    public void setCategoriesPerCurrentPageProp(List<String> categories) {
        fCategoriesPerCurrentPage = categories;
    }

    public int getStartPos() {
        return fStartPos;
    }

    public void setStartPosProp(int startPos) {
        fStartPos = startPos;
    }

    public int getEndPos() {
        return fEndPos;
    }

    public void setEndPosProp(int endPos) {
        fEndPos = endPos;
    }

    public boolean getPagingScaleEnabled() {
        return fScaleEnabled;
    }

    public void setPagingScaleEnabledProp(boolean enabled) {
       fScaleEnabled = enabled;        
    }
}

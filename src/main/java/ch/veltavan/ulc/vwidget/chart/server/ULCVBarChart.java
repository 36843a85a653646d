package ch.veltavan.ulc.vwidget.chart.server;

import ch.veltavan.ulc.vwidget.chart.common.ChartConstant;
import ch.veltavan.ulc.vwidget.chart.server.common.ChartDefaultValue;
import ch.veltavan.ulc.vwidget.chart.server.common.VEProperty;
import ch.veltavan.ulc.vwidget.chart.server.event.BarMouseEvent;
import ch.veltavan.ulc.vwidget.chart.server.model.Boundaries;
import ch.veltavan.ulc.vwidget.chart.server.model.DataSeries;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * <code>ULCVBarChart</code> is a chart that draws categorized data in a bar chart.
 * The bars can be arranged either horizontally or vertically. The vertical arrangement is taken
 * as default one. An optional 3D effect can be applied. The bar chart is able to label its bars and provide a
 * customized tool tip message to be shown when hovering over a bar using the mouse pointer. Moreover it can raise
 * events and notify the listener in case of a click occurs over a certain bar.
 * </p>
 * <p>
 * Providing datasets is mandatory in order to show the user a non-empty chart. An instance of
 * {@link ch.veltavan.ulc.vwidget.chart.server.model.DataSeries} can be added as
 * a data set in form of a list of values together with a color.
 * <p>
 * In order to visualize various bars, the user should provide categories which is a list of strings. Each string is
 * used as category name. Please find a usage example in the following.
 * 
 * <pre>
 * <code>
 *   // ulc bar chart with 3d effect
 *   in the zoom_in()
 *   {
 *      ULCVBarChart barChart = new ULCVBarChart(true);
 *      barChart.setVisible(true);
 *      getContentPane().add(barChart,BorderLayout.CENTER);
 *      
 *      // categories of the data series
 *      String[] categories = new String[]{&quot;Team A&quot;, &quot;Team B&quot;, &quot;Team C&quot;, &quot;Team D&quot;, &quot;Team E&quot;, &quot;Team F&quot;, &quot;Team G&quot;, &quot;Team H&quot;, &quot;Team I&quot;};
 *      barChart.addDataSeries(new DataSeries(&quot;ADSL&quot;, Color.RED, new double[]{2.5d, 1., 4., 0.6d, 1.9d, 2.088d, 0.76d, 2.33d, 1.3d}));
 *      barChart.addDataSeries(new DataSeries(&quot;2G&quot;, Color.GREEN, new double[]{1.7d, 2., 0.3d, 0.9d, 1.5d, 0.688d, 1.67d, 0.767d, 2.0d}));
 *      
 *      // specifies if the labels should be displayed over or below the bars.
 *      barChart.setItemLabelOutside(true);
 *      // set visible the bar labels
 *      barChart.setItemLabelVisible(true);
 *      // sets the orientation of the barchart
 *      barChart.setOrientation(&quot;BOTTOM&quot;);
 *      // title for the range axis of the Bar chart
 *      barChart.setRangeAxisTitle(&quot;GBytes Download&quot;);
 *      
 *      // sets the wall color for the bar chart
 *      barChart.setWallColor(new Color(105, 105, 105));
 *   }
 * </code>
 * </pre>
 * 
 * <p>
 * <strong>Tooltip message formatting</strong><br>
 * ULCVBarChart allows to customize the tip text to display when the user hovers with the mouse over a bar.
 * The tool tips are built using the template <code>{Category_Name},{Series_name},{Series_value}</code>. The
 * default format is <code>({0}, {1}) : {2}</code>. This means that the category name is the first argument
 * of the message followed by the series name and the series value. The content of each argument can be changed
 * into a new one thanks to the tags provided by ULCVBarChart e.g.
 * <code>{CATEGORY_NAME},{SERIES_NAME},{SERIES_VALUE}</code>. The following code:
 * 
 * <pre>
 * <code>
 *   barChart.setTooltipFormat(&quot;({CATEGORY_NAME},{SERIES_NAME},{SERIES_VALUE})&quot;);
 * </code>
 * </pre>
 * 
 * would produce with the previous configuration example the following tooltip text:
 * <code>(Team A,ADSL,2.5)</code> .
 * </p>
 * <p>
 * <strong>Listeners</strong><br>
 * The client can be notified about the following events:
 * <ul>
 * <li>MouseEntered: This event occurs when the mouse pointer enters the bar chart.</li>
 * <li>MouseExited: This event occurs when the mouse pointer leaves the bar chart.</li>
 * <li>MouseClicked: This event occurs when the user presses and releases the mouse button while over the bar chart.</li>
 * </ul>
 * </p>
 * What it happened at the chart level, can be reported at two different granularity levels: bar or series level.<br>
 * In the following code is presented an example to handle these listeners in order to report each event.
 * <u>Example of MouseListener:</u>
 * 
 * <pre>
 * <code>
 *      private MouseListener fMouseListener = new MouseListener()
 *      {
 *         private StringBuilder fMessage = new StringBuilder();
 *         public void mouseClicked(BarMouseEvent event)
 *         {
 *            int dataSeriesSize = barChart.getDataseries().size();
 *            
 *            fMessage.setLength(0);
 *            fMessage.append(&quot;Data series (total# &quot; + dataSeriesSize + &quot;) : &quot;);
 *            for(DataSeries aDataSeries : barChart.getDataseries())
 *            fMessage.append(aDataSeries.getTitle() + &quot;, &quot;);
 *            fMessage.append(&quot;\nThe following series has been clicked : &quot; + event.getSource().getTitle());
 *            fMessage.append(&quot;\nNumber of values per serie : &quot; + event.getSource().getValues().size());
 *            fMessage.append(&quot;\nDomain value : &quot; + event.getCategory());
 *            fMessage.append(&quot;\nRange value : &quot; + event.getValue());
 *            String affMsg = fMessage.toString();
 *            displayMessage(affMsg);
 *         }
 *         public void mouseEntered(BarMouseEvent event)
 *         {
 *         }
 *         public void mouseExited(BarMouseEvent event)
 *         {
 *         }
 *      };
 * 
 *      // add the event-listener
 *       barChart.addMouseEventListener(fMouseListener);
 * </code>
 * </pre>
 * 
 * The listener is called every time the mouse cursor hovers over the chart. Moreover getSource() of BarMouseEvent
 * returns the
 * series data which has been clicked.
 * </p>
 */
public class ULCVBarChart extends ULCVChart<BarMouseEvent>
{
   private static final long serialVersionUID = 1L;
   // bar chart configuration cte attributes
   private List<DataSeries> fListDataSeries = new ArrayList<DataSeries>();
   private List<String> fCategories = new ArrayList<String>();
   // range axis boundaries
   private Boundaries fRangeAxisBoundaries = new Boundaries();

   // boolean to specify if the values must be rounded up to integer. false by default
   private boolean fRangeAxisIntervalAsInteger = false;
   private String fOrientation = "BOTTOM";
   private String fCategoryLabelOrientation = "HORIZONTAL";
   private int fNumberItemPerPage = ChartDefaultValue.BAR_NUMBER_ITEMS_PER_PAGE;
   private boolean fUsePaging = true;
   private boolean fIsItemLabelVisible = true;
   private boolean fIsItemLabelOutside = true;
   private Font fItemLabelFont = ChartDefaultValue.BAR_ITEM_LABEL_FONT;
   private Color fItemLabelForeground = ChartDefaultValue.BAR_ITEM_LABEL_FOREGROUND;
   private String fDomainAxisTitle = "domain";
   private String fRangeAxisTitle = "range";
   private Color fWallColor = ChartDefaultValue.BAR_WALL_COLOR;
   private Color fPagingTitleForeground = ChartDefaultValue.BAR_PAGING_TITLE_FOREGROUND;
   private Font fPagingTitleFont = ChartDefaultValue.BAR_PAGING_TITLE_FONT;
   private boolean fPagingScaleEnabled = false;
   /**
    * {0} is the category name, {1} the series name and {2} the value, as described in the class
    * comment.
    */
   private String fTooltipFormat = "({0}, {1}) : {2}";

   /**
    * Prepare a ULCVBarChart with default data and calls the constructor in {@link ULCVChart}
    * 
    */
   public ULCVBarChart()
   {
      this(false);
   }

   /**
    * Prepare a ULCVBarChart with default data and calls the constructor in {@link ULCVChart}
    * 
    * @param is3DChart , if true creates a bar chart with 3d effect
    */
   public ULCVBarChart(boolean is3DChart)
   {
      super(is3DChart);
      // Runs after super() has returned, so the field defaults declared above are already
      // assigned. Code run from inside the superclass constructor would still see them unset.
      upload();
   }

   /** {@inheritDoc} */
   @Override
   protected Map<String, Object> createConfigMap()
   {
      // Each setting goes out under a plain string key with no shared constant, so a renamed key
      // must be matched wherever this map is read.
      final Map<String, Object> configs = super.createConfigMap();
      configs.put("BAR_RANGE_AXIS_AS_INTEGER", fRangeAxisIntervalAsInteger);
      configs.put("BAR_ORIENTATION", this.fOrientation);
      configs.put("BAR_CATEGORY_LABEL_ORIENTATION", fCategoryLabelOrientation);
      configs.put("BAR_NUMBER_ITEMS_PER_PAGE", fNumberItemPerPage);
      configs.put("BAR_USE_PAGING", fUsePaging);
      configs.put("BAR_ITEM_LABEL_VISIBILITY", fIsItemLabelVisible);
      configs.put("BAR_ITEM_LABEL_OUTSIDE", fIsItemLabelOutside);
      configs.put("BAR_ITEM_LABEL_FONT", fItemLabelFont);
      configs.put("BAR_ITEM_LABEL_FOREGROUND", fItemLabelForeground);
      configs.put("BAR_DOMAIN_AXIS_LABEL", fDomainAxisTitle);
      configs.put("BAR_RANGE_AXIS_LABEL", fRangeAxisTitle);
      configs.put("BAR_WALL_COLOR", fWallColor);
      configs.put("BAR_PAGING_TITLE_FOREGROUND", fPagingTitleForeground);
      configs.put("BAR_PAGING_TITLE_FONT", fPagingTitleFont);
      configs.put("BAR_PAGING_SCALE_ENABLED", fPagingScaleEnabled);
      configs.put("BAR_TOOLTIP_FORMAT", fTooltipFormat);
      return configs;
   }

   /**
    * Adds one category for the bar chart.
    * 
    * @param category is the label of the category
    */
   public void addCategory(String category)
   {
      // Null, empty and whitespace-only names and exact duplicates are ignored without error. The
      // duplicate test uses equals, so "Team A " and "Team A" are both kept. On success the whole
      // list is sent again, not just the new name.
      if (category != null && !category.trim().equals("") && !fCategories.contains(category))
      {
         fCategories.add(category);
         setStateUI("categories", fCategories);
      }
   }

   /**
    * <p>Adds a data series to the bar chart.</p>
    * If there is an existing equal one, the new data series replaces it.
    * 
    * @param dataSeries
    */
   public void addDataSeries(DataSeries dataSeries)
   {
      int index = 0;
      boolean flagAdd = true;
      // Matching uses DataSeries.equals, not identity. The loop must break right after changing
      // the list, or the next step of the for-each would throw ConcurrentModificationException.
      for (DataSeries existingSeries : fListDataSeries)
      {
         if (existingSeries.equals(dataSeries))
         {
            // Removing and inserting at the same index keeps the replaced series at its old
            // position.
            index = fListDataSeries.indexOf(existingSeries);
            fListDataSeries.remove(index);
            fListDataSeries.add(index, dataSeries);
            flagAdd = false;
            break;
         }
      }
      if (flagAdd)
      {
         index = fListDataSeries.size();
         fListDataSeries.add(dataSeries);
      }
      // Create the property map of the data series
      Map<String, Object> dataSeriesMap = createDataSeriesMap(dataSeries);
      invokeUI("addDataSeries", index, dataSeriesMap);
   }

   /**
    * Gets a dataseries from the internal list
    * 
    * @param index corresponds to the index
    */
   public DataSeries getDataSeries(int index)
   {
      // Throws IndexOutOfBoundsException for an index outside 0 to getDataSeriesCount() - 1.
      return fListDataSeries.get(index);
   }

   /**
    * Gets the number of data series in the chart
    * 
    * @return the number of data series
    */
   public int getDataSeriesCount()
   {
      return fListDataSeries.size();
   }

   /**
    * Removes all the series from the chart
    */
   public void removeAllDataSeries()
   {
      fListDataSeries.clear();
      invokeUI("removeAllDataSeries");
   }

   /**
    * removes a dataseries from the chart
    * 
    * @param dataSeries is the series to remove
    */
   public void removeDataSeries(DataSeries dataSeries)
   {
      for (DataSeries existingSeries : fListDataSeries)
      {
         if (existingSeries.equals(dataSeries))
         {
            // The index is read before removal, because afterwards that slot holds the next
            // series. The client is told which slot to drop. Without a match nothing changes and
            // the client is not called.
            int index = fListDataSeries.indexOf(existingSeries);
            fListDataSeries.remove(existingSeries);
            invokeUI("removeDataSeries", index);
            // Required after removing inside the for-each, or the next step throws
            // ConcurrentModificationException.
            break;
         }
      }
   }

   /**
    * Sets the list of the categories
    * 
    * @param categories list of strings
    */
   @VEProperty
   public void setCategories(List<String> categories)
   {
      // A copy is stored, so later changes to the caller's list are not seen. A null list throws
      // NullPointerException from the ArrayList constructor.
      fCategories = new ArrayList<String>(categories);
      setStateUI("categories", this.fCategories);
   }

   /**
    * Gets the list of the categories
    * 
    * @return a list of strings
    */
   public List<String> getCategories()
   {
      // Returns the live list. Edits made through it change this chart's state but are never sent
      // to the client.
      return fCategories;
   }

   /**
    * Sets the category label layout.
    * Use a value contained in {@link ChartConstant#BAR_CHART_CATEGORY_LABEL_LIST}.
    * 
    * @param orientation
    */
   @VEProperty
   public void setCategoryLabelOrientation(String orientation)
   {
      // Only values in ChartConstant.BAR_CHART_CATEGORY_LABEL_LIST are accepted. Anything else
      // keeps the current setting and throws.
      if (ChartConstant.BAR_CHART_CATEGORY_LABEL_LIST.contains(orientation))
      {
         this.fCategoryLabelOrientation =
            setStateUI("categoryLabelPosition", this.fCategoryLabelOrientation, orientation);
      }
      else
      {
         throw new IllegalArgumentException("The input orientation has not been defined in "
            + ChartConstant.class.getName());
      }
   }

   /**
    * Set the label of the bars out of the chart.
    * 
    * @param isItemLabelOutside true, if the label should be shown out of the chart; False, if
    *           the label should be show inside the chart.
    */
   @VEProperty
   public void setItemLabelOutside(boolean isItemLabelOutside)
   {
      this.fIsItemLabelOutside = setStateUI("itemLabelOutside", this.fIsItemLabelOutside, isItemLabelOutside);
   }

   /**
    * Gets the layout about the label of the bars
    * 
    * @return true, if the label is outside of the bars. Otherwise, false.
    */
   public boolean isItemLabelOutside()
   {
      return this.fIsItemLabelOutside;
   }

   /**
    * Set the visibility of the bar labels
    * 
    * @param visible true if labels will be visible
    */
   @VEProperty
   public void setItemLabelVisible(boolean visible)
   {
      this.fIsItemLabelVisible = setStateUI("itemLabelVisible", fIsItemLabelVisible, visible);
   }

   /**
    * Gets the visibility of the item labels of the chart
    * 
    * @return true if the label is visible; true as default value.
    */
   public boolean isItemLabelVisible()
   {
      return fIsItemLabelVisible;
   }

   /**
    * Sets the font of the labels of the bars
    * 
    * @param font
    */
   @VEProperty
   public void setItemLabelFont(Font font)
   {
      // A null font is ignored and the previous one kept; it does not restore the default. The
      // colour and paging setters below follow the same rule.
      if (font != null)
      {
         fItemLabelFont = font;
         setStateUI("itemLabelFont", fItemLabelFont);
      }
   }

   /**
    * Gets the font of the item labels of the bar chart.
    * 
    * @return the font of the item labels
    */
   public Font getItemLabelFont()
   {
      return fItemLabelFont;
   }

   /**
    * Sets the color of the labels of the bars
    * 
    * @param color
    */
   @VEProperty
   public void setItemLabelForeground(Color color)
   {
      if (color != null)
      {
         fItemLabelForeground = color;
         setStateUI("itemLabelForeground", this.fItemLabelForeground);
      }
   }

   /**
    * Gets the forecolor of the labels of the bars
    * 
    * @return the color of the labels of the items
    */
   public Color getItemLabelForeground()
   {
      return this.fItemLabelForeground;
   }

   /**
    * Sets the title of the domain axis. <BR>
    * <B>Example:</B><BR>
    * <CODE>barChart.setDomainAxisTitle("Employers");</CODE>
    * 
    * @param title to be shown in the domain axis.
    */
   @VEProperty
   public void setDomainAxisTitle(String title)
   {
      // Only null is ignored; an empty title is accepted and sent.
      if (title != null)
      {
         this.fDomainAxisTitle = setStateUI("domainAxisTitle", this.fDomainAxisTitle, title);
      }
   }

   /**
    * Gets the title of the domain axis.
    * 
    * @return the title of the domain.
    */
   public String getDomainAxisTitle()
   {
      return this.fDomainAxisTitle;
   }

   /**
    * Sets the multi data series about the chart.
    * 
    * @param listDataSeries
    */
   @VEProperty
   public void setDataSeries(List<DataSeries> listDataSeries)
   {
      if (listDataSeries != null)
      {
         // The caller's list itself is kept, not copied, unlike in setCategories. Later changes to
         // it alter this chart's series without reaching the client.
         this.fListDataSeries = listDataSeries;
         final List<Map<String, Object>> dataSeriesMaps = new ArrayList<Map<String, Object>>();
         for (DataSeries data : fListDataSeries)
         {
            dataSeriesMaps.add(createDataSeriesMap(data));
         }
         setStateUI("dataSeries", dataSeriesMaps);
      }
   }

   /**
    * Sets the title about the range axis of the chart. <BR>
    * <B>Example:</B><BR>
    * <CODE>barChart.setRangeAxisTitle("Gigabytes");</CODE>
    * 
    * @param title is the title of the range axis
    */
   @VEProperty
   public void setRangeAxisTitle(String title)
   {
      if (title != null)
      {
         this.fRangeAxisTitle = setStateUI("rangeAxisTitle", this.fRangeAxisTitle, title);
      }
   }

   /**
    * Gets the title of the range axis of the chart. Please see {@link #setRangeAxisTitle(String)}.
    * 
    * @return the title of the range axis
    */
   public String getRangeAxisTitle()
   {
      return this.fRangeAxisTitle;
   }

   /**
    * Sets if the values on the range axis should be integer.
    * 
    * @param integerDisplay
    */
   @VEProperty
   public void setRangeAxisIntervalAsInteger(boolean integerDisplay)
   {
      fRangeAxisIntervalAsInteger = setStateUI("rangeAxisIntervalAsInteger", fRangeAxisIntervalAsInteger,
         integerDisplay);
   }

   /**
    * Sets the forced lower and upper boundaries of the range axis.
    * 
    * @param lowerBound
    * @param upperBound
    */
   public void setRangeAxisBoundaries(Double lowerBound, Double upperBound)
   {
      // Nothing happens unless both bounds are given. Equal bounds are rejected too, so (5.0, 5.0)
      // throws. This overload does not update fRangeAxisBoundaries, so getRangeAxisBoundaries
      // reflects only values passed as Boundaries.
      if (lowerBound != null && upperBound != null)
      {
         if (lowerBound >= upperBound)
         {
            throw new IllegalArgumentException("The lower bound is the same or greater than the upper bound");
         }
         setCompositeStateUI("rangeAxisBoundaries", lowerBound, upperBound);
      }
   }

   /**
    * Sets the forced lower and upper boundaries of the range axis.
    * 
    * @param boundaries
    */
   @VEProperty
   public void setRangeAxisBoundaries(Boundaries boundaries)
   {
      if (boundaries != null)
      {
         this.fRangeAxisBoundaries = boundaries;
         setRangeAxisBoundaries(fRangeAxisBoundaries.getLowerBound(), fRangeAxisBoundaries.getUpperBound());
      }
   }

   /**
    * Sets the color of the wall.
    * 
    * @param color
    */
   @VEProperty
   public void setWallColor(Color color)
   {
      // Wall colour applies only to 3D charts. On a 2D chart the call is ignored and getWallColor
      // returns null.
      if (color != null && is3DChart())
      {
         fWallColor = color;
         setStateUI("wallColor", color);
      }
   }

   /**
    * Gets the color of the wall.
    * 
    * @return the wall color
    */
   public Color getWallColor()
   {
      Color color = null;
      if (is3DChart())
      {
         color = this.fWallColor;
      }
      return color;
   }

   /**
    * <p>
    * Updates an existing Data Series
    * If there is an existing equal one, the new data series takes its place.
    * </p>
    * 
    * @param dataSeries
    */
   public void updateDataSeries(DataSeries dataSeries)
   {
      for (DataSeries existingSeries : fListDataSeries)
      {
         // A series with no equal entry is ignored; unlike addDataSeries, nothing is appended. The
         // break after the list change avoids ConcurrentModificationException.
         if (existingSeries.equals(dataSeries))
         {
            int index = fListDataSeries.indexOf(existingSeries);
            fListDataSeries.remove(index);
            fListDataSeries.add(index, dataSeries);
            // Create the property map of the data series
            Map<String, Object> dataSeriesMap = createDataSeriesMap(dataSeries);
            invokeUI("updateDataSeries", index, dataSeriesMap);
            break;
         }
      }
   }

   /**
    * <p>
    * Updates a value for the input data series and in the input index of the data series.<BR>
    * </p>
    * 
    * @param dataSeries: the dataseries
    * @param valueIndex: the index of the value for the input data series.
    * @param value: new value
    */
   public void updateValue(DataSeries dataSeries, int valueIndex, Number value)
   {
      int dataSeriesIndex = fListDataSeries.indexOf(dataSeries);
      // indexOf uses equals and gives -1 when the series is absent, in which case nothing happens.
      // valueIndex must lie within that series' values, or remove throws
      // IndexOutOfBoundsException.
      if (dataSeriesIndex != -1 && dataSeriesIndex < fListDataSeries.size())
      {
         List<Number> values = fListDataSeries.get(dataSeriesIndex).getValues();
         // Removing and adding at the same index replaces the value in place: values [1, 2, 3]
         // with index 1 and value 9 become [1, 9, 3].
         values.remove(valueIndex);
         values.add(valueIndex, value);
         fListDataSeries.get(dataSeriesIndex).setValues(values);
         invokeUI("updateValue", dataSeriesIndex, valueIndex, value);
      }
   }

   /** {@inheritDoc} */
   @Override
   protected String typeString()
   {
      // Fully qualified name of the client-side class for this widget; it must match that class
      // exactly.
      return "ch.veltavan.ulc.vwidget.chart.client.UIVBarChart";
   }

   /**
    * Transform a DataSeries object into a Map of properties.
    * 
    * @param dataSeries
    * @return Map<String, Object>
    */
   private Map<String, Object> createDataSeriesMap(DataSeries dataSeries)
   {
      final Map<String, Object> dataSeriesMap = new HashMap<String, Object>();
      dataSeriesMap.put("TITLE", dataSeries.getTitle());
      dataSeriesMap.put("VALUES", dataSeries.getValues());
      // A solid colour wins; the gradient paint is sent only when no colour is set.
      dataSeriesMap.put("PAINT",
         (dataSeries.getColor() != null) ? dataSeries.getColor() : dataSeries.getGradientPaint());
      dataSeriesMap.put("VALUES_COUNT", dataSeries.getValuesCount());
      return dataSeriesMap;
   }

   /**
    * Gets the forced lower and upper boundaries of the range axis.
    * 
    * @return fRangeAxisBoundaries the range axis boundaries
    */
   public Boundaries getRangeAxisBoundaries()
   {
      return fRangeAxisBoundaries;
   }

   /**
    * Gets if the values on the range axis should be integer.
    * 
    * @return fRangeAxisIntervalAsInteger
    */
   public boolean isRangeAxisIntervalAsInteger()
   {
      return fRangeAxisIntervalAsInteger;
   }

   /**
    * @return the fCategoryLabelOrientation
    */
   public String getCategoryLabelOrientation()
   {
      return fCategoryLabelOrientation;
   }

   /**
    * Sets the number of bars which will visible per page.
    * 
    * @param numBarsPerPage If the number of bars per page is no valid, it will set to the default
    *           value 10.
    */
   public void setNumberOfItemsPerPage(int numBarsPerPage)
   {
      int customNumBarsPerPage = numBarsPerPage;
      // Values below 1 fall back to the default of 10, so 0 and -3 both give 10 bars per page.
      if (customNumBarsPerPage < 1)
      {
         customNumBarsPerPage = ChartDefaultValue.BAR_NUMBER_ITEMS_PER_PAGE;
      }
      this.fNumberItemPerPage = setStateUI("numberItemPerPage", this.fNumberItemPerPage, customNumBarsPerPage);
   }

   /**
    * Sets the color about the title in the paging panel
    */
   public void setPagingTitleForeground(Color color)
   {
      if (color != null)
      {
         fPagingTitleForeground = color;
         setStateUI("pagingTitleForeground", fPagingTitleForeground);
      }
   }

   /**
    * Gets the color about the title in the paging panel.
    */
   public Color getPagingTitleForeground()
   {
      return fPagingTitleForeground;
   }

   /**
    * Sets the font about the title in the paging panel.
    */
   public void setPagingTitleFont(Font font)
   {
      if (font != null)
      {
         fPagingTitleFont = font;
         setStateUI("pagingTitleFont", fPagingTitleFont);
      }
   }

   /**
    * Gets the font about the title in the paging panel.
    */
   public Font getPagingTitleFont()
   {
      return fPagingTitleFont;
   }

   /**
    * Sets a pagingScaleEnabled.
    * a slider for the options.
    * 
    * @param isPagingScaleEnabled
    */
   public void setPagingScaleEnabled(boolean isPagingScaleEnabled)
   {
      fPagingScaleEnabled = setStateUI("pagingScaleEnabled", fPagingScaleEnabled, isPagingScaleEnabled);
   }

   /**
    * Gets pagingScaleEnabled.
    * 
    * @return true if the chart displays the bar number items with slider in the paging panel, false
    *         otherwise
    */
   public boolean isPagingScaleEnabled()
   {
      return fPagingScaleEnabled;
   }

   /**
    * Enabes or disables the paging panel.
    * 
    * @param enabled
    */
   public void setPagingEnabled(boolean enabled)
   {
      fUsePaging = setStateUI("usePaging", fUsePaging, enabled);
   }

   /**
    * Gets true/false about the paging panel enabling.
    * 
    * @return the status about the paging panel's enabling or disabling.
    */
   public boolean isPagingEnabled()
   {
      return fUsePaging;
   }

   /**
    * Set the orientation of the bar chart. Use a value contained in
    * {@link ChartConstant#BAR_CHART_ORIENTATION_LIST} to set the orientation of the bar chart.
    * 
    * @param orientation of the chart
    */
   @VEProperty
   public void setOrientation(String orientation)
   {
      // Only values in ChartConstant.BAR_CHART_ORIENTATION_LIST are accepted. Anything else keeps
      // the current orientation and throws.
      if (ChartConstant.BAR_CHART_ORIENTATION_LIST.contains(orientation))
      {
         this.fOrientation = setStateUI("orientation", this.fOrientation, orientation);
      }
      else
      {
         throw new IllegalArgumentException("The input orientaion value has not been defined in "
            + ChartConstant.class.getName());
      }
   }

   /**
    * Gets the current orientation of the chart.
    * 
    * @return the orientation of the chart.
    */
   public String getOrientation()
   {
      return this.fOrientation;
   }

   /** {@inheritDoc} */
   @Override
   protected BarMouseEvent createMouseEventEvent(Map<String, Object> eventProperties)
   {
      // Each mouse event reported by the client becomes a BarMouseEvent built from the raw
      // properties it sent.
      return new BarMouseEvent(this, eventProperties);
   }

   /**
    * Gets the list of data series of the barchart;
    * 
    * @return the list of the data series of the barchart
    */
   public List<DataSeries> getDataseries()
   {
      // Returns the live list. Changes made through it are not sent to the client.
      return fListDataSeries;
   }

}

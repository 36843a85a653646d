package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * This class represents the xml-structure of the UI state: a list of columns,
 * each consisting of cells. The XML binding is provided by JAXB.
 * <p>
 * The structure is: <br>
 * <i>column[0-n]/cell[0-n]</i>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { 
  "column" 
})
@XmlRootElement(name = "uiState")
public class UiState 
{
  // ---------------------------------------------------------------------------
  // data
  @XmlElement(required = true)
  private List<Column> column = new ArrayList<Column>();

  // ---------------------------------------------------------------------------
  /**
   * @return the column
   */
  public List<Column> getColumn() {
    
    // The field is recreated if it was left null, so callers always get a live list. Changes made
    // through the returned list change this state.
    if (this.column == null) {
      this.column = new ArrayList<Column>();
    }
    return this.column;
  }
  
  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  /**
   * @return the number of columns
   */
  public int getColumnCount()
  {
    // Goes through getColumn, so an empty state gives 0 instead of failing.
    return getColumn().size();
  }

  // ---------------------------------------------------------------------------
  /**
   * @return the whole number of cells.
   */
  public int getCellCount()
  {
    // Sums the cells over all columns. For example, columns holding 2, 0 and 3 cells give 5, and a
    // state with no columns gives 0.
    int acc = 0;
    for (Column c : getColumn()) {
      acc += c.getCell().size();
    }
    return acc;
  }

  // ---------------------------------------------------------------------------
  /**
   * @param columnIndex
   * @param cellIndex
   * @return The cell at the column/cell-index
   */
  public Column.Cell getCellAt(int columnIndex, int cellIndex)
  {
    // Indices are zero-based. An index out of range in either list throws the list's
    // IndexOutOfBoundsException.
    Column theColumn = column.get(columnIndex);
    return theColumn.getCell().get(cellIndex);
  }

  // ---------------------------------------------------------------------------
  /**
   * @param name the name to search
   * @return null or for the first found name, the corresponding cell.
   */
  public Column.Cell getCellByName(String name)
  {
    // Columns are searched in list order, so when a name occurs in several columns, the cell in
    // the first such column is returned. A null name throws IllegalArgumentException once any
    // column is searched.
    for (Column theColumn : column) {
      Column.Cell cell = theColumn.getCellByName(name);
      if (cell != null)
        return cell;
    }
    return null;
  }

  //  ---------------------------------------------------------------------------
  //  ---------------------------------------------------------------------------
  //  ---------------------------------------------------------------------------
  /**
   * A column consists of cells
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { 
    "cell" 
  })
  public static class Column
  {
    // ---------------------------------------------------------------------------
    // data
    private List<Cell> cell = new ArrayList<Cell>();

    // ---------------------------------------------------------------------------
    @XmlAttribute
    private Integer order;
    // Order and size are boxed, so either may be null, and JAXB then writes no attribute for it.
    @XmlAttribute
    private Double size;

    // ---------------------------------------------------------------------------
    /**
     * @return the cell
     */
    public List<Cell> getCell() {
      
      // Same lazy recreation as UiState.getColumn, so this never returns null.
      if (this.cell == null) {
        this.cell = new ArrayList<Cell>();
      }
      return this.cell;
    }
  
    // ---------------------------------------------------------------------------
    /**
     * @return the order
     */
    public Integer getOrder() {
      return order;
    }
  
    // ---------------------------------------------------------------------------
    /**
     * @param value the order to set
     */
    public void setOrder(Integer value) {
      this.order = value;
    }

    // ---------------------------------------------------------------------------
    /**
     * @return the size
     */
    public Double getSize() {
        return size;
    }
  
    // ---------------------------------------------------------------------------
    /**
     * @param value the size to set
     */
    public void setSize(Double value) {
        this.size = value;
    }
    
    // ---------------------------------------------------------------------------
    // ---------------------------------------------------------------------------
    // API
    // ---------------------------------------------------------------------------
    /**
     * @param name the name to search
     * @return the cellIndex (if -1, then an invalid name occured)
     */
    public int getCellIndexByName(String name)
    {
      // Rejecting null up front means equals below is never called on null. Cells whose own name
      // is null never match.
      if (name == null)
        throw new IllegalArgumentException("Parameter must be not null");
      
      // Linear scan that returns the first equal name. A later cell with a duplicate name cannot
      // be reached by name.
      for (int i=0; i<cell.size(); i++)
      {
        if (name.equals(cell.get(i).getName()))
          return i;
      }
      // -1 means no match, and callers must check it before using the result as a list index.
      return -1;
    }

    // ---------------------------------------------------------------------------
    /**
     * @param name the name to search
     * @return the cell (if null, then an invalid name occured)
     */
    public Cell getCellByName(String name)
    {
      int cellIndex = getCellIndexByName(name);
      Cell returnValue = null;
      // Only a real index is used, so an unknown name gives null instead of an exception.
      if (cellIndex != -1)
      {
        returnValue = cell.get(cellIndex);
      }
      return returnValue;
    }

    //  ---------------------------------------------------------------------------
    //  ---------------------------------------------------------------------------
    //  ---------------------------------------------------------------------------
    /**
     * A cell inside a column
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { 
      "rdcTitle",
      "rdcName",
      "rdcIcon",
      "isRefreshable",
      "isConfigurable",
      "processModelId",
      "minimized",
      "maximized",
      "order"
    })
    public static class Cell
    {

      // The logger is obtained for UiState, not Cell, so cell messages are logged under the outer
      // class.
      private static final Logger LOGGER = Logger.getLogger(UiState.class);

      // ---------------------------------------------------------------------------
      // data
      //
      // this element defines the order within the column
      @XmlAttribute
      private Integer order;
      // The name is not stored in the XML. After unmarshalling it stays null until setName is
      // called, and until then no lookup by name finds this cell.
      @XmlTransient
      private String name;
      @XmlAttribute
      private String rdcName;
      // Primitive attributes are always written. When one is absent on reading, it keeps false or
      // 0.
      @XmlAttribute
      private boolean isRefreshable;
      @XmlAttribute
      private boolean isConfigurable;
      @XmlAttribute
      private int processModelId;
      @XmlAttribute
      private String rdcTitle;
      @XmlAttribute
      private String rdcIcon;

      // Boxed, so a missing attribute (null) can be told apart from an explicit false.
      @XmlAttribute
      private Boolean minimized;
      @XmlAttribute
      private Boolean maximized;
      
      // This value is the text content of the cell element. JAXB then allows only attributes as
      // the other bound fields of this class, so adding a child element here breaks the binding.
      @XmlValue
      private String restoreData;

      // ---------------------------------------------------------------------------
      @XmlTransient
      private Integer id;

      // The id and the pane are runtime links only and are never saved. After unmarshalling both
      // are null, and the pane must be set before synchronizeDataWithPortletPane is called.
      @XmlTransient
      private ULCVPortletPane portletPane;

      // ---------------------------------------------------------------------------
      // getters/setters
      // ---------------------------------------------------------------------------
      /**
       * @return the id
       */
      public Integer getId() {
        return this.id;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param paramID the id to set
       */
      public void setId(Integer paramID) {
        this.id = paramID;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the portletPane
       */
      public ULCVPortletPane getPortletPane() {
        return portletPane;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param paramPortletPane the portletPane to set
       */
      public void setPortletPane(ULCVPortletPane paramPortletPane) {
        this.portletPane = paramPortletPane;
      }

      // getters/setters
      // ---------------------------------------------------------------------------
      /**
       * @return the order
       */
      public Integer getOrder() {
        return order;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param value the order to set
       */
      public void setOrder(Integer value) {
        this.order = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the name
       */
      public String getName() {
        return name;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param value the name to set
       */
      public void setName(String value) {
        this.name = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the rdcName
       */
      public String getRdcName() {
        return rdcName;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return whether the cell is configurable
       */
      public boolean isConfigurable() {
        return isConfigurable;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param configurable the configurable to set
       */
      public void setConfigurable(boolean configurable) {
        this.isConfigurable = configurable;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return whether the cell is refreshable
       */
      public boolean isRefreshable() {
        return isRefreshable;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param paramIsRefreshable the isRefreshable to set
       */
      public void setRefreshable(boolean paramIsRefreshable) {
        this.isRefreshable = paramIsRefreshable;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param value the rdcName to set
       */
      public void setRdcName(String value) {
        this.rdcName = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the processModelID of rdcName
       */
      public int getProcessModelId() {
        return processModelId;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param value the processModelId to set
       */
      public void setProcessModelId(int value) {
        this.processModelId = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the rdcTitle
       */
      public String getRdcTitle() {
        return rdcTitle;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param value the rdcTitle to set
       */
      public void setRdcTitle(String value) {
        this.rdcTitle = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the rdcIcon
       */
      public String getRdcIcon() {
        return rdcIcon;
      }

      // ---------------------------------------------------------------------------
      /**
       * @param value the rdcIcon to set
       */
      public void setRdcIcon(String value) {
        this.rdcIcon = value;
      }

      // ---------------------------------------------------------------------------
      /**
       * @return the minimized
       */
      public Boolean isMinimized() {
        return minimized;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param value the minimized to set
       */
      public void setMinimized(Boolean value) {
        this.minimized = value;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @return the maximized
       */
      public Boolean isMaximized() {
        return maximized;
      }
  
      // ---------------------------------------------------------------------------
      /**
       * @param value the maximized to set
       */
      public void setMaximized(Boolean value) {
        this.maximized = value;
      }
          
      // ---------------------------------------------------------------------------
      // API
      // ---------------------------------------------------------------------------
      /**
       * Synchronized the internal data of this cell by the
       * portletPane.
       * This method is necessary for the correct working of save/restore.
       */
      public void synchronizeDataWithPortletPane()
      {
        // Copies the pane's current state into the saved attributes, so it has to run before
        // marshalling or the XML holds old values. It needs portletPane to be set.
        setMaximized(portletPane.isMaximum());
        setMinimized(portletPane.isMinimum());
        setProcessModelId(portletPane.getProcessModelId());
        setConfigurable(portletPane.isConfigurable());
        setRefreshable(portletPane.isRefreshable());

        // The title is taken from the title bar, so the title currently shown is what gets saved.
        setRdcTitle(portletPane.getTitleBar().getTitle());

        // This default means a component without a usable getDataToStore, or one whose call fails,
        // is saved with empty restore data instead of keeping the earlier data.
        String dataToStore = "";
        Class< ? > portletClass = portletPane.getPortletComponent().getClass();
        try
        {
          // Looked up by reflection, so portlet components need no common type. getMethod finds
          // only public methods, including inherited ones.
          Method method = portletClass.getMethod("getDataToStore");
          // Only an exact String return type is invoked. Any other return type is skipped without
          // a log entry, and a null return is stored as null.
          if (method.getReturnType().equals(String.class))
          {
            dataToStore = (String) method.invoke(portletPane.getPortletComponent());
          }
        }
        catch (NoSuchMethodException e)
        {
          // Many components may not offer this method, so this is logged at info level only.
          LOGGER.info(
              "getDataToStore() method cannot accessible in " + portletPane.getName(), e);
        }
        catch (IllegalAccessException e)
        {
          LOGGER.error(e);
        }
        catch (IllegalArgumentException e)
        {
          LOGGER.error(e);
        }
        catch (InvocationTargetException e)
        {
          // Wraps an exception thrown inside getDataToStore itself. It is logged and the empty
          // default is kept.
          LOGGER.error(e);
        }
        // Always runs, so the previous restore data is overwritten even after a failure.
        setRestoreData(dataToStore);
      }

      /** Get the reload data for the portlet. */
      public String getRestoreData()
      {
        return this.restoreData;
      }

      /** Set the reload data for the portlet. */
      public void setRestoreData(String paramRestoreData)
      {
        this.restoreData = paramRestoreData;
      }

    }
    // static class Cell

  }

  // static class Column


}

// class

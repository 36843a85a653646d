/*
 * Scrollable portal that lays out portlets in columns inside a ULCVMultiSplitPane and can swap the
 * viewport to a separate grid pane that shows one maximized portlet. Both the split pane and this
 * class share one UIStateManager, and cell lookups for minimize and maximize go through it.
 * Title-bar styling is kept in fields: each setter stores its value and pushes it to the portlets
 * currently in the column layout, and setProperties applies the stored values to every portlet
 * added later. Changing the column count moves a maximized portlet back, and relocates one
 * non-closeable portlet from the removed columns into the new last column.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.GridBagConstraints;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.ULCScrollPane;
import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.Insets;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ScrollPaneConstants;

public class ULCVLiquidPortalPane extends ULCScrollPane
{

  private static final long serialVersionUID = -2991460528715727952L;
  public static final String DEFAULT_TITLE = "Title";
  public static final URL DEFAULT_ICON_URL = ULCVLiquidPortalPane.class.getResource("/resources/defaultPortletIcon.png");
  protected ULCVMultiSplitPane mainPanel;
  private boolean fPortletTitleVisible = true;
  private Color fPortletTitleBackground;
  private Color fPortletTitleForeground;
  private Insets fPortletTitleInsets;
  private ULCAbstractBorder fPortletTitleBorder;
  private Font fPortletTitleFont;
  private Insets fPortletContentInsets;
  private int fPortletCornerRadius;
  private final ULCGridBagLayoutPane maxPortalPane;
  private final UIStateManager uiStateManager = new UIStateManager();
  public static final String MULTI_SPLIT_NAME = "mainPanel";
  public static final String DISPLAY_MAX_PORTLET_NAME = "maxPortalPane";
  private ULCVPortletPane portletForRestoreMax;

  
  public ULCVLiquidPortalPane()
  {
    this(2);
  }
  public ULCVLiquidPortalPane(int columnNum)
  {
    super();
    // The split pane gets the shared uiStateManager, so its layout state is what getUIState and
    // the cell lookups below read.
    setViewPortView(new ULCVMultiSplitPane(columnNum, uiStateManager));
    setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    mainPanel = (ULCVMultiSplitPane) getViewPortView();
    maxPortalPane = new ULCGridBagLayoutPane();
    mainPanel.setName(MULTI_SPLIT_NAME);
    maxPortalPane.setName(DISPLAY_MAX_PORTLET_NAME);
    upload();
    // Minimum width is 100 per column with no height limit; for example, 2 columns give 200 by 0.
    setMinimumSize(new Dimension(100*mainPanel.getColumnCount(),0));
    invokeUI("initialize", new Object[0]);
  }
  
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVLiquidPortalPane";
  }

  public boolean isPortletTitleVisible()
  {
    return fPortletTitleVisible;
  }

  /**
   * The flag is also kept for portlets added later; here it is applied only to portlets found
   * among the split pane's components.
   */
  public void setPortletTitleVisible(boolean visible)
  {
    fPortletTitleVisible = visible;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setVisible(visible);
      }
    }
  }

  public void addPortlet(ULCComponent component, int columnIndex, int processModelId)
  {
    addPortlet(component, columnIndex, DEFAULT_TITLE, DEFAULT_ICON_URL, processModelId);
  }
  
  public void addPortlet(ULCComponent component, int columnIndex, int rowIndex, int processModelId)
  {
    addPortlet(component, columnIndex, rowIndex, DEFAULT_TITLE, DEFAULT_ICON_URL, processModelId);    
  }

  public void addPortlet(ULCComponent component, int columnIndex, String title, URL iconURL, int processModelId)
  {
    ULCVPortletPane pp = new ULCVPortletPane(component, iconURL, title, columnIndex, processModelId, false, false);
    // Passes -1 as the row index, the value this overload uses when no row is given.
    addPortlet(pp, columnIndex, -1);
  }
  
  public void addPortlet(ULCComponent component, int columnIndex, int rowIndex, String title, URL iconURL, int processModelId)
  {
    ULCVPortletPane pp = new ULCVPortletPane(component, iconURL, title, columnIndex, processModelId, false, false);
    addPortlet(pp, columnIndex, rowIndex);
  }
  
  public void addPortlet(PortletConfigParam config)
  {
    ULCVPortletPane portlet = new ULCVPortletPane(config);
    addPortlet(portlet, config.getColumnIndex(), config.getRowIndex());
  }

  /**
   * Validates the column before adding. Portlets flagged minimum are minimized right after
   * insertion. The last portlet added with the maximum flag is remembered for restore, and the
   * shared title settings are applied last.
   */
  public void addPortlet(ULCVPortletPane portlet, int colIndex, int rowIndex)
  {
    checkExceptions(colIndex);
    mainPanel.addPortlet(portlet, colIndex, rowIndex);
    if(portlet.isMinimum()){
      portlet.minimize();
    }
    if(portlet.isMaximum()){
      portletForRestoreMax = portlet;
    }
    setProperties(portlet);
  }
  
  
  
  /**
   * Copies every stored title and content setting onto the portlet, including nulls for settings
   * never set, and always enables dragging on its title bar.
   */
  private void setProperties(ULCVPortletPane portlet)
  {
    portlet.getTitleBar().setDragEnabled(true);
    portlet.getTitleBar().setVisible(fPortletTitleVisible);
    portlet.getTitleBar().setBackground(fPortletTitleBackground);
    portlet.getTitleBar().setForeground(fPortletTitleForeground);
    portlet.getTitleBar().setBorder(fPortletTitleBorder);
    portlet.getTitleBar().setInsets(fPortletTitleInsets);
    portlet.getTitleBar().setFont(fPortletTitleFont);
    portlet.setCornerRadius(fPortletCornerRadius);
    portlet.setContentInsets(fPortletContentInsets);
  }

  /**
   * Valid range is 0 to getColumnCount()-1; with 2 columns, index 2 throws the first error and -1
   * throws the second.
   */
  private void checkExceptions(int columnIndex)
  {
    if (columnIndex >= getColumnCount()) {
      throw new IllegalArgumentException("The column parameter is greater than the number of column.");
    }
    if (columnIndex < 0) {
      throw new IllegalArgumentException("The column index must be a positive number.");
    }    
  }

  public void setDividerSize(int dividerSize)
  {
    mainPanel.setDividerSize(dividerSize);
  }
  
  public void addColumn()
  {
    mainPanel.addColumn();
  }
  
  public int getColumnCount()
  {
    return mainPanel.getColumnCount();
  }
  
  public Color getPortletTitleBackground()
  {
    return fPortletTitleBackground;
  }

  public void setPortletTitleBackground(Color color)
  {
    fPortletTitleBackground = color;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setBackground(color);
      }
    }
  }

  public Insets getPortletTitleInsets()
  {
    return fPortletTitleInsets;
  }

  public void setPortletTitleInsets(Insets insets)
  {
    fPortletTitleInsets = insets;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setInsets(insets);
      }
    }
  }

  public ULCAbstractBorder getPortletTitleBorder()
  {
    return fPortletTitleBorder;
  }

  public void setPortletTitleBorder(ULCAbstractBorder border)
  {
    fPortletTitleBorder = border;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setBorder(border);
      }
    }    
  }

  public Font getPortletTitleFont()
  {
    return fPortletTitleFont;
  }

  public void setPortletTitleFont(Font font)
  {
    fPortletTitleFont = font;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setFont(font);
      }
    }
  }

  public Color getPortletTitleForeground()
  {
    return fPortletTitleForeground;
  }

  public void setPortletTitleForeground(Color color)
  {
    fPortletTitleForeground = color;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).getTitleBar().setForeground(color);
      }
    }
  }

  /**
   * While maxPortalPane holds any component, returns only its first component, cast to
   * ULCVPortletPane. Otherwise returns every portlet in the split pane in component order.
   */
  public List<ULCVPortletPane> getPortlets()
  {
    List<ULCVPortletPane> result = new ArrayList<ULCVPortletPane>();
    if(maxPortalPane.getComponents().length < 1){
      for (ULCComponent comp : mainPanel.getComponents())
      {
        if(comp instanceof ULCVPortletPane)
        {
          result.add((ULCVPortletPane)comp);
        }
      }
    } else {
      result.add((ULCVPortletPane)maxPortalPane.getComponents()[0]);
    }
    return result;
  }
  
  /**
   * Matches on the name of the wrapped component and returns the first match or null; while a
   * portlet is maximized, only that one is searched.
   */
  public ULCVPortletPane getPortlet(String portletID)
  {
    List<ULCVPortletPane> portlets = getPortlets();
    for (ULCVPortletPane p : portlets)
    {
      if (p.getPortletComponent().getName().equals(portletID))
      {
        return p;
      }
    }
    return null;
  }

  public Insets getPortletContentInsets()
  {
    return fPortletContentInsets;
  }

  public void setPortletContentInsets(Insets insets)
  {
    fPortletContentInsets = insets;
    for (ULCComponent comp : mainPanel.getComponents())
    {
      if (comp instanceof ULCVPortletPane)
      {
        ((ULCVPortletPane)comp).setContentInsets(fPortletContentInsets);
      }
    }
  }
  
  
  /**
   * <p>
   * Number of column is always greater than 0: <br> 
   * If 1,   there is 1 column <br>
   * If 2,   there is 2 columns <br>
   * If ... there is ... columns <br>
   * </p> 
   * @param columnNum Number of column
   */
  public void setNumberOfColumn(int columnNum)
  {
    // For example, columnNum 3 gives lastColumnIndex 2; portlets with a higher column lie in
    // columns that are removed.
    final int lastColumnIndex = columnNum-1;
    // A maximized portlet from a removed column is restored first, so it is back in the column
    // layout before the resize.
    if (getMaxPortalPane().getComponents().length >= 1) {
      ULCVPortletPane maximizedPortlet = (ULCVPortletPane) getMaxPortalPane().getComponents()[0];
      if (maximizedPortlet.getColumn() > lastColumnIndex) {
        maximizedPortlet.getTitleBar().doRestoreFromMaximize();
      }
    }
    // Only the first non-closeable portlet beyond the new last column is kept. After the resize it
    // is appended to the last column; any further ones are not re-added. The column layout is
    // searched, not getPortlets, which answers only the portlet shown maximized.
    ULCVPortletPane unCloseablePortlet = null;
    for(ULCComponent comp : mainPanel.getComponents()){
      ULCVPortletPane p = comp instanceof ULCVPortletPane ? (ULCVPortletPane) comp : null;
      if(p != null && !p.isCloseable() && (p.getColumn() > lastColumnIndex)){
        unCloseablePortlet = p;
        break;
      }
    }

    mainPanel.setNumberOfColumn(columnNum);
    
    if (unCloseablePortlet != null) {
      // Cell count of the new last column is read after the resize and used as the row index, so
      // with 2 cells the portlet goes in at row 2.
      int rowCount = uiStateManager.getUIState().getColumn().get(lastColumnIndex).getCell().size();
      if (unCloseablePortlet.getColumn() > lastColumnIndex) {
        unCloseablePortlet.setColumn(lastColumnIndex);
      }
      mainPanel.addPortlet(unCloseablePortlet, lastColumnIndex, rowCount);
    }
  }
  
  /**
   * The colour is set on the split pane as well as on the scroll pane itself.
   */
  @Override
  public void setBackground(Color color)
  {
    mainPanel.setBackground(color);
    super.setBackground(color);
  }
  
  /**
   * Only stored; setProperties applies it to portlets added after this call, not to existing ones.
   */
  public void setPortletCornerRadius(int portletCornerRadius)
  {
    fPortletCornerRadius = portletCornerRadius;
  }
  
  public int getPortletCornerRadius()
  {
    return fPortletCornerRadius;
  }
  
  public ULCGridBagLayoutPane getMaxPortalPane(){
    return maxPortalPane;
  }
  
  public UiState getUIState()
  {
    return this.uiStateManager.getUIState();
  }
  
  public void restorePortlet(ULCComponent component){
    mainPanel.restorePortlet(component);
  }
  
  /**
   * Puts the column layout back as the viewport view.
   */
  public void switchToPortalView(){
    setViewPortView(mainPanel);
  }

  /**
   * Adds the component to maxPortalPane at grid cell 0,0 with weight 1.0 both ways and zero
   * insets, then shows that pane instead of the column layout.
   */
  public void switchToMaximizeView(ULCComponent component)
  {
    maxPortalPane.add(component, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    setViewPortView(maxPortalPane);
  }
  
  public void setDragEnabled(boolean enabled) {
    mainPanel.setDragEnabled(enabled);
  }

  public void setLayout(String layoutDefinition)
  {
    mainPanel.setLayout(layoutDefinition);
  }
	
	public void removePortlet(ULCVPortletPane portletPane, int columnIndex)
	{
	  mainPanel.removePortlet(portletPane, columnIndex);
	}
	
	/**
	 * Finds the cell through the shared UI state by column and cell position, then minimizes the
	 * portlet held there.
	 */
	public void minimizePortlet(int columnIndex, int cellIndex)
	{
		UiState.Column.Cell cell = getUIState().getCellAt(columnIndex, cellIndex);
		ULCVPortletPane portletPane = cell.getPortletPane();		
		portletPane.minimize();
	}
	
	public void maximizePortlet(int columnIndex, int cellIndex)
	{
		UiState.Column.Cell cell = getUIState().getCellAt(columnIndex, cellIndex);
		ULCVPortletPane portletPane = cell.getPortletPane();		
		portletPane.maximize();
	}
	
	public UIStateManager getUiStateManager()
	{
	  return uiStateManager;
	}
	
	public ULCVPortletPane getPortletForRestoreMax()
	{
	  return portletForRestoreMax;
	}
	
	public void setWeights(double... weights)
	{
	  mainPanel.setWeights(weights);
	}
	
  public double[] getWeights()
  {
    return mainPanel.getWeights();
  }
}

/*
 * Server half of a portlet title bar whose parent is a ULCVPortletPane, which sits two levels
 * below a ULCVLiquidPortalPane. The dispatcher receives close, config, refresh, maximize, minimize
 * and title-edit events from the client. The private handlers update the portlet, the portal pane
 * and the matching UiState cells, and run the close, config or refresh listener lists. The public
 * minimize, maximize and doRestoreFromMaximize methods drive the same handlers from the server and
 * tell the client through invokeUI. Getters and setters keep fields that uploadStateUI resends
 * when the client peer is created.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ULCVTitleBar extends ULCGridBagLayoutPane
{
	private static final long serialVersionUID = 2569715521596816650L;

  private boolean fDragEnabled;
  private URL fIconURL;
  private ULCIcon fAltIcon;
  private String fTitle;
  private Insets fInsets;
  /**
   * Column of the portlet, sent as "columnIndex" only at upload.
   */
  private int fColumnIndex;
  
  private boolean fIsConfigurable;
  private boolean fIsRefreshable;
  private List<IActionListener> configListeners = new ArrayList<IActionListener>();
  private List<IActionListener> refreshListeners = new ArrayList<IActionListener>();
  private List<IActionListener> closeListeners = new ArrayList<IActionListener>();

  private boolean fCloseable;
	
	public ULCVTitleBar(URL iconURL, String title)
	{
		// Defaults to column 0, no config dialog and no refresh.
		this(iconURL, title, 0, false);
	}
  
  public ULCVTitleBar(URL iconURL, String title, boolean hasConfig)
  {
    this(iconURL, title, 0, hasConfig);
  }
	
  public ULCVTitleBar(URL iconURL, String title, int column, boolean hasConfigDialog)
  {
    this(iconURL,title,column,hasConfigDialog,false);
  }
  
	public ULCVTitleBar(URL iconURL, String title, int column, boolean hasConfigDialog, boolean isRefreshable)
	{		
		super();
		
		fIconURL = iconURL;
		fTitle = title;
		fColumnIndex = column;
		fIsConfigurable = hasConfigDialog;
		fIsRefreshable = isRefreshable;
	}
	
	public boolean isDragEnabled()
	{
		return fDragEnabled;
	}
	
	public void setDragEnabled(boolean enabled)
	{
		// The three-argument setStateUI returns the new value, which becomes the stored flag.
		fDragEnabled = setStateUI("dragEnabled", fDragEnabled, enabled);
	}	
	
  public String getTitle()
  {
    return fTitle;
  }	  
  
  public void setTitle(String title)
  {
    fTitle = title;
    setStateUI("title", fTitle);
  }
  
  public void setTemporaryTitle(String title)
  {
    // The temporary title is not stored, so getTitle and a later upload still use fTitle.
    setStateUI("temporaryTitle", title);
  }
  
  public URL getIconURL()
  {
    return fIconURL;
  }
  
  public void setIcon(URL iconURL)
  {
    fIconURL = iconURL;
    // A non-null fAltIcon still wins on the next upload, because uploadStateUI sends it after the
    // URL icon.
    setStateUI("icon", new ULCIcon(iconURL));
  }
  
  public void setInsets(Insets insets)
  {
    fInsets = insets;
    setStateUI("barInsets", insets);
  }
  
  @Override
  public void setFont(Font font)
  {
    super.setFont(font);
    setStateUI("font", font);
  }
  
  @Override
  public void setBackground(Color color)
  {
    super.setBackground(color);
    setStateUI("background", color);
  }
  
  @Override
  public void setForeground(Color color)
  {
    super.setForeground(color);
    setStateUI("foreground", color);
  }
  
  public ULCVPortletPane getPortlet()
  {
    // Casts the parent; it throws ClassCastException unless the bar sits directly in a
    // ULCVPortletPane.
    return (ULCVPortletPane)getParent();
  }
  
  public ULCVLiquidPortalPane getLiquidPortalPane()
  {
    // The portal pane is the portlet's grandparent; a different nesting fails the cast.
    return (ULCVLiquidPortalPane)getPortlet().getParent().getParent();
  }
	
	protected String typeString()
	{
		return "ch.veltavan.ulc.vwidget.client.UIVTitleBar";
	}
	
  @Override
  protected void uploadStateUI()
  {
  	super.uploadStateUI();
    // The icon built from fIconURL and the title are the client peer's constructor arguments.
    createStateUI(new Object[] {new ULCIcon(fIconURL), fTitle});
    setStateUI("barInsets", fInsets);
    
    setStateUI("columnIndex", fColumnIndex);
    
    setStateUI("dragEnabled", fDragEnabled);
    
    setStateUI("configurable", fIsConfigurable);
    setStateUI("refreshable", fIsRefreshable);
    
    setStateUI("portletCloseable", fCloseable);
    
    // Sent after the constructor arguments, so the alternative icon replaces the URL icon on the
    // client.
    if (fAltIcon != null)
    {
      setStateUI("icon", fAltIcon);
    }
  }
  
  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCVTitleBarDispatcher();
  }
  
  protected class ULCVTitleBarDispatcher extends ULCGridBagLayoutPaneDispatcher
  {
  	private static final long serialVersionUID = 1L;

    protected ULCVTitleBarDispatcher()
    {
      super(ULCVTitleBar.this);
    }
    
    /**
     * The argument is ignored; the client sends the click with no payload.
     */
    public final void updateClickedClose(Object nullObject)
    {
      removePortlet();
    }
    
    public final void updateClickedConfig(Object nullObject)
    {
      openConfigDialog();
    }
    
    public final void updateClickedRefresh(Object nullObject)
    {
      doRefresh();
    }
    
    /**
     * true maximizes the portlet, and false restores it to the portal view.
     */
    public final void updateClickedMaximize(boolean isMaximum)
    {
      if (isMaximum)
      {
        maximizePortlet();
      }
      else
      {
        restoreFromMaximize();
      }
    }
    
    public final void updateClickedMinimize(boolean isMinimun)
    {
      minimizePortlet(isMinimun);
    }
    
    public final void updateTitle(String title)
    {
      // Only stores the title the client already shows, with nothing sent back.
      fTitle = title;
    }
    
  }

  
  private void removePortlet()
  {
    // Close listeners run while the portlet is still attached; their event source is the portlet.
    performCloseListeners();
    // The column is read before removal, because removePortlet needs it to find the portlet.
    int fromColumn = getPortlet().getColumn();
    getLiquidPortalPane().removePortlet(this.getPortlet(), fromColumn);
  }
  
  private void maximizePortlet()   {
      
    ULCVPortletPane portlet = getPortlet();
    portlet.setMaximum(true);
    ULCVLiquidPortalPane liquidPortalPane = getLiquidPortalPane();

    UiState uiState = liquidPortalPane.getUIState();
    // The labeled continue skips to the next column after the first match in a column; matching
    // cells in other columns are still marked.
    l1: for (UiState.Column column : uiState.getColumn()) {
      for (UiState.Column.Cell cell : column.getCell()) {
        if (portlet.getName().equals(cell.getName())) {
          cell.setMaximized(true);
          continue l1;
        }
      }
    }
           
    // A minimized portlet's content is shown again while maximized; restoreFromMaximize hides it
    // again.
    if (portlet.isMinimum())  // switch minimize
    {
      portlet.getCardContainer().setVisible(true);
    }
    liquidPortalPane.switchToMaximizeView(portlet);
    
    // Dragging stays off while maximized and is turned back on by restoreFromMaximize.
    this.setDragEnabled(false);
  }
  
  private void restoreFromMaximize()
  {
    ULCVPortletPane portlet = getPortlet();
    portlet.setMaximum(false);
    if (portlet.isMinimum()) {
      portlet.getCardContainer().setVisible(false);
    }
    ULCVLiquidPortalPane liquidPortalPane = getLiquidPortalPane();
    
    // The pane returns to the portal view before the portlet is put back into it.
    liquidPortalPane.switchToPortalView();
    liquidPortalPane.restorePortlet(portlet);
    this.setDragEnabled(true);
        
    UiState uiState = liquidPortalPane.getUIState();
    // Without a break, every cell with this portlet's name in any column has its maximized flag
    // cleared.
    for (UiState.Column column : uiState.getColumn())
    {
      for (UiState.Column.Cell cell : column.getCell())
      {
        if(portlet.getName().equals(cell.getName()))
        {
          cell.setMaximized(false);
        }
      }
    }
  }

  private void minimizePortlet(boolean isMinimum)   {
    ULCVPortletPane portlet = getPortlet();
    portlet.setMinimum(isMinimum);
    UiState uiState = getLiquidPortalPane().getUIState();
    
    // find the cell of this portlet, search all columns
    UiState.Column.Cell cell = null;
    // Stops at the first column holding a cell with the portlet's name; if none has one, only the
    // portlet and its content change.
    for (UiState.Column column : uiState.getColumn()) {
      cell = column.getCellByName(portlet.getName());
      if (cell != null) {
        break;
      }
    }
    
    if (cell != null) {
      cell.setMinimized(isMinimum);
    }
    // The card container is hidden while minimized and shown otherwise.
    portlet.getCardContainer().setVisible(!isMinimum);
  }

  private void openConfigDialog() {
    performConfigListeners();
  }

  private void doRefresh() {
    performRefreshListeners();
  }

  // methods called from serverside. no return.
  public void minimize() {
    minimizePortlet(true);
    // The server state is updated first, and only then is the client told to minimize.
    invokeUI("doMinimize");
  }

  public void maximize()   {
    invokeUI("doMaximize");
    maximizePortlet();
  }

  public void doRestoreFromMaximize() {
    invokeUI("doMaximize");
    restoreFromMaximize();
  }
 
  public void switchOnConfig(boolean isPortletPane){
    invokeUI("switchOnConfig", new Object[] {Boolean.valueOf(isPortletPane)});
  }
  
  public void switchOnRefresh(boolean isPortletPane){
    invokeUI("switchOnRefresh", new Object[] {Boolean.valueOf(isPortletPane)});
  }

  public void addConfigActionListener(IActionListener configListener) {
    configListeners.add(configListener);
  }
  public void removeConfigActionListener(IActionListener configListener) {
    configListeners.remove(configListener);
  }
  private void performConfigListeners() {
    // Iterates the live list, so a listener must not add or remove config listeners while it runs;
    // each listener gets its own event whose source is the portlet.
    for (IActionListener listener:configListeners) {
      ActionEvent event = new ActionEvent(getParent(), "Config Clicked");
      listener.actionPerformed(event);
    }
  }

  public void addRefreshActionListener(IActionListener refreshListener) {
    refreshListeners.add(refreshListener);
  }
  public void removeRefreshActionListener(IActionListener refreshListener) {
    refreshListeners.remove(refreshListener);
  }
  private void performRefreshListeners() {
    for (IActionListener listener:refreshListeners) {
      ActionEvent event = new ActionEvent(getParent(), "Refresh Clicked");
      listener.actionPerformed(event);
    }
  }

  public void addCloseActionListener(IActionListener closeListener) {
    closeListeners.add(closeListener);
  }
  public void removeCloseActionListener(IActionListener closeListener) {
    closeListeners.remove(closeListener);
  }
  private void performCloseListeners() {
    for (IActionListener listener:closeListeners) {
      ActionEvent event = new ActionEvent(getParent(), "Closed Clicked");
      listener.actionPerformed(event);
    }
  }

  public void setCloseable(boolean closeable) {
    this.fCloseable = closeable;
    this.setStateUI("portletCloseable", this.fCloseable);
  }
  
  public ULCIcon getAltIcon()
  {
    return fAltIcon;
  }
  
  public void setAltIcon(ULCIcon altIcon)
  {
    this.fAltIcon = altIcon;
    // A null alternative icon is stored but not sent, so the client keeps its current icon until
    // the next upload.
    if (fAltIcon != null)
    {
      setStateUI("icon", this.fAltIcon);
    }
  }
  
}

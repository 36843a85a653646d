/*
 * Mutable holder of the settings for placing and showing one portlet: its component, column and
 * row position, title, icon, minimized and maximized flags, process model id, dialog names, and
 * configurable, refreshable and closeable flags. The constructor fills most fields, and every
 * field also has a setter, so callers can change any value after construction.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;

import java.net.URL;

public class PortletConfigParam
{
  /**
   * The ULC component these settings apply to.
   */
  private ULCComponent fComponent;
  /**
   * Column and row of the portlet's position; they are stored as given, with no range check.
   */
  private int fColumnIndex;
  private int fRowIndex;
  private String fTitle;
  private URL fIconURL;
  /**
   * The minimized and maximized flags are kept separately, and nothing here ties one to the other.
   */
  private boolean fIsMinimized;
  private boolean fIsMaximized;
  private int fProcessModelId;
  private String fPortletDialogName;
  private boolean fIsConfigurable;
  private boolean fIsRefreshable;
  private boolean fIsCloseable;
  /**
   * Neither the config dialog name nor its title is a constructor parameter, so both stay null
   * until their setters are called.
   */
  private String fConfigDialogName;
  private String fConfigDialogTitle;

  /**
   * Takes every setting except the config dialog name, the config dialog title and the closeable
   * flag.
   */
  public PortletConfigParam(ULCComponent component, int colIndex, int rowIndex, String title, URL iconURL, boolean isMinimized, boolean isMaximized, int processModelId, String portletDialogName, boolean isConfigurable, boolean isRefreshable)
  {
    this.fComponent = component;
    this.fColumnIndex = colIndex;
    this.fRowIndex = rowIndex;
    this.fTitle = title;
    this.fIconURL = iconURL;
    this.fIsMinimized = isMinimized;
    this.fIsMaximized = isMaximized;
    this.fProcessModelId = processModelId;
    this.fPortletDialogName = portletDialogName;
    this.fIsConfigurable = isConfigurable;
    this.fIsRefreshable = isRefreshable;
    // Closeable is not a constructor parameter, so every new instance starts closeable until
    // setCloseable(false) is called.
    this.fIsCloseable = true;
  }

  public ULCComponent getComponent()
  {
    return fComponent;
  }

  public void setComponent(ULCComponent component)
  {
    this.fComponent = component;
  }

  public int getColumnIndex()
  {
    return fColumnIndex;
  }

  public void setColumnIndex(int columnIndex)
  {
    this.fColumnIndex = columnIndex;
  }

  public int getRowIndex()
  {
    return fRowIndex;
  }

  public void setRowIndex(int rowIndex)
  {
    this.fRowIndex = rowIndex;
  }

  public String getTitle()
  {
    return fTitle;
  }

  public void setTitle(String title)
  {
    this.fTitle = title;
  }

  public URL getIconURL()
  {
    return fIconURL;
  }

  public void setIconURL(URL iconURL)
  {
    this.fIconURL = iconURL;
  }

  public boolean isMinimized()
  {
    return fIsMinimized;
  }

  public void setMinimized(boolean isMinimized)
  {
    this.fIsMinimized = isMinimized;
  }

  public boolean isMaximized()
  {
    return fIsMaximized;
  }

  public void setMaximized(boolean isMaximized)
  {
    this.fIsMaximized = isMaximized;
  }

  public int getProcessModelId()
  {
    return fProcessModelId;
  }

  public void setProcessModelId(int processModelId)
  {
    this.fProcessModelId = processModelId;
  }

  public String getPortletDialogName()
  {
    return fPortletDialogName;
  }

  public void setPortletDialogName(String portletDialogName)
  {
    this.fPortletDialogName = portletDialogName;
  }

  public String getConfigDialogName()
  {
    return fConfigDialogName;
  }

  public void setConfigDialogName(String configDialogName)
  {
    this.fConfigDialogName = configDialogName;
  }

  public boolean isConfigurable()
  {
    return fIsConfigurable;
  }

  public void setConfigurable(boolean isConfigurable)
  {
    this.fIsConfigurable = isConfigurable;
  }

  public String getConfigDialogTitle()
  {
    return fConfigDialogTitle;
  }

  public void setConfigDialogTitle(String configTitle)
  {
    this.fConfigDialogTitle = configTitle;
  }

  public boolean isRefreshable()
  {
    return fIsRefreshable;
  }

  public void setRefreshable(boolean isRefreshable)
  {
    this.fIsRefreshable = isRefreshable;
  }

  public boolean isCloseable()
  {
    return fIsCloseable;
  }

  public void setCloseable(boolean isCloseable)
  {
    this.fIsCloseable = isCloseable;
  }
}

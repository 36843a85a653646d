/*
 * Lays out a portlet as a title bar, a 1-pixel filler and a card pane stacked in one grid-bag
 * column, with the card pane showing either the portlet's content card or a configuration card.
 * setConfigComponent adds the configuration card, wrapped above a Cancel/OK button row, and
 * switchToPortletPane flips between the two cards while swapping the title bar's title and its
 * refresh and config controls. Both buttons switch back to the content card through listeners
 * installed when they are lazily created. removeConfigPanel drops the wrapper so that a later
 * configuration starts fresh. A resize handler, when set, is notified on config, OK and Cancel
 * clicks and when the configuration card is first added.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.GridBagConstraints;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCCardPane;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFiller;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Insets;

import java.net.URL;

public class ULCVPortletPane extends ULCGridBagLayoutPane
{

  private static final long serialVersionUID = 7342274408896356802L;

  public static final String KEY_PORTLET_ID = "portletID";
  public static final String KEY_REFRESHABLE = "refreshable";
  public static final String KEY_CONFIGURABLE = "configurable";
  public static final String KEY_EXTRA_PROPERTIES_NAME = "extraProperties";
  public static final String KEY_PORTLET_COL_INDEX = "columnIndex";
  public static final String KEY_PORTLET_ROW_INDEX = "rowIndex";
  public static final String KEY_IS_MIN = "minKey";
  public static final String KEY_IS_MAX = "maxKey";
  public static final String KEY_PROCESS_MODEL_ID = "processModelId";
  public static final String KEY_RESTORE_DATA = "restoreData";
  public static final String PORTLET_CARD_NAME = "portletComponent";
  public static final String CONFIG_CARD_NAME = "configComponent";

  private static final String WRAPPER_NAME = "config_wrapper";

  /**
   * Replaced in the constructor by a bar built with the real icon, title and flags, so this
   * initial bar is never shown.
   */
  private ULCVTitleBar fTitleBar = new ULCVTitleBar(null, "");
  private ULCComponent fPortletComponent = null;
  private ULCCardPane fCardContainer = null;
  private ULCComponent fConfigComponent = null;
  private boolean fIsConfigurable = false;
  private boolean fIsRefreshable = false;
  private int fColumn;
  private boolean fIsMaximum = false;
  private boolean fIsMinimum = false;
  private int fProcessModelId = -1;
  private String fConfigDialogName;
  private String fConfigDialogTitle = "";
  private String fOldPortletTitle;
  private ULCGridBagLayoutPane bottomPane;
  private ULCButton okBtn;
  private ULCButton cancelBtn;
  private ULCGridBagLayoutPane configWrapper;
  private boolean isConfigOpened = false;
  /**
   * Starts at the default title and, by the constructor, ends up equal to the title shown in the
   * bar.
   */
  private String fPortletTitle = ULCVLiquidPortalPane.DEFAULT_TITLE;
  private boolean fCloseable = true;
  private IActionListener fResizeHandler;

  public ULCVPortletPane(ULCComponent component, URL iconURL, String title, int columnIndex, int processModelId, boolean isConfigurable, boolean isRefreshable)
  {
    setCornerRadius(2);
    fColumn = columnIndex;
    fProcessModelId = processModelId;
    fPortletComponent = component;
    fIsConfigurable = isConfigurable;
    fIsRefreshable = isRefreshable;

    String customTitle = title;

    if (customTitle == null)
    {
      customTitle = ULCVLiquidPortalPane.DEFAULT_TITLE;
    }
    else
    {
      fPortletTitle = customTitle;
    }

    URL customIconURL = iconURL;

    if (customIconURL == null)
    {
      customIconURL = ULCVLiquidPortalPane.DEFAULT_ICON_URL;
    }

    // Zeroes the content's preferred width while keeping its height (300x200 becomes 0x200), so
    // the width the content asks for no longer counts toward the pane's width.
    Dimension preferDimesion = component.getPreferredSize();
    if (preferDimesion != null)
    {
      component.setPreferredSize(new Dimension(0, preferDimesion.getHeight()));
    }

    fTitleBar = new ULCVTitleBar(customIconURL, customTitle, columnIndex, isConfigurable, isRefreshable);
    // fCloseable is still its initial true here; the config-based constructor applies the real
    // value afterwards.
    fTitleBar.setCloseable(fCloseable);
    fTitleBar.setPreferredSize(new Dimension(0, 38));
    // Row 0 has horizontal weight 1 and vertical weight 0, so the title bar spans the width but
    // never takes extra height; only the card pane in row 2 has vertical weight 1 and absorbs it.
    add(fTitleBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 2,
        new Insets(0, 0, 0, 0), 0, 0));
    ULCFiller filler = new ULCFiller();
    filler.setPreferredSize(new Dimension(1, 1));
    add(filler, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 2,
        new Insets(0, 0, 0, 0), 0, 0));
    // Called for its side effect of creating fCardContainer, which the next line uses directly.
    getCardContainer();
    fCardContainer.addCard(PORTLET_CARD_NAME, fPortletComponent);
    add(fCardContainer, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 10, 1,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Delegates the shared setup, then applies the flags the main constructor does not take;
   * setCloseableInternal is needed because the title bar was built closeable.
   */
  public ULCVPortletPane(PortletConfigParam config)
  {
    this(config.getComponent(), config.getIconURL(), config.getTitle(), config.getColumnIndex(),
        config.getProcessModelId(), config.isConfigurable(), config.isRefreshable());
    fIsMinimum = config.isMinimized();
    fIsMaximum = config.isMaximized();
    fCloseable = config.isCloseable();
    setCloseableInternal(fCloseable);
  }

  /**
   * getOk_btn creates the button on first use, so listeners can be attached before any
   * configuration card exists.
   */
  public void addConfigOkActionListener(IActionListener okListener)
  {
    getOk_btn().addActionListener(okListener);
  }

  public void addConfigCancelActionListener(IActionListener cancelListener)
  {
    getCancel_btn().addActionListener(cancelListener);
  }

  public void addConfigActionListener(IActionListener configListener)
  {
    fTitleBar.addConfigActionListener(configListener);
  }

  public void addRefreshActionListener(IActionListener refreshListener)
  {
    fTitleBar.addRefreshActionListener(refreshListener);
  }

  public void addCloseActionListener(IActionListener closeListener)
  {
    fTitleBar.addCloseActionListener(closeListener);
  }

  public void removeConfigOkActionListener(IActionListener okListener)
  {
    getOk_btn().removeActionListener(okListener);
  }

  public void removeConfigCancelActionListener(IActionListener cancelListener)
  {
    getCancel_btn().removeActionListener(cancelListener);
  }

  public void removeConfigActionListener(IActionListener configListener)
  {
    fTitleBar.removeConfigActionListener(configListener);
  }

  public void removeRefreshActionListener(IActionListener refreshListener)
  {
    fTitleBar.removeRefreshActionListener(refreshListener);
  }

  public void removeCloseActionListener(IActionListener closeListener)
  {
    fTitleBar.removeCloseActionListener(closeListener);
  }

  /**
   * Only the first call while no configuration is open stores the component, adds its card and
   * notifies the resize handler; later calls ignore the argument and just show the configuration
   * card again. The open flag is cleared only by removeConfigPanel or setIsConfigOpened.
   */
  public void setConfigComponent(ULCComponent configComp)
  {
    if (!isConfigOpened)
    {
      fConfigComponent = configComp;
      setDimension(fConfigComponent);
      fCardContainer.addCard(CONFIG_CARD_NAME, getConfigWrapper(fConfigComponent));
      setIsConfigOpened(true);
      if (fResizeHandler != null)
      {
        ActionEvent event = new ActionEvent(this, "Config Clicked");
        fResizeHandler.actionPerformed(event);
      }
    }
    switchToPortletPane(false);
  }

  /**
   * Reads configWrapper, so it needs a configuration added by setConfigComponent and not yet
   * removed by removeConfigPanel. With false it saves the current title and shows the
   * configuration dialog title instead; with true it restores the saved title.
   */
  public void switchToPortletPane(boolean isPortletPane)
  {
    fTitleBar.switchOnRefresh(isPortletPane);
    fTitleBar.switchOnConfig(isPortletPane);
    configWrapper.setVisible(!isPortletPane);
    if (isPortletPane)
    {
      fCardContainer.setSelectedName(PORTLET_CARD_NAME);
      fTitleBar.setTitle(fOldPortletTitle);
    }
    else
    {
      fCardContainer.setSelectedName(CONFIG_CARD_NAME);
      fOldPortletTitle = fTitleBar.getTitle();
      fTitleBar.setTemporaryTitle(getConfigDialogTitle());
    }
  }

  /**
   * Builds the wrapper only once, so configComp is used only on the first call after the wrapper
   * was cleared. The configuration component takes all extra space, and the button row below it
   * gets 10 pixels above and 6 below and to the right.
   */
  private ULCGridBagLayoutPane getConfigWrapper(ULCComponent configComp)
  {
    if (configWrapper == null)
    {
      configWrapper = new ULCGridBagLayoutPane();
      configWrapper.setName(WRAPPER_NAME);
      configWrapper.add(configComp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10,
          1, new Insets(0, 0, 0, 0), 0, 0));
      configWrapper.add(getBottomPane(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10,
          2, new Insets(10, 0, 6, 6), 0, 0));
    }
    return configWrapper;
  }

  /**
   * Same width-zeroing as for the content component; a component with no preferred size ends up as
   * 0x0.
   */
  private void setDimension(ULCComponent comp)
  {
    Dimension di = comp.getPreferredSize();
    Dimension newDi = new Dimension(0, di != null ? di.getHeight() : 0);
    comp.setPreferredSize(newDi);
  }

  /**
   * Acts only when the given component equals the stored configuration component; null or any
   * other component is ignored.
   */
  public void removeConfigPanel(ULCComponent configPane)
  {
    if (configPane != null && configPane.equals(fConfigComponent))
    {
      // Must run before the wrapper is removed and cleared, because switching reads configWrapper.
      switchToPortletPane(true);
      // the card is the wrapper around the config component; the next config gets a new one
      fCardContainer.remove(configWrapper);
      configWrapper = null;
      setIsConfigOpened(false);
    }
  }

  public void setIsConfigOpened(boolean opened)
  {
    isConfigOpened = opened;
  }

  public boolean isConfigOpened()
  {
    return isConfigOpened;
  }

  /**
   * Only the latest handler is kept in the field, but every handler passed here stays registered
   * on the config, OK and Cancel buttons until removed.
   */
  public void addPortletSizeHandler(IActionListener resizeHandler)
  {
    fResizeHandler = resizeHandler;
    addConfigActionListener(resizeHandler);
    addConfigOkActionListener(resizeHandler);
    addConfigCancelActionListener(resizeHandler);
  }

  /**
   * Removes only the handler last passed to addPortletSizeHandler; an earlier one stays registered
   * on the three buttons.
   */
  public void removePorletSizeHandler()
  {
    fTitleBar.removeConfigActionListener(fResizeHandler);
    getOk_btn().removeActionListener(fResizeHandler);
    getCancel_btn().removeActionListener(fResizeHandler);
    fResizeHandler = null;
  }

  /**
   * Reads the card pane's current constraints, changes only their insets and writes them back, so
   * its grid position and weights stay as the constructor set them.
   */
  public void setContentInsets(Insets insets)
  {
    GridBagConstraints gc = getConstraints(fCardContainer);
    gc.setInsets(insets);
    setConstraints(fCardContainer, gc);
  }

  public String getConfigDialogName()
  {
    return fConfigDialogName;
  }

  public void setConfigDialogName(String configDialogName)
  {
    fConfigDialogName = configDialogName;
  }

  public int getProcessModelId()
  {
    return fProcessModelId;
  }

  public void setProcessModelId(int processModelId)
  {
    fProcessModelId = processModelId;
  }

  public ULCVTitleBar getTitleBar()
  {
    return fTitleBar;
  }

  public ULCComponent getPortletComponent()
  {
    return fPortletComponent;
  }

  public void setPortletComponent(ULCComponent component)
  {
    fPortletComponent = component;
  }

  /**
   * Final because the constructor calls it, which keeps a subclass override from running before
   * the subclass is initialised.
   */
  public final ULCCardPane getCardContainer()
  {
    if (fCardContainer == null)
    {
      fCardContainer = new ULCCardPane();
      fCardContainer.setName("card_container");
    }
    return fCardContainer;
  }

  public ULCComponent getConfigComponent()
  {
    return fConfigComponent;
  }

  public int getColumn()
  {
    return fColumn;
  }

  public void setColumn(int column)
  {
    fColumn = column;
  }

  public boolean isMaximum()
  {
    return fIsMaximum;
  }

  public void setMaximum(boolean isMaximum)
  {
    fIsMaximum = isMaximum;
  }

  public boolean isMinimum()
  {
    return fIsMinimum;
  }

  public void setMinimum(boolean isMinimum)
  {
    fIsMinimum = isMinimum;
  }

  /**
   * Has the same effect as maximize; both only delegate to the title bar.
   */
  public void doMaximize()
  {
    fTitleBar.maximize();
  }

  /**
   * Hides the card pane; neither maximize method makes it visible again.
   */
  public void minimize()
  {
    fCardContainer.setVisible(false);
    fTitleBar.minimize();
  }

  public void maximize()
  {
    fTitleBar.maximize();
  }

  public boolean isConfigurable()
  {
    return fIsConfigurable;
  }

  public void setConfigurable(boolean isConfigurable)
  {
    fIsConfigurable = isConfigurable;
  }

  /**
   * A null title is ignored and the previous title (initially empty) is kept.
   */
  public void setConfigDialogTitle(String configDialogTitle)
  {
    if (configDialogTitle != null)
    {
      fConfigDialogTitle = configDialogTitle;
    }
  }

  public String getConfigDialogTitle()
  {
    return fConfigDialogTitle;
  }

  public void setRefreshable(boolean refreshable)
  {
    fIsRefreshable = refreshable;
  }

  public boolean isRefreshable()
  {
    return fIsRefreshable;
  }

  public String getPortletTitle()
  {
    return fPortletTitle;
  }

  public void setPortletTitle(String portletTitle)
  {
    fPortletTitle = portletTitle;
  }

  public void setCloseable(boolean closeable)
  {
    setCloseableInternal(closeable);
  }

  private void setCloseableInternal(boolean closeable)
  {
    fCloseable = closeable;
    fTitleBar.setCloseable(fCloseable);
  }

  public boolean isCloseable()
  {
    return fCloseable;
  }

  /**
   * Expects the pane to sit two levels below a ULCVLiquidPortalPane; any other ancestor at that
   * level fails the cast.
   */
  public ULCVLiquidPortalPane getLiquidPortalPane()
  {
    return (ULCVLiquidPortalPane) getParent().getParent();
  }

  /**
   * The filler in column 0 has horizontal weight 1 and takes all spare width, which pushes Cancel
   * and then OK to the right edge.
   */
  private ULCGridBagLayoutPane getBottomPane()
  {
    if (bottomPane == null)
    {
      bottomPane = new ULCGridBagLayoutPane();
      bottomPane.setPreferredSize(new Dimension(0, 32));
      bottomPane.setName("bottom_pane");
      bottomPane.add(new ULCFiller(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10,
          2, new Insets(0, 6, 0, 0), 0, 0));
      bottomPane.add(getCancel_btn(), new GridBagConstraints(1, 0, 1, 1, -1.0, -1.0, 10,
          0, new Insets(0, 6, 0, 0), 0, 0));
      bottomPane.add(getOk_btn(), new GridBagConstraints(2, 0, 1, 1, -1.0, -1.0, 10,
          0, new Insets(0, 6, 0, 0), 0, 0));
    }
    return bottomPane;
  }

  /**
   * Created on first use with a listener that returns to the content card; any extra work on OK
   * comes from listeners added through addConfigOkActionListener.
   */
  public ULCButton getOk_btn()
  {
    if (okBtn == null)
    {
      okBtn = new ULCButton();
      okBtn.setText("OK");
      okBtn.setMargin(new Insets(2, 8, 2, 8));
      okBtn.setPreferredSize(new Dimension(65, 28));
      okBtn.setName("ok_btn");
      okBtn.addActionListener(new IActionListener()
      {

        public void actionPerformed(ActionEvent event)
        {
          switchToPortletPane(true);
        }
      });
    }
    return okBtn;
  }

  /**
   * Same as the OK button: created on first use with a listener that returns to the content card.
   */
  public ULCButton getCancel_btn()
  {
    if (cancelBtn == null)
    {
      cancelBtn = new ULCButton();
      cancelBtn.setText("Cancel");
      cancelBtn.setMargin(new Insets(2, 8, 2, 8));
      cancelBtn.setPreferredSize(new Dimension(65, 28));
      cancelBtn.setName("cancel_btn");
      cancelBtn.addActionListener(new IActionListener()
      {

        public void actionPerformed(ActionEvent event)
        {
          switchToPortletPane(true);
        }
      });
    }
    return cancelBtn;
  }
}

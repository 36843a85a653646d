/*
 * Server-side half of a ULC PDF viewer widget. It keeps the viewer's state in fields and forwards
 * each change to the client class named by typeString through setStateUI or invokeUI. That state
 * covers the document URL, toolbar, status bar, fit mode, per-group and per-button toolbar
 * visibility, and the default print media size. Most setters store whatever setStateUI returns, so
 * the getters read back the last value sent. When the client half is created, uploadStateUI sends
 * the group count, reopens the document, builds a new popup menu and replays the setters, which
 * also marks the menu items. The overall toolbar flag and the seven group flags meet in
 * adaptToolBarVisibility, which hides the toolbar while no group is visible.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.server.IDispatcher;

import java.net.URL;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * The fields hold the values that uploadStateUI replays to the client, so each setter must update
 * its field as well as send the value; a setter that only sent it would lose the change on the
 * next upload.
 */
public class ULCVPdfViewer extends ULCComponent {

  private static final long serialVersionUID = 6587997960979887061L;

  /**
   * Null until a location is given through the constructor or openDocument; uploadStateUI only
   * sends openDocument when this is set.
   */
  private URL fLocation;
  /**
   * Rebuilt by each uploadStateUI and null before the first one, which is why every setter checks
   * it before touching a menu item.
   */
  private ULCVPdfViewerPopupMenu fToolbarPopupMenu;
  /**
   * Starts false, so the toolbar stays hidden until setToolBarVisible(true). It can hold true
   * while the client toolbar is hidden, because adaptToolBarVisibility sends false whenever all
   * groups are hidden but leaves this flag alone.
   */
  private boolean fToolBarVisible;
  /**
   * Starts false, so the status bar is hidden until setStatusBarVisible(true) is called.
   */
  private boolean fStatusBarVisible;
  /**
   * Unlike the toolbar and status bar flags, this one starts true, so the popup menu is enabled by
   * default.
   */
  private boolean fToolbarPopupMenuVisible = true;

  // ToolBarProperties.
  private boolean fSaveAsFileButtonVisible = true;
  /**
   * Each button flag starts true and is independent of its group's flag in fToolBarGroupVisible;
   * hiding a group leaves these values unchanged, and showing the group again brings back the
   * buttons as they were set.
   */
  private boolean fPrintButtonVisible = true;
  private boolean fSearchButtonVisible = true;
  private boolean fShowHideUtilityPaneButtonVisible = true;
  private boolean fFirstPageButtonVisible = true;
  private boolean fPreviousPageButtonVisible = true;
  private boolean fNextPageButtonVisible = true;
  private boolean fLastPageButtonVisible = true;
  private boolean fCurrentPageNumberVisible = true;
  private boolean fZoomOutButtonVisible = true;
  private boolean fZoomInButtonVisible = true;
  private boolean fZoomComboBoxVisible = true;
  private boolean fFitActualSizeButtonVisible = true;
  private boolean fFitHeightButtonVisible = true;
  private boolean fFitWidthButtonVisible = true;
  private boolean fRotateRightButtonVisible = true;
  private boolean fRotateLeftButtonVisible = true;
  private boolean fPanToolButtonVisible = true;
  private boolean fTextSelectToolButtonVisible = true;
  private boolean fZoomInToolButtonVisible = true;
  private boolean fZoomDynamicToolButtonVisible = true;
  private boolean fSelectToolButtonVisible = true;
  private boolean fHighlightAnnotationToolButtonVisible = true;
  private boolean fTextAnnotationToolButtonVisible = true;

  // Toolbar Groups
  public static final int NUM_OF_TOOLBAR_GROUPS = 7;
  /**
   * Indices into fToolBarGroupVisible, from 0 to NUM_OF_TOOLBAR_GROUPS - 1. The count is also
   * passed to the client by createStateUI, so adding a group means changing both the count and
   * these indices.
   */
  public static final int UTILITY_TOOLBAR = 0;
  public static final int PAGE_NAVIGATION_TOOLBAR = 1;
  public static final int ZOOM_TOOLBAR = 2;
  public static final int FIT_TOOLBAR = 3;
  public static final int ROTATE_TOOLBAR = 4;
  public static final int TOOL_TOOLBAR = 5;
  public static final int ANNOTATION_TOOLBAR = 6;

  // FitMode
  /**
   * Fit to actual size. Use with {@link #setFitMode(int)}.
   */
  public static final int FIT_ACTUAL_SIZE_MODE = 2;
  /**
   * Fit to window. Use with {@link #setFitMode(int)}.
   */
  public static final int FIT_WINDOW_MODE = 3;
  /**
   * Fit to width. Use with {@link #setFitMode(int)}.
   */
  public static final int FIT_WIDTH_MODE = 4;
  /**
   * setFitMode accepts only 2, 3 or 4; the dispatcher stores whatever mode it receives as is.
   */
  private int fFitMode = FIT_ACTUAL_SIZE_MODE;

  /**
   * One flag per group, indexed by the group constants; the constructor sets every entry to true.
   */
  private final boolean[] fToolBarGroupVisible = new boolean[NUM_OF_TOOLBAR_GROUPS];

  /**
   * Printing defaults to ISO A4; uploadStateUI sends this size to the client through
   * setDefaultMediaSizeName.
   */
  private MediaSizeName fDefaultMediaSizeName = MediaSizeName.ISO_A4;

  /**
   * Creates a viewer with no document, so uploadStateUI skips openDocument until a location is
   * set.
   */
  public ULCVPdfViewer() {
    this(null);
  }

  public ULCVPdfViewer(URL location) {
    super();
    fLocation = location;
    // Minimum and preferred size are both 190 by 90.
    setMinimumSize(new Dimension(190, 90));
    setPreferredSize(new Dimension(190, 90));
    // Java starts boolean arrays at false, so without this loop isAllToolBarGroupsHidden would
    // report true. Every request to show the toolbar would then only be recorded and never sent.
    for (int i = 0; i < NUM_OF_TOOLBAR_GROUPS; i++) {
      fToolBarGroupVisible[i] = true;
    }
  }

  /**
   * Sets the new location of the {@code ULCVPdfViewer} to display PDF from.
   *
   * @param location
   *          new location of the PDF to view
   * @throws IllegalArgumentException
   *           if {@code location} is {@code null}
   */
  public void openDocument(URL location) {
    if (location == null) {
      throw new IllegalArgumentException("The location parameter must not be null.");
    }
    // The field is kept so that a later uploadStateUI reopens the same document; the client
    // receives the URL as the string from toString.
    fLocation = location;
    invokeUI("openDocument", new Object[] { fLocation.toString() });
  }

  protected String typeString() {
    // Names the client-side class that pairs with this component.
    return "ch.veltavan.ulc.vwidget.client.pdf.UIVPdfViewer";
  }

  protected String getPropertyPrefix() {
    return null;
  }

  @Override
  protected void uploadStateUI() {
    // The superclass uploads the base component state before the viewer-specific state below.
    super.uploadStateUI();
    // set number of toolbars
    createStateUI(new Object[] { NUM_OF_TOOLBAR_GROUPS });

    // A viewer built without a URL shows no document until openDocument is called.
    if (fLocation != null) {
      invokeUI("openDocument", new Object[] { fLocation.toString() });
    }
    // A new menu is made for each upload, and it must exist before the setters below run so that
    // their menu-item updates take effect.
    fToolbarPopupMenu = new ULCVPdfViewerPopupMenu(this);
    setStateUI("toolbarPopupMenu", null, fToolbarPopupMenu);
    // The toolbar is set before the groups. If all groups were hidden, setToolBarVisible(true)
    // only stores the flag, and the group setters below then let adaptToolBarVisibility send the
    // final toolbar state.
    setToolBarVisible(fToolBarVisible);
    setStatusBarVisible(fStatusBarVisible);
    // Replays the stored mode; a value outside 2 to 4, which only the dispatcher can store, is
    // skipped by the check in setFitMode and not sent.
    setFitMode(fFitMode);
    // Sent directly rather than through setToolbarPopupMenuVisible, so the field keeps its value
    // as it is.
    setStateUI("toolbarPopupMenuVisible", null, Boolean.valueOf(fToolbarPopupMenuVisible));

    // Every group and button is sent as the setters stored it before, which also syncs the new menu.
    setUtilityToolBarVisible(isUtilityToolBarVisible());
    setPageNavigationToolBarVisible(isPageNavigationToolBarVisible());
    setZoomToolBarVisible(isZoomToolBarVisible());
    setFitToolBarVisible(isFitToolBarVisible());
    setRotateToolBarVisible(isRotateToolBarVisible());
    setToolToolBarVisible(isToolToolBarVisible());
    setAnnotationToolBarVisible(isAnnotationToolBarVisible());
    setSaveAsFileButtonVisible(fSaveAsFileButtonVisible);
    setPrintButtonVisible(fPrintButtonVisible);
    setSearchButtonVisible(fSearchButtonVisible);
    setShowHideUtilityPaneButtonVisible(fShowHideUtilityPaneButtonVisible);
    setFirstPageButtonVisible(fFirstPageButtonVisible);
    setPreviousPageButtonVisible(fPreviousPageButtonVisible);
    setNextPageButtonVisible(fNextPageButtonVisible);
    setLastPageButtonVisible(fLastPageButtonVisible);
    setCurrentPageNumberVisible(fCurrentPageNumberVisible);
    setZoomInButtonVisible(fZoomInButtonVisible);
    setZoomComboBoxVisible(fZoomComboBoxVisible);
    setZoomOutButtonVisible(fZoomOutButtonVisible);
    setFitActualSizeButtonVisible(fFitActualSizeButtonVisible);
    setFitHeightButtonVisible(fFitHeightButtonVisible);
    setFitWidthButtonVisible(fFitWidthButtonVisible);
    setRotateRightButtonVisible(fRotateRightButtonVisible);
    setRotateLeftButtonVisible(fRotateLeftButtonVisible);
    setPanToolButtonVisible(fPanToolButtonVisible);
    setTextSelectToolButtonVisible(fTextSelectToolButtonVisible);
    setZoomInToolButtonVisible(fZoomInToolButtonVisible);
    setZoomDynamicToolButtonVisible(fZoomDynamicToolButtonVisible);
    setSelectToolButtonVisible(fSelectToolButtonVisible);
    setHighlightAnnotationToolButtonVisible(fHighlightAnnotationToolButtonVisible);
    setTextAnnotationToolButtonVisible(fTextAnnotationToolButtonVisible);
    // Sends the stored size in millimetres; it stays A4 unless setDefaultMediaSizeName was given
    // another name.
    setDefaultMediaSizeName(fDefaultMediaSizeName);
  }

  /**
   * Sets the toolbar visible state.
   *
   * @param visible
   */
  public void setToolBarVisible(boolean visible) {
    // With every group hidden, a request to show only records the flag without telling the client,
    // so the toolbar stays hidden. Once any group is shown, adaptToolBarVisibility sends true
    // because this flag is set. Hiding, or showing while a group is visible, goes to the client.
    if (isAllToolBarGroupsHidden() && (visible == true)) {
      fToolBarVisible = visible;
    } else {
      fToolBarVisible = setStateUI("toolBarVisible", visible);
    }
    if (fToolbarPopupMenu != null) {
      // The menu item follows the requested value even when the client toolbar stays hidden
      // because no group is visible.
      fToolbarPopupMenu.getShowToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the statusbar visible state.
   *
   * @param visible
   */
  public void setStatusBarVisible(boolean visible) {
    // The stored flag is what isStatusBarVisible returns and what uploadStateUI replays.
    fStatusBarVisible = setStateUI("statusBarVisible", visible);
  }

  /**
   * Sets the visible state of the toolbar popupmenu.
   *
   * @param visible
   */
  public void setToolbarPopupMenuVisible(boolean visible) {
    // Stores what setStateUI returns. uploadStateUI sends this flag itself rather than calling
    // this setter.
    fToolbarPopupMenuVisible = setStateUI("toolbarPopupMenuVisible", visible);
  }

  // ToolBars
  /**
   * Sets the Utility toolbar group visible state.
   *
   * @param visible
   */
  public void setUtilityToolBarVisible(boolean visible) {
    // The group flag is stored before adaptToolBarVisibility, which reads all seven flags. Hiding
    // the last visible group sends toolBarVisible false while fToolBarVisible stays true, so
    // showing any group later brings the toolbar back.
    fToolBarGroupVisible[UTILITY_TOOLBAR] = setStateUI("UtilityToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowUtililyToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the PageNavigation toolbar group visible state.
   *
   * @param visible
   */
  public void setPageNavigationToolBarVisible(boolean visible) {
    // Same order as the utility group: store the flag, adapt the toolbar, then mark the menu item.
    fToolBarGroupVisible[PAGE_NAVIGATION_TOOLBAR] = setStateUI(
            "PageNavigationToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowPageNavigationToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the Zoom toolbar group visible state.
   *
   * @param visible
   */
  public void setZoomToolBarVisible(boolean visible) {
    // Showing this group while every other group is hidden and the toolbar flag is true makes
    // adaptToolBarVisibility send toolBarVisible true.
    fToolBarGroupVisible[ZOOM_TOOLBAR] = setStateUI("ZoomToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowZoomToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the Fit toolbar group visible state.
   *
   * @param visible
   */
  public void setFitToolBarVisible(boolean visible) {
    fToolBarGroupVisible[FIT_TOOLBAR] = setStateUI("FitToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowFitToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the Rotate toolbar group visible state.
   *
   * @param visible
   */
  public void setRotateToolBarVisible(boolean visible) {
    // Hiding this group while others stay visible leaves the toolbar as it was, since
    // adaptToolBarVisibility only resends true when fToolBarVisible is set.
    fToolBarGroupVisible[ROTATE_TOOLBAR] = setStateUI("RotateToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowRotateToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the Tool toolbar group visible state.
   *
   * @param visible
   */
  public void setToolToolBarVisible(boolean visible) {
    fToolBarGroupVisible[TOOL_TOOLBAR] = setStateUI("ToolToolBarVisible", visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowToolToolbarMenuItem().setSelected(visible);
    }
  }

  /**
   * Sets the Annotation toolbar group visible state.
   *
   * @param visible
   */
  public void setAnnotationToolBarVisible(boolean visible) {
    // The annotation group is index 6, the last entry isAllToolBarGroupsHidden checks.
    fToolBarGroupVisible[ANNOTATION_TOOLBAR] = setStateUI("AnnotationToolBarVisible",
            visible);
    adaptToolBarVisibility();
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowAnnotationToolbarMenuItem().setSelected(visible);
    }
  }

  // getter
  /**
   * Returns true whether the statusbar is visible.
   */
  public boolean isStatusBarVisible() {
    return fStatusBarVisible;
  }

  /**
   * Returns true whether the toolbar is visible.
   */
  public boolean isToolBarVisible() {
    // Returns the requested flag, which can be true while the client toolbar is hidden because all
    // groups are hidden.
    return fToolBarVisible;
  }

  /**
   * Returns true whether the Utility toolbar group is visible.
   */
  public boolean isUtilityToolBarVisible() {
    // Reads the stored group flag; it starts true from the constructor, not false.
    return fToolBarGroupVisible[UTILITY_TOOLBAR];
  }

  /**
   * Returns true whether the PageNavigation toolbar group is visible.
   */
  public boolean isPageNavigationToolBarVisible() {
    return fToolBarGroupVisible[PAGE_NAVIGATION_TOOLBAR];
  }

  /**
   * Returns true whether the Zoom toolbar group is visible.
   */
  public boolean isZoomToolBarVisible() {
    return fToolBarGroupVisible[ZOOM_TOOLBAR];
  }

  /**
   * Returns true whether the Fit toolbar group is visible.
   */
  public boolean isFitToolBarVisible() {
    return fToolBarGroupVisible[FIT_TOOLBAR];
  }

  /**
   * Returns true whether the Rotate toolbar group is visible.
   */
  public boolean isRotateToolBarVisible() {
    return fToolBarGroupVisible[ROTATE_TOOLBAR];
  }

  /**
   * Returns true whether the Tool toolbar group is visible.
   */
  public boolean isToolToolBarVisible() {
    return fToolBarGroupVisible[TOOL_TOOLBAR];
  }

  /**
   * Returns true whether the Annotation toolbar group is visible.
   */
  public boolean isAnnotationToolBarVisible() {
    return fToolBarGroupVisible[ANNOTATION_TOOLBAR];
  }

  /**
   * Returns true whether all toolbar groups are hidden.
   */
  public boolean isAllToolBarGroupsHidden() {
    // Returns at the first visible group. With only the Zoom group shown, the loop stops at index
    // 2 and returns false; it returns true only after all seven entries are false.
    for (int toolBarGroup = 0; toolBarGroup < NUM_OF_TOOLBAR_GROUPS; toolBarGroup++) {
      if (fToolBarGroupVisible[toolBarGroup] == true) {
        return false;
      }
    }
    return true;
  }

  /**
   * Gets the fit mode. Default is {@link #FIT_ACTUAL_SIZE_MODE}.
   *
   * @return fitMode
   */
  public int getFitMode() {
    return fFitMode;
  }

  /**
   * Sets the fit mode.
   *
   * @param fitMode
   *          fit mode
   */
  public void setFitMode(int fitMode) {
    // Any other value, such as 1 or 5, is ignored without error, and the current mode is kept and
    // not resent.
    if (fitMode == FIT_ACTUAL_SIZE_MODE || fitMode == FIT_WINDOW_MODE || fitMode == FIT_WIDTH_MODE) {
      fFitMode = setStateUI("fitMode", fitMode);
    }
  }

  // ToolBarProperties: Sets the specific button visible state in the ToolBar.
  public void setSaveAsFileButtonVisible(boolean visible) {
    // Button setters send the flag and mark the matching popup menu item; they do not touch the
    // group flags or the overall toolbar.
    fSaveAsFileButtonVisible = setStateUI("SaveAsFileButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getSaveAsMenuItem().setSelected(visible);
    }
  }

  public void setPrintButtonVisible(boolean visible) {
    // Before the first upload the menu is null, so only the field and the client state change;
    // uploadStateUI later marks the new menu from the field.
    fPrintButtonVisible = setStateUI("PrintButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getPrintMenuItem().setSelected(visible);
    }
  }

  public void setSearchButtonVisible(boolean visible) {
    fSearchButtonVisible = setStateUI("SearchButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getSearchMenuItem().setSelected(visible);
    }
  }

  public void setShowHideUtilityPaneButtonVisible(boolean visible) {
    fShowHideUtilityPaneButtonVisible = setStateUI("ShowHideUtilityPaneButtonVisible",
            visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getShowHideUtilityPaneMenuItem().setSelected(visible);
    }
  }

  public void setFirstPageButtonVisible(boolean visible) {
    fFirstPageButtonVisible = setStateUI("FirstPageButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getFirstPageMenuItem().setSelected(visible);
    }
  }

  public void setPreviousPageButtonVisible(boolean visible) {
    fPreviousPageButtonVisible = setStateUI("PreviousPageButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getPreviousPageMenuItem().setSelected(visible);
    }
  }

  public void setNextPageButtonVisible(boolean visible) {
    fNextPageButtonVisible = setStateUI("NextPageButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getNextPageMenuItem().setSelected(visible);
    }
  }

  public void setLastPageButtonVisible(boolean visible) {
    fLastPageButtonVisible = setStateUI("LastPageButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getLastPageMenuItem().setSelected(visible);
    }
  }

  /**
   * Unlike the other toolbar properties this controls the page number display rather than a
   * button, but it follows the same pattern.
   */
  public void setCurrentPageNumberVisible(boolean visible) {
    fCurrentPageNumberVisible = setStateUI("CurrentPageNumberVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getCurrentPageNumberMenuItem().setSelected(visible);
    }
  }

  public void setZoomInButtonVisible(boolean visible) {
    fZoomInButtonVisible = setStateUI("ZoomInButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getZoomInMenuItem().setSelected(visible);
    }
  }

  public void setZoomComboBoxVisible(boolean visible) {
    fZoomComboBoxVisible = setStateUI("ZoomComboBoxVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getZoomComboBoxMenuItem().setSelected(visible);
    }
  }

  public void setZoomOutButtonVisible(boolean visible) {
    fZoomOutButtonVisible = setStateUI("ZoomOutButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getZoomOutMenuItem().setSelected(visible);
    }
  }

  /**
   * The menu item is reached through getActualSizeMenuItem, whose name differs from this
   * property's.
   */
  public void setFitActualSizeButtonVisible(boolean visible) {
    fFitActualSizeButtonVisible = setStateUI("FitActualSizeButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getActualSizeMenuItem().setSelected(visible);
    }
  }

  public void setFitHeightButtonVisible(boolean visible) {
    fFitHeightButtonVisible = setStateUI("FitHeightButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getFitHeightMenuItem().setSelected(visible);
    }
  }

  public void setFitWidthButtonVisible(boolean visible) {
    fFitWidthButtonVisible = setStateUI("FitWidthButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getFitWidthMenuItem().setSelected(visible);
    }
  }

  public void setRotateRightButtonVisible(boolean visible) {
    fRotateRightButtonVisible = setStateUI("RotateRightButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getRotateRightMenuItem().setSelected(visible);
    }
  }

  public void setRotateLeftButtonVisible(boolean visible) {
    fRotateLeftButtonVisible = setStateUI("RotateLeftButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getRotateLeftMenuItem().setSelected(visible);
    }
  }

  public void setPanToolButtonVisible(boolean visible) {
    fPanToolButtonVisible = setStateUI("PanToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getPanToolMenuItem().setSelected(visible);
    }
  }

  public void setTextSelectToolButtonVisible(boolean visible) {
    fTextSelectToolButtonVisible = setStateUI("TextSelectToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getTextSelectToolMenuItem().setSelected(visible);
    }
  }

  public void setZoomInToolButtonVisible(boolean visible) {
    fZoomInToolButtonVisible = setStateUI("ZoomInToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getZoomInToolMenuItem().setSelected(visible);
    }
  }

  public void setZoomDynamicToolButtonVisible(boolean visible) {
    fZoomDynamicToolButtonVisible = setStateUI("ZoomDynamicToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getZoomDynamicToolMenuItem().setSelected(visible);
    }
  }

  public void setSelectToolButtonVisible(boolean visible) {
    fSelectToolButtonVisible = setStateUI("SelectToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getSelectToolMenuItem().setSelected(visible);
    }
  }

  /**
   * Uses getHighlightAnnotationToolButtonMenuItem for the menu side, and the text annotation
   * setter below follows the same pattern.
   */
  public void setHighlightAnnotationToolButtonVisible(boolean visible) {
    fHighlightAnnotationToolButtonVisible = setStateUI(
            "HighlightAnnotationToolButtonVisible", visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getHighlightAnnotationToolButtonMenuItem().setSelected(visible);
    }
  }

  public void setTextAnnotationToolButtonVisible(boolean visible) {
    fTextAnnotationToolButtonVisible = setStateUI("TextAnnotationToolButtonVisible",
            visible);
    if (fToolbarPopupMenu != null) {
      fToolbarPopupMenu.getTextAnnotationToolButtonMenuItem().setSelected(visible);
    }
  }

  // getter
  // ToolBarProperties
  public boolean isSaveAsFileButtonVisible() {
    // The button getters return the stored fields, including values set before any upload.
    return fSaveAsFileButtonVisible;
  }

  public boolean isPrintButtonVisible() {
    return fPrintButtonVisible;
  }

  public boolean isSearchButtonVisible() {
    return fSearchButtonVisible;
  }

  public boolean isShowHideUtilityPaneButtonVisible() {
    return fShowHideUtilityPaneButtonVisible;
  }

  public boolean isFirstPageButtonVisible() {
    return fFirstPageButtonVisible;
  }

  public boolean isPreviousPageButtonVisible() {
    return fPreviousPageButtonVisible;
  }

  public boolean isNextPageButtonVisible() {
    return fNextPageButtonVisible;
  }

  public boolean isLastPageButtonVisible() {
    return fLastPageButtonVisible;
  }

  public boolean isCurrentPageNumberVisible() {
    return fCurrentPageNumberVisible;
  }

  public boolean isZoomOutButtonVisible() {
    return fZoomOutButtonVisible;
  }

  public boolean isZoomInButtonVisible() {
    return fZoomInButtonVisible;
  }

  public boolean isZoomComboBoxVisible() {
    return fZoomComboBoxVisible;
  }

  public boolean isFitActualSizeButtonVisible() {
    return fFitActualSizeButtonVisible;
  }

  public boolean isFitHeightButtonVisible() {
    return fFitHeightButtonVisible;
  }

  public boolean isFitWidthButtonVisible() {
    return fFitWidthButtonVisible;
  }

  public boolean isRotateRightButtonVisible() {
    return fRotateRightButtonVisible;
  }

  public boolean isRotateLeftButtonVisible() {
    return fRotateLeftButtonVisible;
  }

  public boolean isPanToolButtonVisible() {
    return fPanToolButtonVisible;
  }

  public boolean isTextSelectToolButtonVisible() {
    return fTextSelectToolButtonVisible;
  }

  public boolean isZoomInToolButtonVisible() {
    return fZoomInToolButtonVisible;
  }

  public boolean isZoomDynamicToolButtonVisible() {
    return fZoomDynamicToolButtonVisible;
  }

  public boolean isSelectToolButtonVisible() {
    return fSelectToolButtonVisible;
  }

  public boolean isHighlightAnnotationToolButtonVisible() {
    return fHighlightAnnotationToolButtonVisible;
  }

  public boolean isTextAnnotationToolButtonVisible() {
    return fTextAnnotationToolButtonVisible;
  }

  /**
   * Returns the viewer's own dispatcher so that updateFitMode can be reached on this component.
   */
  @Override
  protected IDispatcher createDispatcher() {
    // inner class, real class depends on instance
    return new ULCVPdfDispatcher();
  }

  /**
   * Never changes fToolBarVisible. With every group hidden it sends false; otherwise it sends true
   * only if the toolbar was requested visible, and if the toolbar was requested hidden it sends
   * nothing.
   */
  private void adaptToolBarVisibility() {
    if (isAllToolBarGroupsHidden()) {
      setStateUI("toolBarVisible", false);
    } else if (isToolBarVisible()) {
      setStateUI("toolBarVisible", true);
    }
  }

  /**
   * An inner class, so its methods can write the enclosing viewer's fields directly.
   */
  protected class ULCVPdfDispatcher extends ULCComponentDispatcher {
    private static final long serialVersionUID = 1L;

    protected ULCVPdfDispatcher() {
      super(ULCVPdfViewer.this);
    }

    @SuppressWarnings("unused")
    public void updateFitMode(int fitMode) {
      // Stores the reported mode without setStateUI, so nothing is sent back, and the 2 to 4 check
      // of setFitMode is not applied.
      fFitMode = fitMode;
    }
  }

  /**
   * Sets the default media size for printing within the vpdf module. Shall be only set if different from A4.
   * 
   * @param sizeName
   */
  public void setDefaultMediaSizeName(MediaSizeName sizeName) {
    // Null is ignored: the previous size is kept and nothing is sent.
    if (sizeName != null) {
      fDefaultMediaSizeName = sizeName;
      // The name is stored for getDefaultMediaSizeName, and MediaSize supplies the physical size
      // that is sent.
      MediaSize ms = MediaSize.getMediaSizeForName(sizeName);
      // The size is sent in millimetres. For example, ISO A4 is sent as
      // {210.0, 297.0}.
      float width = ms.getX(MediaSize.MM);
      float height = ms.getY(MediaSize.MM);
      // Sent as a two-element float array, width first and then height.
      setStateUI("defaultMediaSize", new float[] { width, height });
    }
  }

  /**
   * Returns the default media size for printing within the vpdf module.
   */
  public MediaSizeName getDefaultMediaSizeName() {
    return fDefaultMediaSizeName;
  }

  /**
   * This methods needs to be called to free all client resources!
   */
  public void dispose() {
    // Only tells the client to release its resources; the server-side fields, including the
    // location, keep their values.
    invokeUI("dispose");
  }
}

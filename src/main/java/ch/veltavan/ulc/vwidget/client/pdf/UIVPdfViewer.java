/*
 * Builds an embedded IcePDF viewer as a ULC client component and lets the server show or hide its
 * parts by name. createBasicObject creates the controller subclass and then a builder subclass;
 * while the viewer panel is built, the builder's overrides put each tool bar, button and field
 * into fParts, so every visibility setter only looks up a name. The fit mode and default print
 * media size live in fields and are applied again once a newly opened document has loaded. A fit
 * mode the user picks is sent to the server only when it differs from the stored one, so modes set
 * by the server are not echoed back.
 */
package ch.veltavan.ulc.vwidget.client.pdf;

import com.ulcjava.base.client.UIComponent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewController;
import org.icepdf.ri.util.PropertiesManager;

/**
 * Client half of ULCVPdfViewer: an embedded IcePDF viewer (tool bar, document view, status bar). The server shows or
 * hides the tool bar, its 7 groups and 24 buttons, and the status bar, sets the fit mode and the default print media
 * size; a fit mode chosen on the client goes back with updateFitMode.
 */
public class UIVPdfViewer extends UIComponent
{
  /** The viewer's parts by the server's state names (without "Visible"). */
  private final Map<String, JComponent> fParts = new HashMap<>();
  /**
   * The Controller subclass created in createBasicObject; every public method goes through it, so
   * none may be called before the basic object exists.
   */
  private SwingController fController;
  private JPopupMenu fToolbarPopupMenu;
  /**
   * Remembered so that a menu set later gets the visibility chosen last; starts as shown.
   */
  private boolean fToolbarPopupMenuVisible = true;
  /**
   * Last mode set by the server or reported to it. Controller.setPageFitMode compares against it,
   * and each newly loaded document gets it again.
   */
  private int fFitMode = DocumentViewController.PAGE_FIT_ACTUAL_SIZE;
  /**
   * Null until setDefaultMediaSize finds a standard media name, and it stays null when findMedia
   * returns none.
   */
  private MediaSizeName fDefaultMediaSizeName;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    // The controller has to exist first: the builder is bound to it, and its overrides fill fParts
    // while buildViewerPanel runs.
    fController = new Controller();
    fController.setIsEmbeddedComponent(true);
    // The overridden build methods run inside buildViewerPanel, so fParts is complete once this
    // returns, and the panel becomes the ULC basic object.
    return new Builder(fController).buildViewerPanel();
  }

  public SwingController getController()
  {
    return fController;
  }

  public void openDocument(String url)
  {
    try
    {
      // A malformed address (MalformedURLException) is an IOException as well, so it leaves this
      // method as an UncheckedIOException too.
      fController.openDocument(new URL(url));
    }
    catch (IOException ex)
    {
      throw new UncheckedIOException(ex);
    }
  }

  /** Frees the document and the viewer's resources. */
  public void dispose()
  {
    fController.dispose();
  }

  public void setFitMode(int fitMode)
  {
    // The field is set before the controller call, so the overridden setPageFitMode finds no
    // change and sends nothing back to the server.
    fFitMode = fitMode;
    fController.setPageFitMode(fitMode, true);
  }

  /** The default print media size, {width, height} in millimetres. */
  public void setDefaultMediaSize(float[] size)
  {
    // findMedia picks the closest standard size or returns null; for example {210, 297} in
    // millimetres gives ISO A4. The array needs at least two entries.
    fDefaultMediaSizeName = MediaSize.findMedia(size[0], size[1], MediaSize.MM);
    applyDefaultMediaSize();
  }

  /** The print helper needs the loaded pages: it is set now if they are there, else once the document is loaded. */
  private void applyDefaultMediaSize()
  {
    // A null page tree means no document has loaded yet; Controller.commonNewDocumentHandling
    // calls this method again after a load.
    if (fDefaultMediaSizeName != null && fController.getPageTree() != null)
    {
      fController.setPrintDefaultMediaSizeName(fDefaultMediaSizeName);
    }
  }

  public void setToolbarPopupMenu(JPopupMenu menu)
  {
    fToolbarPopupMenu = menu;
    // Applies the stored visibility, so a menu set while the popup is hidden stays off the tool
    // bar.
    setToolbarPopupMenuVisible(fToolbarPopupMenuVisible);
  }

  public void setToolbarPopupMenuVisible(boolean visible)
  {
    fToolbarPopupMenuVisible = visible;
    // Needs the tool bar to be in fParts. Every kept part inherits its parent's popup menu, so the
    // menu also opens over the buttons inside the tool bar. Passing null removes it.
    fParts.get("ToolBar").setComponentPopupMenu(visible ? fToolbarPopupMenu : null);
  }

  public void setToolBarVisible(boolean visible)
  {
    show("ToolBar", visible);
  }

  public void setStatusBarVisible(boolean visible)
  {
    show("StatusBar", visible);
  }

  public void setUtilityToolBarVisible(boolean visible)
  {
    show("UtilityToolBar", visible);
  }

  public void setPageNavigationToolBarVisible(boolean visible)
  {
    show("PageNavigationToolBar", visible);
  }

  public void setZoomToolBarVisible(boolean visible)
  {
    show("ZoomToolBar", visible);
  }

  public void setFitToolBarVisible(boolean visible)
  {
    show("FitToolBar", visible);
  }

  public void setRotateToolBarVisible(boolean visible)
  {
    show("RotateToolBar", visible);
  }

  public void setToolToolBarVisible(boolean visible)
  {
    show("ToolToolBar", visible);
  }

  public void setAnnotationToolBarVisible(boolean visible)
  {
    show("AnnotationToolBar", visible);
  }

  public void setSaveAsFileButtonVisible(boolean visible)
  {
    show("SaveAsFileButton", visible);
  }

  public void setPrintButtonVisible(boolean visible)
  {
    show("PrintButton", visible);
  }

  public void setSearchButtonVisible(boolean visible)
  {
    show("SearchButton", visible);
  }

  public void setShowHideUtilityPaneButtonVisible(boolean visible)
  {
    show("ShowHideUtilityPaneButton", visible);
  }

  public void setFirstPageButtonVisible(boolean visible)
  {
    show("FirstPageButton", visible);
  }

  public void setPreviousPageButtonVisible(boolean visible)
  {
    show("PreviousPageButton", visible);
  }

  public void setNextPageButtonVisible(boolean visible)
  {
    show("NextPageButton", visible);
  }

  public void setLastPageButtonVisible(boolean visible)
  {
    show("LastPageButton", visible);
  }

  /** The page number field and its "of n" label. */
  public void setCurrentPageNumberVisible(boolean visible)
  {
    // The field and its "of n" label are separate parts under separate names; both are switched
    // together.
    show("CurrentPageNumber", visible);
    show("NumberOfPages", visible);
  }

  public void setZoomInButtonVisible(boolean visible)
  {
    show("ZoomInButton", visible);
  }

  public void setZoomComboBoxVisible(boolean visible)
  {
    show("ZoomComboBox", visible);
  }

  public void setZoomOutButtonVisible(boolean visible)
  {
    show("ZoomOutButton", visible);
  }

  public void setFitActualSizeButtonVisible(boolean visible)
  {
    show("FitActualSizeButton", visible);
  }

  public void setFitHeightButtonVisible(boolean visible)
  {
    show("FitHeightButton", visible);
  }

  public void setFitWidthButtonVisible(boolean visible)
  {
    show("FitWidthButton", visible);
  }

  public void setRotateRightButtonVisible(boolean visible)
  {
    show("RotateRightButton", visible);
  }

  public void setRotateLeftButtonVisible(boolean visible)
  {
    show("RotateLeftButton", visible);
  }

  public void setPanToolButtonVisible(boolean visible)
  {
    show("PanToolButton", visible);
  }

  public void setTextSelectToolButtonVisible(boolean visible)
  {
    show("TextSelectToolButton", visible);
  }

  public void setZoomInToolButtonVisible(boolean visible)
  {
    show("ZoomInToolButton", visible);
  }

  public void setZoomDynamicToolButtonVisible(boolean visible)
  {
    show("ZoomDynamicToolButton", visible);
  }

  public void setSelectToolButtonVisible(boolean visible)
  {
    show("SelectToolButton", visible);
  }

  public void setHighlightAnnotationToolButtonVisible(boolean visible)
  {
    show("HighlightAnnotationToolButton", visible);
  }

  public void setTextAnnotationToolButtonVisible(boolean visible)
  {
    show("TextAnnotationToolButton", visible);
  }

  /** The part of that name, or null when the viewer has not built it. */
  public JComponent getPart(String name)
  {
    return fParts.get(name);
  }

  private void show(String name, boolean visible)
  {
    // A name the builder never registered has no part, and the call does nothing.
    JComponent part = fParts.get(name);
    if (part != null)
    {
      part.setVisible(visible);
      // Revalidating lays the surrounding tool bar out again, so a hidden part leaves no gap.
      part.revalidate();
    }
  }

  /** Sends a fit mode chosen on the client (2, 3 or 4) to the server; a new document gets the set mode and size. */
  private class Controller extends SwingController
  {
    @Override
    public void setPageFitMode(int fitMode, boolean refresh)
    {
      super.setPageFitMode(fitMode, refresh);
      // Only modes from PAGE_FIT_ACTUAL_SIZE to PAGE_FIT_WINDOW_WIDTH that differ from fFitMode
      // are reported. For example, if the user clicks fit width while fFitMode is actual size,
      // fFitMode becomes fit width and the "fitMode" state goes to the server; a mode equal to
      // fFitMode, whether set by the server or reapplied after a load, sends nothing.
      if (fitMode != fFitMode && fitMode >= DocumentViewController.PAGE_FIT_ACTUAL_SIZE
          && fitMode <= DocumentViewController.PAGE_FIT_WINDOW_WIDTH)
      {
        fFitMode = fitMode;
        updateStateULC("fitMode", fitMode);
      }
    }

    /** IcePDF calls it from its loading thread once the pages are there. */
    @Override
    public void commonNewDocumentHandling(String fileDescription)
    {
      super.commonNewDocumentHandling(fileDescription);
      // The work is queued on the event thread. getDocument is checked again when the task runs,
      // so nothing is applied if the document is gone by then.
      SwingUtilities.invokeLater(() -> {
        if (getDocument() != null)
        {
          // The mode passed here equals fFitMode, so the override above sends no state.
          setPageFitMode(fFitMode, true);
          applyDefaultMediaSize();
        }
      });
    }
  }

  /** Keeps the parts the server shows or hides; the tool bar holds the server's 7 groups. */
  private class Builder extends SwingViewBuilder
  {
    Builder(SwingController controller)
    {
      super(controller);
    }

    /**
     * Registers the part under the name the visibility setters use; a second part with the same
     * name replaces the first.
     */
    private <T extends JComponent> T keep(String name, T part)
    {
      fParts.put(name, part);
      // Lets a right click on the part show the popup menu that setToolbarPopupMenuVisible sets on
      // the tool bar.
      part.setInheritsPopupMenu(true);
      return part;
    }

    @Override
    public JToolBar buildCompleteToolBar(boolean embeddableComponent)
    {
      return keep("ToolBar", super.buildCompleteToolBar(embeddableComponent));
    }

    @Override
    public JPanel buildStatusPanel()
    {
      return keep("StatusBar", super.buildStatusPanel());
    }

    @Override
    public JToolBar buildUtilityToolBar(boolean embeddableComponent, PropertiesManager propertiesManager)
    {
      return keep("UtilityToolBar", super.buildUtilityToolBar(embeddableComponent, propertiesManager));
    }

    @Override
    public JToolBar buildPageNavigationToolBar()
    {
      return keep("PageNavigationToolBar", super.buildPageNavigationToolBar());
    }

    @Override
    public JToolBar buildZoomToolBar()
    {
      return keep("ZoomToolBar", super.buildZoomToolBar());
    }

    @Override
    public JToolBar buildFitToolBar()
    {
      return keep("FitToolBar", super.buildFitToolBar());
    }

    @Override
    public JToolBar buildRotateToolBar()
    {
      return keep("RotateToolBar", super.buildRotateToolBar());
    }

    @Override
    public JToolBar buildToolToolBar()
    {
      return keep("ToolToolBar", super.buildToolToolBar());
    }

    @Override
    public JToolBar buildAnnotationlToolBar()
    {
      return keep("AnnotationToolBar", super.buildAnnotationlToolBar());
    }

    /** Not one of the server's groups. */
    @Override
    public JToolBar buildFormsToolBar()
    {
      // Returning null keeps the forms tool bar out of fParts, and no setter refers to it.
      return null;
    }

    @Override
    public JButton buildSaveAsFileButton()
    {
      return keep("SaveAsFileButton", super.buildSaveAsFileButton());
    }

    @Override
    public JButton buildPrintButton()
    {
      return keep("PrintButton", super.buildPrintButton());
    }

    @Override
    public JButton buildSearchButton()
    {
      return keep("SearchButton", super.buildSearchButton());
    }

    @Override
    public JToggleButton buildShowHideUtilityPaneButton()
    {
      return keep("ShowHideUtilityPaneButton", super.buildShowHideUtilityPaneButton());
    }

    @Override
    public JButton buildFirstPageButton()
    {
      return keep("FirstPageButton", super.buildFirstPageButton());
    }

    @Override
    public JButton buildPreviousPageButton()
    {
      return keep("PreviousPageButton", super.buildPreviousPageButton());
    }

    @Override
    public JButton buildNextPageButton()
    {
      return keep("NextPageButton", super.buildNextPageButton());
    }

    @Override
    public JButton buildLastPageButton()
    {
      return keep("LastPageButton", super.buildLastPageButton());
    }

    @Override
    public JTextField buildCurrentPageNumberTextField()
    {
      // Stored as "CurrentPageNumber", the name setCurrentPageNumberVisible switches together with
      // "NumberOfPages".
      return keep("CurrentPageNumber", super.buildCurrentPageNumberTextField());
    }

    @Override
    public JLabel buildNumberOfPagesLabel()
    {
      return keep("NumberOfPages", super.buildNumberOfPagesLabel());
    }

    @Override
    public JButton buildZoomInButton()
    {
      return keep("ZoomInButton", super.buildZoomInButton());
    }

    @Override
    public JComboBox buildZoomCombBox()
    {
      return keep("ZoomComboBox", super.buildZoomCombBox());
    }

    @Override
    public JButton buildZoomOutButton()
    {
      return keep("ZoomOutButton", super.buildZoomOutButton());
    }

    @Override
    public JToggleButton buildFitActualSizeButton()
    {
      return keep("FitActualSizeButton", super.buildFitActualSizeButton());
    }

    @Override
    public JToggleButton buildFitPageButton()
    {
      // The fit page button is stored as "FitHeightButton", the name setFitHeightButtonVisible
      // looks up.
      return keep("FitHeightButton", super.buildFitPageButton());
    }

    @Override
    public JToggleButton buildFitWidthButton()
    {
      return keep("FitWidthButton", super.buildFitWidthButton());
    }

    @Override
    public JButton buildRotateRightButton()
    {
      return keep("RotateRightButton", super.buildRotateRightButton());
    }

    @Override
    public JButton buildRotateLeftButton()
    {
      return keep("RotateLeftButton", super.buildRotateLeftButton());
    }

    @Override
    public JToggleButton buildPanToolButton()
    {
      return keep("PanToolButton", super.buildPanToolButton());
    }

    @Override
    public JToggleButton buildTextSelectToolButton()
    {
      return keep("TextSelectToolButton", super.buildTextSelectToolButton());
    }

    @Override
    public JToggleButton buildZoomInToolButton()
    {
      return keep("ZoomInToolButton", super.buildZoomInToolButton());
    }

    /** In IcePDF 6.2.2 this builds the zoom dynamic tool button. */
    @Override
    public JToggleButton buildZoomOutToolButton()
    {
      return keep("ZoomDynamicToolButton", super.buildZoomOutToolButton());
    }

    @Override
    public JToggleButton buildSelectToolButton(String imageSize)
    {
      return keep("SelectToolButton", super.buildSelectToolButton(imageSize));
    }

    @Override
    public JToggleButton buildHighlightAnnotationToolButton(String imageSize)
    {
      return keep("HighlightAnnotationToolButton", super.buildHighlightAnnotationToolButton(imageSize));
    }

    @Override
    public JToggleButton buildTextAnnotationToolButton(String imageSize)
    {
      return keep("TextAnnotationToolButton", super.buildTextAnnotationToolButton(imageSize));
    }
  }
}

/*
 * Tests the PDF viewer's server proxy against its client half, which is built on an icepdf
 * SwingController. upload runs the given settings on a fresh viewer before uploading it and keeps
 * the client half in fClient. The tests then check named client parts, popup menu check items and
 * the controller's document state. They compare these with the server getters in both directions.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.client.pdf.UIVPdfViewer;

import com.ulcjava.base.client.UISession;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.views.DocumentViewController;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ULCVPdfViewerTest
{
  @TempDir
  Path fDir;
  /**
   * fSession, fViewer and fClient are all set by upload, which every test calls before using them.
   */
  private UISession fSession;
  private ULCVPdfViewer fViewer;
  private UIVPdfViewer fClient;

  /** A PDF of two empty pages. */
  private File writePdf() throws Exception
  {
    // Object 1 is the catalog, object 2 the page tree, and objects 3 and 4 are the two pages, each
    // 200 by 200 points.
    String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>"};
    // Offsets are taken from the builder's length, which equals the byte offset because every
    // character is written as one ISO-8859-1 byte.
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    // Five cross-reference entries: the free entry for object 0 and one for each of the four
    // objects.
    StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
    for (int i = 0; i < objects.length; i++)
    {
      // Records where the object starts; after the 9-character header the first entry is
      // 0000000009.
      xref.append(String.format("%010d 00000 n \n", pdf.length()));
      pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
    }
    // The startxref value must be the byte position where the xref table begins.
    int start = pdf.length();
    pdf.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
    File file = fDir.resolve("test.pdf").toFile();
    Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    return file;
  }

  /** Uploads the viewer after the settings and answers its client half. */
  private UIVPdfViewer upload(Edt.Code settings) throws Exception
  {
    Edt.run(() -> {
      fSession = new UISession();
      fViewer = new ULCVPdfViewer();
      // The settings run before upload, so they must travel with the upload itself rather than as
      // later updates.
      settings.run();
      fViewer.upload();
    });
    fClient = Edt.call(() -> (UIVPdfViewer) fSession.getRegistry().find(fViewer.getId()));
    return fClient;
  }

  private boolean shown(String part)
  {
    return fClient.getPart(part).isVisible();
  }

  /**
   * Finds the button whose text is path[0]; with a second element, that button is a JMenu searched
   * for path[1]. Deeper elements are not followed.
   */
  private static AbstractButton item(Component[] items, String... path) throws Exception
  {
    for (Component item : items)
    {
      if (item instanceof AbstractButton && ((AbstractButton) item).getText().equals(path[0]))
      {
        return path.length == 1 ? (AbstractButton) item
            : item(((JMenu) item).getMenuComponents(), path[1]);
      }
    }
    throw new AssertionError("No menu item " + path[0]);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @Test
  void viewerOpensAPdfAndShowsWhatTheServerSets() throws Exception
  {
    File pdf = writePdf();
    upload(() -> {
      fViewer.openDocument(pdf.toURI().toURL());
      fViewer.setToolBarVisible(true);
      fViewer.setStatusBarVisible(true);
      fViewer.setFitMode(ULCVPdfViewer.FIT_WIDTH_MODE);
      fViewer.setDefaultMediaSizeName(MediaSizeName.ISO_A5);
    });
    SwingController controller = fClient.getController();
    // Waits for the controller's print helper to exist before checking the document.
    assertTrue(Edt.waitFor(() -> controller.getViewModel().getPrintHelper() != null));
    assertEquals(2, controller.getDocumentViewController().getDocumentViewModel().getPageComponents().size());
    // The default media size set on the server ends up in the print attributes.
    assertEquals(MediaSizeName.ISO_A5,
        controller.getViewModel().getPrintHelper().getPrintRequestAttributeSet().get(Media.class));
    assertTrue(controller.isDocumentFitMode(DocumentViewController.PAGE_FIT_WINDOW_WIDTH));
    assertTrue(shown("ToolBar") && shown("StatusBar"));
    // The tool bar's popup menu has 17 components while shown.
    assertEquals(17, fClient.getPart("ToolBar").getComponentPopupMenu().getComponentCount());

    Edt.run(() -> {
      fViewer.setStatusBarVisible(false);
      fViewer.setZoomToolBarVisible(false);
      fViewer.setPrintButtonVisible(false);
      fViewer.setToolbarPopupMenuVisible(false);
    });
    assertFalse(shown("StatusBar") || shown("ZoomToolBar") || shown("PrintButton"));
    assertTrue(shown("ToolBar") && shown("FitToolBar") && shown("SearchButton"));
    // Hiding the popup menu removes it from the tool bar entirely.
    assertNull(fClient.getPart("ToolBar").getComponentPopupMenu());

    Edt.run(fViewer::dispose);
    // Disposing on the server closes the document in the controller.
    assertNull(controller.getDocument());
  }

  @Test
  void settingsMadeBeforeUploadReachTheClientAndAllGroupsHiddenHideTheToolBar() throws Exception
  {
    upload(() -> {
      fViewer.setToolBarVisible(true);
      fViewer.setUtilityToolBarVisible(false);
      fViewer.setFirstPageButtonVisible(false);
    });
    assertFalse(shown("UtilityToolBar") || shown("FirstPageButton"));
    assertFalse(fViewer.isUtilityToolBarVisible());
    assertTrue(shown("ToolBar") && shown("PageNavigationToolBar") && shown("LastPageButton"));
    JPopupMenu menu = fClient.getPart("ToolBar").getComponentPopupMenu();
    // The popup's check items start out matching the settings sent at upload.
    assertFalse(item(menu.getComponents(), "Show Utility").isSelected());
    assertFalse(item(menu.getComponents(), "Page Navigation", "First Page").isSelected());

    Edt.run(() -> {
      fViewer.setPageNavigationToolBarVisible(false);
      fViewer.setZoomToolBarVisible(false);
      fViewer.setFitToolBarVisible(false);
      fViewer.setRotateToolBarVisible(false);
      fViewer.setToolToolBarVisible(false);
      fViewer.setAnnotationToolBarVisible(false);
    });
    // With every group hidden, the client hides the whole tool bar, while the server still reports
    // it as visible.
    assertFalse(shown("ToolBar"));
    assertTrue(fViewer.isToolBarVisible());
    Edt.run(() -> fViewer.setFitToolBarVisible(true));
    // Showing any one group again brings the tool bar back.
    assertTrue(shown("ToolBar") && shown("FitToolBar"));
  }

  @Test
  void popupMenuItemsShowAndHideTheirButtonsAndGroups() throws Exception
  {
    upload(() -> fViewer.setToolBarVisible(true));
    JPopupMenu menu = fClient.getPart("ToolBar").getComponentPopupMenu();
    // Toggling a popup item on the client hides the button and updates the server's getter; a
    // second click shows it again.
    Edt.run(() -> item(menu.getComponents(), "Tool", "Pan Tool").doClick());
    assertFalse(shown("PanToolButton"));
    assertFalse(fViewer.isPanToolButtonVisible());
    Edt.run(() -> item(menu.getComponents(), "Tool", "Pan Tool").doClick());
    assertTrue(shown("PanToolButton") && fViewer.isPanToolButtonVisible());

    Edt.run(() -> item(menu.getComponents(), "Show Rotate").doClick());
    assertFalse(shown("RotateToolBar") || fViewer.isRotateToolBarVisible());
    Edt.run(() -> item(menu.getComponents(), "Show Toolbar").doClick());
    assertFalse(shown("ToolBar") || fViewer.isToolBarVisible());
  }

  @Test
  void fitModeChosenOnTheClientComesBackAndOnlyTheThreeModesApply() throws Exception
  {
    File pdf = writePdf();
    upload(() -> fViewer.openDocument(pdf.toURI().toURL()));
    SwingController controller = fClient.getController();
    assertTrue(Edt.waitFor(() -> controller.getViewModel().getPrintHelper() != null));

    Edt.run(() -> ((AbstractButton) fClient.getPart("FitWidthButton")).doClick());
    assertEquals(ULCVPdfViewer.FIT_WIDTH_MODE, fViewer.getFitMode());
    Edt.run(() -> ((AbstractButton) fClient.getPart("FitHeightButton")).doClick());
    // The fit-height button reports FIT_WINDOW_MODE to the server.
    assertEquals(ULCVPdfViewer.FIT_WINDOW_MODE, fViewer.getFitMode());

    Edt.run(() -> fViewer.setFitMode(ULCVPdfViewer.FIT_ACTUAL_SIZE_MODE));
    assertTrue(controller.isDocumentFitMode(DocumentViewController.PAGE_FIT_ACTUAL_SIZE));
    // PAGE_FIT_NONE is not one of the three modes, so the server mode and the controller stay at
    // actual size.
    Edt.run(() -> fViewer.setFitMode(DocumentViewController.PAGE_FIT_NONE));
    assertEquals(ULCVPdfViewer.FIT_ACTUAL_SIZE_MODE, fViewer.getFitMode());
    assertTrue(controller.isDocumentFitMode(DocumentViewController.PAGE_FIT_ACTUAL_SIZE));
  }
}

/*
 * Checks how a yellow table reports cell errors. Server errors and mandatory-renderer errors are
 * kept per cell, listed one-based in the error header and cleared independently. Tooltips for
 * cells and for combo box items are fetched by the client from the server. The upload helper
 * builds the table, its form and its header on the event thread, and the server-side tooltip
 * overrides return texts naming the row and column, so every answer can be traced back.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.UIYErrorHeader;
import ch.veltavan.ivy.ulc.client.UIYTable;
import ch.veltavan.ivy.ulc.server.YDialog.Header;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCComboBox;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.datatype.ULCRegularExpressionDataType;
import com.ulcjava.base.client.UIComboBox;
import com.ulcjava.base.client.UISession;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYTableTest
{
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;
  private ULCYErrorHeader fHeader;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @SuppressWarnings("unchecked")
  private <T> T client(ULCProxy proxy) throws Exception
  {
    return (T) Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  /** A table of names whose cells' tooltips the server gives, in a yellow container under its error header. */
  private ULCYTable upload(Object[][] names, ULCComponent... more) throws Exception
  {
    return Edt.call(() -> {
      fSession = YDialog.session();
      fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
      ULCYTable table = new ULCYTable(names, new String[] {"Name"})
      {
        @Override
        protected String getToolTipText(int row, int column)
        {
          // Server-side tooltip for every cell, e.g. "cell 0,0" for the first row.
          return "cell " + row + "," + column;
        }
      };
      Pane form = new Pane(fManager);
      form.add(table);
      for (ULCComponent component : more)
      {
        form.add(component);
      }
      fHeader = new Header(fManager);
      fHeader.setObservedContainer(form);
      ULCGridBagLayoutPane dialog = new ULCGridBagLayoutPane();
      dialog.add(fHeader);
      dialog.add(form);
      dialog.upload();
      return table;
    });
  }

  /**
   * The header's text area is the first child of the first component in the collapsible pane's
   * content.
   */
  private String headerText() throws Exception
  {
    UIYErrorHeader header = client(fHeader);
    return Edt.call(() -> ((JTextArea) ((Container) header.getBasicCollapsiblePane().getContentPane().getComponent(0))
        .getComponent(0)).getText());
  }

  /**
   * Puts a server-side error with the given message on the given row, in column 0.
   */
  private void showError(ULCYTable table, int row, String message) throws Exception
  {
    Edt.run(() -> fManager.showError(table,
        IvyTableErrorObject.create(row, 0, IvyErrorObject.createServerSide(table.getId(), message, null))));
  }

  /**
   * A mouse move at x = 5 and the given y, with no modifiers or clicks.
   */
  private static MouseEvent hover(JComponent component, int y)
  {
    return new MouseEvent(component, MouseEvent.MOUSE_MOVED, 0, 0, 5, y, 0, false);
  }

  @Test
  void cellKeepsTheServersErrorListedByTheHeaderAndTooltipsComeFromTheServer() throws Exception
  {
    ULCYComboBoxCellRenderer renderer = new ULCYComboBoxCellRenderer()
    {
      @Override
      protected String getToolTipText(int row)
      {
        return "item " + row;
      }
    };
    ULCComboBox combo = new ULCComboBox(new Object[] {"Anna", "Bert"});
    combo.setRenderer(renderer);
    ULCYTable table = upload(new Object[][] {{"Anna"}, {"Bert"}}, combo);
    showError(table, 1, "Unknown");
    // Row index 1 and column 0 appear one-based, as [2, 1].
    assertEquals("Unknown Table Cell [2, 1]", headerText());

    UIYTable.BasicTable2 cells = (UIYTable.BasicTable2) ((UIYTable) client(table)).getBasicTable();
    MouseEvent first = hover(cells, cells.getRowHeight() / 2);
    // At y = half a row height, the first ask for row 0 gives no tooltip, and the repeated ask
    // returns the server's "cell 0,0".
    assertNull(Edt.call(() -> cells.getToolTipText(first)));
    assertEquals("cell 0,0", Edt.call(() -> cells.getToolTipText(first)));
    // y = 1.5 row heights lies in row 1 (with rows 16 high, y = 24), where the server's error
    // message is shown instead of the cell tooltip.
    assertEquals("Unknown", Edt.call(() -> cells.getToolTipText(hover(cells, cells.getRowHeight() * 3 / 2))));

    UIComboBox uiCombo = client(combo);
    // The client combo's renderer component for index 1 answers like the table: nothing at first,
    // then "item 1".
    JComponent item = Edt.call(() -> (JComponent) uiCombo.getBasicComboBox().getRenderer()
        .getListCellRendererComponent(new JList<>(), "Bert", 1, false, false));
    MouseEvent over = hover(item, 1);
    assertNull(Edt.call(() -> item.getToolTipText(over)));
    assertEquals("item 1", Edt.call(() -> item.getToolTipText(over)));

    // the answer shows at the row asked for, though the popup's list was laid out (every row rendered) meanwhile
    List<Point> asked = new CopyOnWriteArrayList<>();
    // Records every point at which the list is asked for a tooltip.
    JList<Object> list = new JList<>(new Object[] {"Anna", "Bert"})
    {
      @Override
      public String getToolTipText(MouseEvent event)
      {
        asked.add(event.getPoint());
        return super.getToolTipText(event);
      }
    };
    JFrame popup = Edt.call(() -> new JFrame());
    Edt.run(() -> {
      list.setCellRenderer(uiCombo.getBasicComboBox().getRenderer());
      popup.add(list);
      popup.pack();
      popup.setVisible(true);
      // Hovering the first row sends the request; then the larger font and the second pack lay the
      // list out again.
      JComponent anna = (JComponent) list.getCellRenderer().getListCellRendererComponent(list, "Anna", 0, false, false);
      anna.getToolTipText(hover(anna, 1));
      list.setFont(list.getFont().deriveFont(20f));
      popup.pack();
    });
    assertTrue(Edt.waitFor(() -> !asked.isEmpty()));
    // The first point asked is the hover point (5, 1) of that request, so the answer goes to the
    // row it was asked for.
    assertEquals(new Point(5, 1), asked.get(0));
    Edt.run(popup::dispose);
  }

  @Test
  void cellErrorsAreClearedByTheServerAndByTheRendererOnceTheMandatoryCellIsFilled() throws Exception
  {
    // The renderer is mandatory and is set on the table only after upload.
    ULCYDefaultCellRenderer renderer = new ULCYDefaultCellRenderer();
    renderer.setMandatory(true);
    ULCYTable table = upload(new Object[][] {{"Anna"}, {""}});
    Edt.run(() -> {
      // a data type of ULC's own: a name it lets in is no error
      renderer.setDataType(new ULCRegularExpressionDataType(fManager, "[A-Z][a-z]+", null, "no name"));
      table.setDefaultRenderer(Object.class, renderer);
    });
    UIYTable uiTable = client(table);
    JTable cells = uiTable.getBasicTable();
    // Rendering the empty row 1 gives it the renderer's mandatory error.
    Edt.run(() -> cells.prepareRenderer(cells.getCellRenderer(1, 0), 1, 0));
    showError(table, 0, "Unknown");
    // drawing the valid cell leaves the server's error on it
    Edt.run(() -> cells.prepareRenderer(cells.getCellRenderer(0, 0), 0, 0));
    // There is one server error on row 0 and one mandatory error on row 1.
    assertEquals(2, Edt.call(() -> uiTable.getErrors().size()));
    // The server's error is listed before the mandatory one.
    assertEquals("Unknown Table Cell [1, 1]\nmandatory field Table Cell [2, 1]", headerText());

    // Clearing the table's message removes only the server error.
    Edt.run(() -> fManager.clearErrorMessage(table));
    assertEquals("mandatory field Table Cell [2, 1]", headerText());

    Edt.run(() -> {
      // Filling row 1 with a name the pattern accepts and rendering it again clears the mandatory
      // error, which leaves the header empty.
      cells.setValueAt("Carl", 1, 0);
      cells.prepareRenderer(cells.getCellRenderer(1, 0), 1, 0);
    });
    assertEquals("", headerText());
  }
}

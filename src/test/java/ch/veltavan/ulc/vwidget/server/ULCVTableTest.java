/*
 * Tests ULCVTable and ULCVTableTree by showing each in a scroll pane in a 300×300 frame and
 * reading back the client's JTable or JXTreeTable. The table test checks numeric sorting,
 * automatic line wrapping, how extra column insets change row heights, and that the table's height
 * matches its rows. The tree test supplies a map-backed model and checks the rows before and after
 * expanding everything.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFrame;
import com.ulcjava.base.application.ULCScrollPane;
import com.ulcjava.base.application.tabletree.ITableTreeModel;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.SortOrder;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVTableTest
{
  /**
   * This note is long enough to wrap onto several lines in one of three columns about 300 pixels
   * wide. Only Anna's row, which sorts to index 1, holds it.
   */
  private static final String LONG = "a note long enough to wrap over several lines in a narrow column of the table";
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Component show(ULCComponent widget) throws Exception
  {
    Edt.run(() -> {
      ULCFrame frame = new ULCFrame("Table");
      frame.add(new ULCScrollPane(widget));
      frame.setSize(300, 300);
      frame.setVisible(true);
    });
    // The client half is found by the server id; callers cast its Swing component to the expected
    // table type.
    return Edt.call(() -> ((UIComponent) fSession.getRegistry().find(widget.getId())).getBasicComponent());
  }

  @Test
  void tableShowsItsModelSortedWithLinesWrappedWithinTheInsets() throws Exception
  {
    ULCVTable table = Edt.call(() -> {
      fSession = new UISession();
      ULCVTable t = new ULCVTable(Arrays.asList(Arrays.asList("Anna", 30, LONG), Arrays.asList("Bob", 9, "short"),
          Arrays.asList("Cleo", 41, "short")), Arrays.asList("Name", "Age", "Note"));
      // Sorting column 1 descending gives 41, 30, 9, which is Cleo, Anna, Bob. Sorting the ages as
      // text would put "9" first instead.
      t.setSortOrder(1, SortOrder.DESCENDING);
      t.setAutoWrappedLineMode(true);
      return t;
    });
    JTable basic = (JTable) show(table);
    assertEquals("Note", basic.getColumnName(2));
    assertEquals(Arrays.asList("Cleo", "Anna", "Bob"), Arrays.asList(basic.getValueAt(0, 0), basic.getValueAt(1, 0),
        basic.getValueAt(2, 0)), "sorted by age, as numbers");
    // With wrapping on, Anna's row must be more than twice the height of Cleo's single-line row.
    assertTrue(Edt.waitFor(() -> basic.getRowHeight(1) > 2 * basic.getRowHeight(0)));
    int wrapped = basic.getRowHeight(1);
    // 60 more pixels of insets leave less width for text, so the note needs more lines and the row
    // grows.
    Edt.run(() -> table.setExtraColumnInsets(60));
    assertTrue(Edt.waitFor(() -> basic.getRowHeight(1) > wrapped), "narrower text, more lines");
    assertTrue(Edt.waitFor(() -> basic.getHeight() == basic.getRowHeight(0) + basic.getRowHeight(1)
        + basic.getRowHeight(2)), "the table grows to its rows");
    // Rows with short notes keep the same single-line height.
    assertEquals(basic.getRowHeight(0), basic.getRowHeight(2));

    Edt.run(() -> {
      table.setAutoWrappedLineMode(false);
      table.setSortOrder(0, SortOrder.ASCENDING);
    });
    // With wrapping off, row 1 goes back to the table's default row height. Sorting by name
    // ascending puts Anna first.
    assertEquals(basic.getRowHeight(), basic.getRowHeight(1));
    assertEquals("Anna", basic.getValueAt(0, 0));
  }

  @Test
  void tableTreeShowsItsModel() throws Exception
  {
    // Root has children A and B, and B has child B1. Leaves have no entry in the map, so
    // getChildCount falls back to an empty list. getChild reads the map directly and is only asked
    // for parents that have children.
    Map<Object, List<String>> children = Map.of("root", List.of("A", "B"), "B", List.of("B1"));
    ULCVTableTree tree = Edt.call(() -> {
      fSession = new UISession();
      return new ULCVTableTree(new ITableTreeModel()
      {
        @Override
        public Object getRoot()
        {
          return "root";
        }

        @Override
        public Object getChild(Object parent, int index)
        {
          return children.get(parent).get(index);
        }

        @Override
        public int getChildCount(Object parent)
        {
          return children.getOrDefault(parent, List.of()).size();
        }

        @Override
        public int getColumnCount()
        {
          return 2;
        }

        @Override
        public String getColumnName(int column)
        {
          return column == 0 ? "Name" : "Length";
        }

        @Override
        public Object getValueAt(Object node, int column)
        {
          // Column 1 shows the node's string length; for example, "B1" gives 2.
          return column == 0 ? node : ((String) node).length();
        }
      });
    });
    JXTreeTable basic = (JXTreeTable) show(tree);
    assertEquals("Length", basic.getColumnName(1));
    // Two rows, A and B, with B in row 1: the root gets no row of its own, and B is still
    // collapsed.
    assertEquals(2, basic.getRowCount());
    assertEquals("B", basic.getValueAt(1, 0));
    Edt.run(basic::expandAll);
    // After expandAll, B1 sits in row 2 under B, with length 2.
    assertEquals(Arrays.asList("B1", 2), Arrays.asList(basic.getValueAt(2, 0), basic.getValueAt(2, 1)));
  }
}

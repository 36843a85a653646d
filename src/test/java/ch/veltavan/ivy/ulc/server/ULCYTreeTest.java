/*
 * Checks that a yellow tree shows its model on the client with the Y renderers. It covers both an
 * ITreeModel and a map whose keys form the top level under a hidden root, and checks that a model
 * or renderer set after upload replaces the client's. The rows helper expands as it walks, so its
 * text lists every node in depth-first order.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.veltavan.ivy.ulc.client.UIYDefaultTableTreeCellRenderer;
import ch.veltavan.ivy.ulc.client.UIYDefaultTreeCellRenderer;
import ch.veltavan.ivy.ulc.client.UIYTree;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.tree.ITreeModel;
import com.ulcjava.base.client.UISession;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYTreeTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private static ITreeModel model(String root, Map<String, List<String>> children)
  {
    // getChildCount gives 0 for a parent with no entry in the map, so such a node is a leaf.
    return new ITreeModel()
    {
      public Object getRoot()
      {
        return root;
      }

      public int getChildCount(Object parent)
      {
        return children.getOrDefault(parent, List.of()).size();
      }

      public Object getChild(Object parent, int index)
      {
        return children.get(parent).get(index);
      }
    };
  }

  /**
   * Must run on the event thread, as its callers ensure through Edt.call.
   */
  private JTree client(ULCYTree tree)
  {
    return ((UIYTree) fSession.getRegistry().find(tree.getId())).getBasicTree();
  }

  /** The texts of the shown rows, each rendered by the tree's renderer, after all rows are expanded. */
  private static String rows(JTree tree)
  {
    String rows = "";
    // getRowCount is read again on each pass, so rows opened by expandRow are visited too. Root
    // opens to A and B, then A at row 1 opens and puts A1 at row 2, before B.
    for (int row = 0; row < tree.getRowCount(); row++)
    {
      tree.expandRow(row);
      Object node = tree.getPathForRow(row).getLastPathComponent();
      // Renders each node unselected, expanded and without focus, and takes the label's text.
      rows += ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false, row,
          false)).getText() + " ";
    }
    return rows.trim();
  }

  @Test
  void treeShowsItsModelWithTheYRenderer() throws Exception
  {
    ULCYDefaultTreeCellRenderer renderer = new ULCYDefaultTreeCellRenderer();
    ULCYTree tree = Edt.call(() -> {
      fSession = new UISession();
      // "Root" has A and B, and A has A1, so the rows read "Root A A1 B".
      ULCYTree t = new ULCYTree(model("Root", Map.of("Root", List.of("A", "B"), "A", List.of("A1"))));
      t.setCellRenderer(renderer);
      t.upload();
      return t;
    });
    assertEquals("Root A A1 B", Edt.call(() -> rows(client(tree))));
    // The Swing object of the client renderer is the one the client tree draws with.
    assertSame(Edt.call(() -> ((UIYDefaultTreeCellRenderer) fSession.getRegistry().find(renderer.getId()))
        .getBasicObject()), Edt.call(() -> client(tree).getCellRenderer()));
  }

  @Test
  void treeOfAMapHidesItsRootAndTakesANewModelAndRendererAfterUpload() throws Exception
  {
    Map<String, Object> children = new LinkedHashMap<>();
    // The list under "A" itself holds a list, which is shown by its text "[A2]" and has A2 as its
    // child. B's null makes B a leaf, and the map's keys sit under a hidden root.
    children.put("A", List.of("A1", List.of("A2")));
    children.put("B", null);
    ULCYTree tree = Edt.call(() -> {
      fSession = new UISession();
      ULCYTree t = new ULCYTree(children);
      t.upload();
      return t;
    });
    assertEquals("A A1 [A2] A2 B", Edt.call(() -> rows(client(tree))));
    assertFalse(Edt.call(() -> client(tree).isRootVisible()));

    ULCYDefaultTableTreeCellRenderer renderer = new ULCYDefaultTableTreeCellRenderer();
    Edt.run(() -> {
      // A new model and a different kind of renderer, both set after upload, reach the client
      // tree.
      tree.setModel(model("R", Map.of("R", List.of("C"))));
      tree.setCellRenderer(renderer);
    });
    assertEquals("C", Edt.call(() -> rows(client(tree))));
    assertSame(Edt.call(() -> ((UIYDefaultTableTreeCellRenderer) fSession.getRegistry().find(renderer.getId()))
        .getBasicObject()), Edt.call(() -> client(tree).getCellRenderer()));
  }
}

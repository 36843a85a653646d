/*
 * register keeps the pane and makes an active DropTarget on its DnD support component for move
 * drops, with this listener. drop reads the dragged text, parses it as an id and hands it with the
 * drop point to the pane's dropDone.
 */
package ch.veltavan.ulc.vwidget.client;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

/**
 * Takes the drop of a portlet's title bar, whose registry id is the dragged text, on the portal's split pane.
 */
public class VMultiSplitPaneDropTargetListener extends DropTargetAdapter
{
  private UIVMultiSplitPane fPane;

  public void register(UIVMultiSplitPane pane)
  {
    fPane = pane;
    new DropTarget(pane.getDnDSupportComponent(), DnDConstants.ACTION_MOVE, this, true);
  }

  @Override
  public void drop(DropTargetDropEvent event)
  {
    // Accepting before reading means that a failed read or parse still ends with
    // dropComplete(false).
    event.acceptDrop(DnDConstants.ACTION_MOVE);
    try
    {
      // Text that is not a decimal int throws NumberFormatException, so the drop is reported as
      // failed.
      int id = Integer.parseInt((String) event.getTransferable().getTransferData(DataFlavor.stringFlavor));
      fPane.dropDone(id, event.getLocation());
      event.dropComplete(true);
    }
    catch (UnsupportedFlavorException | IOException | NumberFormatException ex)
    {
      event.dropComplete(false);
    }
  }
}

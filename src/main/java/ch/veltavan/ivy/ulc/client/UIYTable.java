/*
 * Keeps a client-side table's per-cell validation errors, which come from two sides: the server
 * through setServerSideError, and the cell renderers through the inner BasicTable2's setError and
 * clearError. Each change to that list runs enableListeners. It notifies table model listeners
 * and, only when the derived enabling state flips, pushes that state to the registered enabling
 * targets and validators. The inner table shows a cell's error message as its tooltip. For other
 * cells it asks the server for the text, then replays the stored mouse event so Swing asks again
 * and gets the cached answer.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IDirectErrorOwner;
import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.ValidationConstants;
import ch.veltavan.ulc.vwidget.client.UIVTable;

import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;
import com.ulcjava.base.shared.SortOrder;
import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.UIResource;

public class UIYTable extends UIVTable
  implements IEnablingSource, IErrorStateWidget, IDirectErrorOwner
{
  private static enum ToolTipState
  {
    RENDERING, DISPLAYING;
  }

  private static final Logger LOGGER = LogManager.getLogger(UIYTable.class.getName());
  /**
   * Holds at most one server error and one renderer error per cell, in insertion order; while the
   * table is enabled, a non-empty list blocks the targets.
   */
  private List<IvyTableErrorObject> fTableErrors = new ArrayList<>();
  private List<IEnablingTarget> fEnablingTargets = new ArrayList<>();
  /**
   * Last state pushed to targets; it starts true because a table with no errors reports enabling,
   * so nothing is sent until the first error arrives.
   */
  private boolean fState = true;
  private List<UIYValidator> fValidationTargets = new ArrayList<>();
  private List<TableModelListener> fTableModelListeners = new ArrayList<>();

  /**
   * Sets the row sorter value; exceptions thrown by ULC are logged instead of propagated.
   */
  @Override
  public void setRowSorterValue(Object[] rowSorterValue)
  {
    try
    {
      super.setRowSorterValue(rowSorterValue);
    }
    catch (Exception ex)
    {
      LOGGER.log(Level.SEVERE, "There is a bug in ULC", ex);
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicTable2();
  }

  private void setError(int row, int column, IvyErrorObject error)
  {
    // Clearing first keeps at most one error of the server and one of the renderers per cell, so a new error
    // replaces the old one of its side.
    clearError(row, column, error.isServerSideError());
    fTableErrors.add(IvyTableErrorObject.create(row, column, error));
  }

  private void clearError(int row, int column, boolean serverSide)
  {
    for (Iterator<IvyTableErrorObject> iterator = fTableErrors.iterator(); iterator.hasNext();)
    {
      IvyTableErrorObject error = iterator.next();
      if (error.getRow() == row && error.getColumn() == column && error.isServerSideError() == serverSide)
      {
        iterator.remove();
      }
    }
  }

  public IvyErrorObject getError(int row, int column)
  {
    // Returns the first stored error for the cell in insertion order, whichever side set it, or
    // null when none matches.
    for (Iterator iterator = fTableErrors.iterator(); iterator.hasNext();)
    {
      IvyTableErrorObject error = (IvyTableErrorObject) iterator.next();
      if (error.getRow() == row && error.getColumn() == column)
      {
        return error;
      }
    }
    return null;
  }

  @Override
  public void addTarget(IEnablingTarget target)
  {
    fEnablingTargets.add(target);
    // A new target is synced at once instead of waiting for the next state change.
    boolean state = isEnabling();
    target.setEnabled(state);
  }

  @Override
  public boolean isEnabling()
  {
    // A disabled table never blocks its targets: with one error this returns false while the table
    // is enabled, and true again after setEnabled(false).
    if (isEnabled() && fTableErrors.size() > 0)
    {
      return false;
    }
    return true;
  }

  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    enableListeners();
  }

  @Override
  public void removeTarget(IEnablingTarget target)
  {
    fEnablingTargets.remove(target);
  }

  protected void enableListeners()
  {
    // Model listeners hear of every call, but targets and validators are told only when the state
    // flips; for example, a second error on an already blocked table reaches only the model
    // listeners.
    fireModelChange();
    boolean state = isEnabling();
    if (fState != state)
    {
      fState = state;
      for (IEnablingTarget target : fEnablingTargets)
      {
        target.setEnabled(state);
      }
      enableValidationListeners();
    }
  }

  @Override
  public List<IvyErrorObject> getErrors()
  {
    return Collections.unmodifiableList(fTableErrors);
  }

  @Override
  public String getValidationErrorMessage()
  {
    // Every message ends with a line break, so errors "a" and "b" give "a\nb\n", and an empty list
    // gives an empty string.
    StringBuilder message = new StringBuilder();
    for (IvyTableErrorObject error : fTableErrors)
    {
      message.append(error.getMessage());
      message.append("\n");
    }
    return message.toString();
  }

  @Override
  public void setServerSideError(IvyErrorObject error, boolean updateEnablers)
  {
    // Each accepted branch ends in enableListeners, so targets see the new state at once.
    if (error instanceof IvyTableErrorObject)
    {
      IvyTableErrorObject tableError = (IvyTableErrorObject) error;
      setError(tableError.getRow(), tableError.getColumn(), tableError);
      enableListeners();
    }
    else if (error == null)
    {
      // Clearing takes the server's cell errors away; those of the cell renderers stay.
      fTableErrors.removeIf(IvyErrorObject::isServerSideError);
      enableListeners();
    }
    else
    {
      // Only cell-level errors can be stored, so any other error type is rejected.
      throw new IllegalArgumentException(
          "The error must be a IvyTableErrorObject, but was a " + error);
    }
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public boolean isMandatory()
  {
    return false;
  }

  @Override
  public boolean isMandatoryEnabling()
  {
    // Tables are never mandatory, so this check never blocks targets; validity depends only on the
    // cell errors.
    return true;
  }

  @Override
  public void addValidationTarget(UIYValidator target)
  {
    fValidationTargets.add(target);
  }

  @Override
  public void removeValidationTarget(UIYValidator target)
  {
    fValidationTargets.remove(target);
  }

  protected void enableValidationListeners()
  {
    // isValid equals isEnabling, so validators get the same state as the enabling targets.
    boolean state = isValid();
    for (UIYValidator target : fValidationTargets)
    {
      target.setEnabled(state);
    }
  }

  @Override
  public boolean isValid()
  {
    return isEnabling();
  }

  public class BasicTable2 extends UIVTable.BasicTable
  {
    /**
     * RENDERING until a server answer arrives; DISPLAYING marks that fToolTip holds the answer for
     * fMouseEvent.
     */
    private UIYTable.ToolTipState fToolTipState = UIYTable.ToolTipState.RENDERING;
    private String fToolTip = "";
    private MouseEvent fMouseEvent;
    /**
     * Cell whose cached tooltip was last returned; -1 means none, so the first hover over any cell
     * asks the server.
     */
    private int fOldHitColumnIndex = -1;
    private int fOldHitRowIndex = -1;
    /**
     * Number of tooltip requests sent to the server but not yet answered.
     */
    private volatile int fPendingRequests = 0;

    public BasicTable2()
    {
      super();
    }

    public String getToolTipText(MouseEvent event)
    {
      Point point = event.getPoint();
      int hitColumnIndex = columnAtPoint(point);
      int hitRowIndex = rowAtPoint(point);
      // A cell's validation error takes priority over any tooltip from the server.
      IvyErrorObject error = UIYTable.this.getError(hitRowIndex, hitColumnIndex);
      if (error != null)
      {
        return error.getMessage();
      }
      // Serves the cached text either when the pointer stays on the last cell, or when Swing asks
      // again with the very event that was replayed after the response.
      if (fOldHitColumnIndex == hitColumnIndex && fOldHitRowIndex == hitRowIndex
          || UIYTable.ToolTipState.DISPLAYING == fToolTipState && event.equals(fMouseEvent))
      {
        // Back to RENDERING, so a different event on another cell sends a new request.
        fToolTipState = UIYTable.ToolTipState.RENDERING;
        fOldHitColumnIndex = hitColumnIndex;
        fOldHitRowIndex = hitRowIndex;
        return fToolTip != null ? fToolTip : getToolTipText();
      }
      else
      {
        // Kept so that toolTipResponse can replay this event to the tooltip manager.
        fMouseEvent = event;
        if (hitColumnIndex >= 0 && hitRowIndex >= 0)
        {
          fPendingRequests++;
          // Returning null shows no tooltip until the answer comes back through toolTipResponse.
          UIYTable.this.invokeULC(1, "toolTipRequest", new Integer[] { Integer.valueOf(hitColumnIndex), Integer.valueOf(hitRowIndex) });
          return null;
        }
        else
        {
          // Points outside any cell (index -1) fall back to the table's plain tooltip.
          return getToolTipText();
        }
      }
    }

    public void toolTipResponse(String toolTipText)
    {
      fPendingRequests--;
      fToolTip = toolTipText;
      fToolTipState = UIYTable.ToolTipState.DISPLAYING;
      // With several requests in flight, only the last answer triggers a replay: moving over cells
      // A then B sends two requests; the first answer leaves the count at 1, and the second brings
      // it to 0 and replays B's event with B's text.
      if (fPendingRequests == 0)
      {
        ToolTipManager.sharedInstance().mouseMoved(fMouseEvent);
      }
    }

    public void clearToolTipCache()
    {
      // Forces the next hover over a cell to request fresh text from the server.
      fOldHitColumnIndex = -1;
      fOldHitRowIndex = -1;
    }

    public void setError(int row, int column, IvyErrorObject error)
    {
      UIYTable.this.setError(row, column, error);
      // Each renderer update refreshes the listeners immediately.
      UIYTable.this.enableListeners();
    }

    /** The renderers' error of the cell goes; the server's stays until the server clears it. */
    public void clearError(int row, int column)
    {
      UIYTable.this.clearError(row, column, false);
      UIYTable.this.enableListeners();
    }

    @Override
    public void setValueAt(Object newValue, int row, int column)
    {
      // The IGNORE_VALUE marker leaves the model cell untouched.
      if (!ValidationConstants.IGNORE_VALUE.equals(newValue))
      {
        super.setValueAt(newValue, row, column);
      }
    }

    @Override
    protected void configureEnclosingScrollPane()
    {
      super.configureEnclosingScrollPane();
      updateUpperTrailingCorner();
    }

    private void updateUpperTrailingCorner()
    {
      Container p = getParent();
      if (p instanceof JViewport)
      {
        Container gp = p.getParent();
        if (gp instanceof JScrollPane)
        {
          JScrollPane scrollPane = (JScrollPane) gp;
          JViewport viewport = scrollPane.getViewport();
          // Acts only when this table is the scroll pane's view, not a component nested inside
          // some other view.
          if (viewport == null || viewport.getView() != this)
          {
            return;
          }
          Component corner = scrollPane.getCorner(JScrollPane.UPPER_TRAILING_CORNER);
          // A corner set by the application is kept; only an empty corner or one supplied by the
          // look and feel (UIResource) is replaced.
          if (corner == null || corner instanceof UIResource)
          {
            corner = null;
            // The look and feel names the corner class under this key; if the value is not a Class
            // or cannot be instantiated, the corner is cleared to null.
            Object componentClass = UIManager.get("Table.scrollPaneCornerComponent");
            if (componentClass instanceof Class)
            {
              try
              {
                corner = (Component) ((Class) componentClass).newInstance();
              }
              catch (Exception e)
              {
              }
            }
            scrollPane.setCorner(JScrollPane.UPPER_TRAILING_CORNER, corner);
          }
        }
      }
    }
  }

  public void addTableModelListener(TableModelListener listener)
  {
    fTableModelListeners.add(listener);
  }

  public void removeTableModelListener(TableModelListener listener)
  {
    fTableModelListeners.remove(listener);
  }

  public void fireModelChange()
  {
    // Each listener gets its own event covering the whole model, which in Swing means all rows may
    // have changed.
    for (TableModelListener l : fTableModelListeners)
    {
      TableModelEvent event = new TableModelEvent(getBasicTable().getModel());
      l.tableChanged(event);
    }
  }

  public SortOrder getSortOrder()
  {
    // Returns the sort state kept in fields inherited from UIVTable.
    return this.fSortOrder;
  }

  public int getSortColumn()
  {
    return this.fSortColumn;
  }
}

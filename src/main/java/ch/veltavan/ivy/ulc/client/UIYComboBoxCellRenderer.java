package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.IComponentTemplate;
import com.ulcjava.base.client.UILabel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * The default implementation of the cell renderer never shows any tooltip. In fact, there is no real need to render
 * tooltips since the ComboBox itself does not need to show them. But we still want a specific tooltip to be displayed
 * in the ComboBox's ListCellRenderer.
 * <p>
 * This specific renderer takes care of that problem. Once provided a new value to render, it first initializes
 * it, in a way that the default behavior occurs. This is done in the
 * {@link #getListCellRendererComponent(JList, Object, int, boolean, boolean)} method.
 * <p>
 * Then, when the mouse hovers the item, the default behavior is to show the current tooltip text until it changes, and
 * remove it when the component is removed.
 * <p>
 * In our case, we don't want the current tooltip text to be kept back forever. In fact, we want it changed every time
 * we change the ComboBox item's value.
 * <p>
 * Thus, every time we hover a tool tip, we need to ask the server for the right tooltip text. This is done by
 * overriding the getToolTipText(MouseEvent) method of the basic label.
 * <p>
 * Once the server has answered (cf. toolTipResponse(String) method below), we set the text we received as the
 * new tooltip text for the component.
 * <p>
 * We want the tool tip to be displayed: but in order to do so, we need Swing to detect the mouse motion and then show
 * it. The renderer does not stay on hold for enough time to get the ULC server reply the coming client mouse motion
 * detection. Thus, upon receiving the tooltip response, we simulate such a mouse motion. This is done by the manual
 * call to {@link ToolTipManager#mouseMoved(MouseEvent)}.
 */
public class UIYComboBoxCellRenderer extends UILabel
{
  /**
   * RENDERING means a server request may be sent. DISPLAYING means an answer has just arrived and
   * the next tooltip query should show it.
   */
  private enum ToolTipState
  {
    RENDERING, DISPLAYING
  }

  /**
   * Index of the item rendered last. It is -1 before the first render and for the combo box's
   * display area.
   */
  private int fRow = -1;
  /** The list given with the item rendered last; the display area is rendered with the popup's list too. */
  private JList fList;

  public UIYComboBoxCellRenderer()
  {
    super();
  }
  
  protected Object createBasicObject(Object[] arguments)
  {
    // The label subclass is needed so getToolTipText(MouseEvent) asks the server.
    return new BasicLabel2();
  }
  
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean hasFocus)
  {
    getBasicLabel().setIsTemplate(true);
    // An empty string is rendered as a single space so the cell keeps the height of a line of
    // text.
    if (value instanceof String && ((String) value).length() == 0)
    {
      setValue(" ");
    }
    else
    {
      setValue(value);
    }
    setRow(index);
    fList = list;
    Component basicComponent = getBasicComponent();
    // avoid flickering
    if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel && basicComponent instanceof JLabel) 
    {
      // Index -1 is the combo box's own display area. It stays transparent there, while the popup
      // rows are painted opaque.
      if (index == -1)
      {
        ((JLabel)basicComponent).setOpaque(false);        
      }
      else
      {
        ((JLabel)basicComponent).setOpaque(true);
      }
    }
    return basicComponent;
  }

  public void setRow(int row)
  {
    fRow = row;
  }
  
  public class BasicLabel2 extends UILabel.BasicLabel implements IComponentTemplate
  {
    private ToolTipState fToolTipState = ToolTipState.RENDERING;

    private MouseEvent fMouseEvent;

    /**
     * This counts requests still in flight. Only the answer to the last one triggers a display, so
     * stale answers do not show a popup.
     */
    private volatile int fPendingRequests = 0;

    private int fLastRow = -1;

    /** The row and list of the last request: the answer is shown there, whatever was rendered since. */
    private int fRequestRow = -1;
    private JList fRequestList;

    public BasicLabel2()
    {
      super(UIYComboBoxCellRenderer.this);
    }
    
    @Override
    public String getToolTipText(MouseEvent event)
    {
      // A request is sent only when the hovered row changed and no answer is waiting to be shown.
      // Returning null shows nothing until the server replies.
      if (fLastRow != fRow && ToolTipState.DISPLAYING != fToolTipState)
      {
        fPendingRequests = fPendingRequests + 1;
        fMouseEvent = event;
        fRequestRow = fRow;
        fRequestList = fList;
        
        invokeULC(1, "toolTipRequest", new Integer[] { fRow });
        return null;
      }
      
      // This is the query after an answer arrived: it shows the received text and records the row,
      // so hovering the same row again sends no new request.
      fToolTipState = ToolTipState.RENDERING;
      fLastRow = fRow;
      return super.getToolTipText();
    }

    public void toolTipResponse(String toolTipText)
    {
      fPendingRequests = fPendingRequests - 1;
      super.setToolTipText(toolTipText);
      fToolTipState = ToolTipState.DISPLAYING;
      
      // While later requests are pending, their answers will do the display. A detached label has
      // no list to show the tooltip on.
      if (fPendingRequests == 0 && getParent() != null)
      {
        JList list = fRequestList;

        Rectangle cellBounds = list.getCellBounds(fRequestRow, fRequestRow);
        Point point = new Point(fMouseEvent.getPoint());
        // The stored point is relative to the cell and is moved into list coordinates. For
        // example, point (5,3) in a cell at y=40 becomes (5,43).
        point.translate(cellBounds.x, cellBounds.y);

        MouseEvent newEvent = new MouseEvent(list, fMouseEvent.getID(), fMouseEvent.getWhen(), fMouseEvent.getModifiers(), point.x,
            point.y, fMouseEvent.getClickCount(), fMouseEvent.isPopupTrigger());
        
        // The shared delay is zeroed so the tooltip appears at once. It is restored because the
        // delay applies to every component.
        int initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().mouseMoved(newEvent);
        ToolTipManager.sharedInstance().setInitialDelay(initialDelay);
      }
    }
  }

}

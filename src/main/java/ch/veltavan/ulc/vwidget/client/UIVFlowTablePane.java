/*
 * Shares one MouseAdapter among all children: it is added in addComponent and taken off in
 * removeComponent. A click sends the click count and the child's name. A release over another
 * child moves the pressed child to that child's index and then sends both indices as a move event.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIFlowLayoutPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Client half of ULCVFlowTablePane: a flow pane whose children report their clicks, and that moves a child dragged
 * onto another one to that one's place; both go to the server as events.
 */
public class UIVFlowTablePane extends UIFlowLayoutPane
{
  private final MouseAdapter fMouseHandler = new MouseAdapter()
  {
    @Override
    public void mouseClicked(MouseEvent event)
    {
      Map<String, Object> properties = new HashMap<String, Object>();
      properties.put("clickCount", event.getClickCount());
      properties.put("componentName", event.getComponent().getName());
      fireEventULC("MouseEvent", "mouseClicked", properties);
    }

    @Override
    public void mouseReleased(MouseEvent event)
    {
      Container pane = getBasicContainer();
      // Mouse events arrive in the pressed child's coordinates, so the release point is converted
      // to the pane's before the hit test.
      Component target = pane.getComponentAt(SwingUtilities.convertPoint(event.getComponent(), event.getPoint(), pane));
      int currentIndex = pane.getComponentZOrder(event.getComponent());
      // A release over empty space or outside the pane finds no child, and no move happens.
      int nextIndex = target == null || target == pane ? -1 : pane.getComponentZOrder(target);
      if (nextIndex >= 0 && nextIndex != currentIndex)
      {
        // Re-adding removes the child first, then inserts it: moving A onto C in A, B, C gives B,
        // C, A, and moving C onto A gives C, A, B.
        pane.add(event.getComponent(), nextIndex);
        reDrawComs();
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("currentIndex", currentIndex);
        properties.put("nextIndex", nextIndex);
        fireEventULC("MoveEvent", "move", properties);
      }
    }
  };

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    super.addComponent(component, constraints, index);
    // Every child gets the same handler; removeComponent takes it off, so a removed child stops
    // sending events.
    component.getBasicComponent().addMouseListener(fMouseHandler);
  }

  @Override
  public void removeComponent(UIComponent component)
  {
    component.getBasicComponent().removeMouseListener(fMouseHandler);
    super.removeComponent(component);
  }

  public void reDrawComs()
  {
    getBasicContainer().revalidate();
    getBasicContainer().repaint();
  }
}

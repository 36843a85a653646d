/*
 * Flow layout pane whose client counterpart reports mouse clicks and component moves back to the
 * server. The dispatcher turns the property map of each client event into a MouseEventObject or
 * MoveEventObject and passes it to dispatchEvent, which delivers it to the listeners registered
 * under the same category through addMouseListener or addMoveListener.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFlowLayoutPane;
import com.ulcjava.base.application.ULCProxy;

import java.util.EventObject;
import java.util.Map;

public class ULCVFlowTablePane extends ULCFlowLayoutPane
{
  private static final long serialVersionUID = 4571201747511738663L;

  @Override
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVFlowTablePane";
  }
  
  /**
   * Asks the client pane to redraw its components; nothing is computed on the server.
   */
  public void reDrawComponents()
  {
    invokeUI("reDrawComs");
  }
  
  @Override
  protected ULCProxy.ULCProxyDispatcher createDispatcher()
  {
    return new ULCVAbstractDispatcher();
  }
  
  /**
   * The method names pair with the category strings used in addListener: for MouseEvent there are
   * getMouseEventListenerClass, createMouseEventEvent and processMouseEventEvent, and the same
   * pattern holds for MoveEvent.
   */
  protected class ULCVAbstractDispatcher extends
  ULCComponent.ULCComponentDispatcher
  {
    private static final long serialVersionUID = -4150430123754039243L;

    protected ULCVAbstractDispatcher()
    {
      super(ULCVFlowTablePane.this);
    }

    public final Class< ? > getMouseEventListenerClass()
    {
      return MouseEventListener.class;
    }

    public final Class< ? > getMoveEventListenerClass()
    {
      return MoveEventListener.class;
    }

    /**
     * Reads clickCount and componentName from the client's map; the casts require an Integer and a
     * String under those keys.
     */
    public final EventObject createMouseEventEvent(Map<String, Object> pEventProperties)
    {
      MouseEventObject eventObject = new MouseEventObject(ULCVFlowTablePane.this);
      
      Integer clickCount = (Integer)pEventProperties.get("clickCount");
      String componentName = (String)pEventProperties.get("componentName");
      
      eventObject.setClickCount(clickCount);
      eventObject.setComponentName(componentName);
      return eventObject;
    }
    
    /**
     * The client's nextIndex becomes the event's new index, and currentIndex is copied as is.
     */
    public final EventObject createMoveEventEvent(Map<String, Object> pEventProperties)
    {
      MoveEventObject eventObject = new MoveEventObject(ULCVFlowTablePane.this);
      
      Integer currentIndex = (Integer)pEventProperties.get("currentIndex");
      Integer nextIndex = (Integer)pEventProperties.get("nextIndex");
      
      eventObject.setCurrentIndex(currentIndex);
      eventObject.setNewIndex(nextIndex);
      return eventObject;
    }
    
    public final void processMouseEventEvent(String pEventCategory, String pListenerMethod, MouseEventObject pEvent)
    {
      ULCVFlowTablePane.this.dispatchEvent(pEventCategory, pListenerMethod, pEvent);
    }
    
    public final void processMoveEventEvent(String pEventCategory, String pListenerMethod, MoveEventObject pEvent)
    {
      ULCVFlowTablePane.this.dispatchEvent(pEventCategory, pListenerMethod, pEvent);
    }

  }
  
  public void addMouseListener(final MouseEventListener mouseEventListener)
  {
    addListener("MouseEvent", mouseEventListener);
  }
  
  public void addMoveListener(final MoveEventListener moveEventListener)
  {
    addListener("MoveEvent", moveEventListener);
  }
}

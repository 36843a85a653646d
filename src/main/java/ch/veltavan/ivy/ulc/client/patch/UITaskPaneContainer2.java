package ch.veltavan.ivy.ulc.client.patch;

import com.ulcjava.base.client.UIContainer;

import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Client half of ULCXTaskPaneContainer2: a JXTaskPaneContainer holding the task panes in order. The single-open rule
 * is kept on the server.
 */
public class UITaskPaneContainer2 extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JXTaskPaneContainer();
  }
}

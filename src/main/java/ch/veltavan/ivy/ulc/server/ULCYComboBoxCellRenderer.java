package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYComboBoxCellRenderer;

import com.ulcjava.base.application.IRendererComponent;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.server.IDispatcher;

/**
 * Renderer of a combo box's items (setRenderer) whose client half asks for the tooltip of the item under the mouse.
 */
public class ULCYComboBoxCellRenderer extends ULCLabel implements IRendererComponent
{
  /** The tooltip of the item at the row: by default the renderer's own. */
  protected String getToolTipText(int row)
  {
    return getToolTipText();
  }

  @Override
  protected String typeString()
  {
    return UIYComboBoxCellRenderer.class.getName();
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCComponentDispatcher(this)
    {
      @SuppressWarnings("unused")
      public void toolTipRequest(int row)
      {
        invokeUI("toolTipResponse", getToolTipText(row));
      }
    };
  }
}

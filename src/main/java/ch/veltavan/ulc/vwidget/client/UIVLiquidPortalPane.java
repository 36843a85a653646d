package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIScrollPane;

/**
 * Client half of ULCVLiquidPortalPane: the scroll pane whose view is the column pane or the maximized portlet.
 */
public class UIVLiquidPortalPane extends UIScrollPane
{
  public void initialize()
  {
    getBasicScrollPane().getVerticalScrollBar().setUnitIncrement(16);
    getBasicScrollPane().setBorder(null);
  }
}

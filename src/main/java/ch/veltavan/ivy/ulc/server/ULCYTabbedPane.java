/*
 * Tabbed pane, built on ULCVTabbedPane, that uploads the value of getContainerContext() after its
 * base state. It names UIYTabbedPane as its client class.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTabbedPane;
import ch.veltavan.ulc.vwidget.server.ULCVTabbedPane;

public abstract class ULCYTabbedPane extends ULCVTabbedPane implements IULCYContainer
{
  public ULCYTabbedPane()
  {
  }

  public ULCYTabbedPane(int tabPlacement)
  {
    super(tabPlacement);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] { getContainerContext() });
  }

  @Override
  protected String typeString()
  {
    return UIYTabbedPane.class.getName();
  }
}

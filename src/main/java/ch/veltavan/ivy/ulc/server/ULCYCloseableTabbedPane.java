/*
 * Closeable tabbed pane variant whose subclasses provide a container context; on upload the
 * context is handed to the client as a creation argument, and the client class is
 * UIYCloseableTabbedPane.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYCloseableTabbedPane;
import ch.veltavan.ulc.vwidget.server.ULCVCloseableTabbedPane;

/**
 * This is an yellow variant of {@link ULCVCloseableTabbedPane}
 */
public abstract class ULCYCloseableTabbedPane extends ULCVCloseableTabbedPane implements IULCYContainer
{
  public ULCYCloseableTabbedPane()
  {
    super();
  }

  public ULCYCloseableTabbedPane(int tabPlacement)
  {
    super(tabPlacement);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] { getContainerContext() });
  }
  
  protected String typeString()
  {
    return UIYCloseableTabbedPane.class.getName();
  }
}

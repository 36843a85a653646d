/*
 * Task pane container that sends the value of getContainerContext() to its UIYTaskPaneContainer
 * client after the base state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTaskPaneContainer;

public abstract class ULCYTaskPaneContainer extends ULCXTaskPaneContainer2 implements IULCYContainer
{
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] { getContainerContext() });
  }

  @Override
  protected String typeString()
  {
    return UIYTaskPaneContainer.class.getName();
  }
}

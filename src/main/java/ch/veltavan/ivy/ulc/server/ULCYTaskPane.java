/*
 * Task pane that uploads the value of getContainerContext() after the ULCXTaskPane2 state, with
 * UIYTaskPane as its client class.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYTaskPane;

public abstract class ULCYTaskPane extends ULCXTaskPane2 implements IULCYContainer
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
    return UIYTaskPane.class.getName();
  }
}

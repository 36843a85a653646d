/*
 * Grid-bag pane that subclasses give a container context, uploaded to the client as the creation
 * argument on top of the inherited state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYGridBagLayoutPane;

import com.ulcjava.base.application.ULCGridBagLayoutPane;

public abstract class ULCYGridBagLayoutPane extends ULCGridBagLayoutPane implements IULCYContainer
{
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] { getContainerContext() });
  }
  
  protected String typeString()
  {
    return UIYGridBagLayoutPane.class.getName();
  }

}

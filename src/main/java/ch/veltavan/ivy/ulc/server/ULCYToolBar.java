/*
 * Tool bar that sends the value of getContainerContext() to its UIYToolBar client after the
 * ULCToolBar state, whichever constructor built it.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYToolBar;

import com.ulcjava.base.application.ULCToolBar;

public abstract class ULCYToolBar extends ULCToolBar implements IULCYContainer
{
  public ULCYToolBar()
  {
  }

  public ULCYToolBar(int orientation)
  {
    super(orientation);
  }

  public ULCYToolBar(String name, int orientation)
  {
    super(name, orientation);
  }

  public ULCYToolBar(String name)
  {
    super(name);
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
    return UIYToolBar.class.getName();
  }
}

/*
 * Server-side ULC split pane whose client counterpart is UIYSplitPane. Each constructor passes its
 * arguments straight to ULCSplitPane. On upload the base state goes first and the value of
 * getContainerContext() follows as extra creation state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYSplitPane;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCSplitPane;

public abstract class ULCYSplitPane extends ULCSplitPane implements IULCYContainer
{
  public ULCYSplitPane()
  {
  }

  public ULCYSplitPane(int orientation, boolean continuousLayout, ULCComponent leftComponent, ULCComponent rightComponent)
  {
    super(orientation, continuousLayout, leftComponent, rightComponent);
  }

  public ULCYSplitPane(int orientation, boolean continuousLayout)
  {
    super(orientation, continuousLayout);
  }

  public ULCYSplitPane(int orientation, ULCComponent leftComponent, ULCComponent rightComponent)
  {
    super(orientation, leftComponent, rightComponent);
  }

  public ULCYSplitPane(int orientation)
  {
    super(orientation);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // The context is passed as a one-element array, so the client sees exactly one extra creation
    // argument after the standard split pane state.
    createStateUI(new Object[] { getContainerContext() });
  }

  protected String typeString()
  {
    return UIYSplitPane.class.getName();
  }
}

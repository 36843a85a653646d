// Stand-in for the ULC community's ULCXTaskPane (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.server;

import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.server.IDispatcher;

/**
 * A task pane (SwingX's JXTaskPane on the client) that collapses and expands its children. Its expansion listeners
 * hear of each change, made by the server or by the user.
 */
public class ULCXTaskPane extends ULCContainer
{
  private boolean fCollapsed;

  public void addExpansionListener(IExpansionListener listener)
  {
    addListener("expansion", listener);
  }

  public void removeExpansionListener(IExpansionListener listener)
  {
    removeListener("expansion", listener);
  }

  public boolean isCollapsed()
  {
    return fCollapsed;
  }

  public void setCollapsed(boolean collapsed)
  {
    changed(setStateUI("collapsed", fCollapsed, collapsed));
  }

  private void changed(boolean collapsed)
  {
    if (fCollapsed != collapsed)
    {
      fCollapsed = collapsed;
      dispatchEvent("expansion", "stateChanged", new ExpansionEvent(this, !collapsed));
    }
  }

  @Override
  protected String typeString()
  {
    return "com.canoo.ulc.community.ulcswingx.client.UIXTaskPane";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCXTaskPaneDispatcher(this);
  }

  public static class ULCXTaskPaneDispatcher extends ULCComponentDispatcher
  {
    private final ULCXTaskPane fPane;

    protected ULCXTaskPaneDispatcher(ULCXTaskPane pane)
    {
      super(pane);
      fPane = pane;
    }

    public void updateCollapsed(boolean collapsed)
    {
      fPane.changed(collapsed);
    }
  }
}

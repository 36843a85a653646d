package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.patch.UICloseableTabbedPane2;

import com.ulcjava.base.application.ULCTabbedPane;
import com.ulcjava.base.server.IDispatcher;

/**
 * Tabbed pane whose tabs the user closes on the client (each tab has a close button). The tab is closed on the
 * server; the selection stays on its tab, or moves to the next one (the last: the one before) when its tab closes.
 */
public class ULCCloseableTabbedPane2 extends ULCTabbedPane
{
  private static final long serialVersionUID = 1L;

  public ULCCloseableTabbedPane2()
  {
    super();
  }

  public ULCCloseableTabbedPane2(int tabPlacement)
  {
    super(tabPlacement);
  }

  public void closeCloseableTab(int index)
  {
    removeTabAt(index);
  }

  protected void internalSetTabLayoutPolicy(int tabLayoutPolicy)
  {
    super.setTabLayoutPolicy(tabLayoutPolicy);
  }

  @Override
  protected String typeString()
  {
    return UICloseableTabbedPane2.class.getName();
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCCloseableTabbedPane2Dispatcher();
  }

  protected class ULCCloseableTabbedPane2Dispatcher extends ULCTabbedPaneDispatcher
  {
    private static final long serialVersionUID = 1L;

    protected ULCCloseableTabbedPane2Dispatcher()
    {
      super(ULCCloseableTabbedPane2.this);
    }

    public void closeCloseableTab(int index)
    {
      ULCCloseableTabbedPane2.this.closeCloseableTab(index);
    }
  }
}

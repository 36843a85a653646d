package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.patch.UITaskPaneContainer2;

import com.canoo.ulc.community.ulcswingx.server.ExpansionEvent;
import com.canoo.ulc.community.ulcswingx.server.IExpansionListener;
import com.canoo.ulc.community.ulcswingx.server.ULCXTaskPane;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

/**
 * A container for task panes that, while single-open mode is on, collapses every other task pane
 * whenever one of them expands. addImpl registers this container as an expansion listener on each
 * task pane that is added, and remove unregisters it. stateChanged does the collapsing. The mode
 * comes from the constructor and can be changed at any time with setSingleTaskPaneOpen.
 */
public class ULCXTaskPaneContainer2 extends ULCContainer implements IExpansionListener
{

  private static final long serialVersionUID = 1L;
  private boolean fSingleTaskPaneOpenAtOnce = false;

  public ULCXTaskPaneContainer2()
  {
    super();
    this.fSingleTaskPaneOpenAtOnce = false;
  }

  public ULCXTaskPaneContainer2(boolean isSingleTaskPaneOpenAtOnce)
  {
    super();
    this.fSingleTaskPaneOpenAtOnce = isSingleTaskPaneOpenAtOnce;
  }

  /**
   * The index is ignored, and the component is appended through add(c).
   */
  public ULCComponent add(ULCComponent c, int index)
  {
    return super.add(c);
  }

  protected String typeString()
  {
    return UITaskPaneContainer2.class.getName();
  }

  @Override
  protected ULCComponent addImpl(ULCComponent c, Object constraints)
  {
    // The assert runs only when assertions are enabled; otherwise a component that is not a task
    // pane is still added, but without a listener.
    assert c instanceof ULCXTaskPane : "Can only add task pane instances";
    if (c instanceof ULCXTaskPane)
    {
      ULCXTaskPane tp = (ULCXTaskPane)c;
      tp.addExpansionListener(this);
    }
    return super.addImpl(c, constraints);
  }

  @Override
  public void remove(ULCComponent comp)
  {
    if (comp instanceof ULCXTaskPane)
    {
      ULCXTaskPane tp = (ULCXTaskPane)comp;
      tp.removeExpansionListener(this);
    }
    super.remove(comp);
  }

  public void stateChanged(ExpansionEvent event)
  {
    // only open newly expanded taskpane, close all others
    if (!fSingleTaskPaneOpenAtOnce)
    {
      return;
    }
    // Collapse events are ignored, so collapsing one pane never affects its siblings.
    if (!event.isExpanded())
    {
      return;
    }
    if (!(event.getSource() instanceof ULCXTaskPane))
    {
      return;
    }

    // For example, with panes A, B and C, expanding B collapses A and C, and B is skipped by the
    // identity check. Any event this raises for a sibling reports it as collapsed, so it stops at
    // the check above.
    ULCComponent[] siblings = this.getComponents();
    for (ULCComponent anySibling : siblings)
    {
      if (anySibling == event.getSource())
      {
        continue;
      }
      if (anySibling instanceof ULCXTaskPane)
      {
        ULCXTaskPane sibling = (ULCXTaskPane)anySibling;
        sibling.setCollapsed(true);
      }
    }
  }

  /**
   * @return the fSingleTaskPaneOpen
   */
  public boolean getSingleTaskPaneOpen()
  {
    return fSingleTaskPaneOpenAtOnce;
  }

  /**
   * @param singleTaskPaneOpen the singleTaskPaneOpen to set
   */
  public void setSingleTaskPaneOpen(boolean singleTaskPaneOpen)
  {
    this.fSingleTaskPaneOpenAtOnce = singleTaskPaneOpen;
  }

}

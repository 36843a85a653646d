package ch.veltavan.ivy.ulc.server;

import com.ulcjava.base.application.ULCContainer;

/**
 * A container that collapses and expands its content (SwingX's JXCollapsiblePane on the client). The orientation
 * (SwingConstants.HORIZONTAL or VERTICAL) is the direction it collapses in; a layout container becomes its content.
 */
public abstract class ULCXCollapsiblePane2 extends ULCContainer
{
  private boolean fCollapsed;

  public ULCXCollapsiblePane2()
  {
  }

  public ULCXCollapsiblePane2(int orientation, ULCContainer layoutContainer)
  {
    this(orientation);
    add(layoutContainer);
  }

  public ULCXCollapsiblePane2(int orientation)
  {
    setStateUI("orientation", orientation);
  }

  public ULCXCollapsiblePane2(ULCContainer layoutContainer)
  {
    add(layoutContainer);
  }

  public boolean isCollapsed()
  {
    return fCollapsed;
  }

  /** Collapses or expands the content on the client. */
  public void setCollapsed(boolean collapsed)
  {
    fCollapsed = setStateUI("collapsed", fCollapsed, collapsed);
  }
}

// Stand-in for ULC's ULCGridBagLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.server.IDispatcher;

/** A pane that lays its children out with grid-bag constraints; its client half is a UIGridBagLayoutPane. */
public class ULCGridBagLayoutPane extends ULCContainer
{
  /** The stand-in's panes keep square corners. */
  public void setCornerRadius(int cornerRadius)
  {
  }

  public void add(ULCComponent component, GridBagConstraints constraints)
  {
    addImpl(component, constraints);
  }

  public GridBagConstraints getConstraints(ULCComponent component)
  {
    return (GridBagConstraints) constraintsOf(component);
  }

  public void setConstraints(ULCComponent component, GridBagConstraints constraints)
  {
    setConstraintsOf(component, constraints);
    invokeUI("setConstraints", new Object[] {component, constraints});
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIGridBagLayoutPane";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCGridBagLayoutPaneDispatcher(this);
  }

  public static class ULCGridBagLayoutPaneDispatcher extends ULCComponentDispatcher
  {
    protected ULCGridBagLayoutPaneDispatcher(ULCGridBagLayoutPane pane)
    {
      super(pane);
    }
  }
}

// Stand-in for ULC's ULCSplitPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane split into two sides; the orientations are those of javax.swing.JSplitPane (HORIZONTAL_SPLIT by default). */
public class ULCSplitPane extends ULCContainer
{
  private int fOrientation = 1;
  private ULCComponent fLeft;
  private ULCComponent fRight;

  public ULCSplitPane()
  {
    this(1);
  }

  public ULCSplitPane(int orientation)
  {
    this(orientation, null, null);
  }

  public ULCSplitPane(int orientation, boolean continuousLayout)
  {
    this(orientation, continuousLayout, null, null);
  }

  public ULCSplitPane(int orientation, boolean continuousLayout, ULCComponent left, ULCComponent right)
  {
    this(orientation, left, right);
    setStateUI("continuousLayout", continuousLayout);
  }

  public ULCSplitPane(int orientation, ULCComponent left, ULCComponent right)
  {
    fOrientation = setStateUI("orientation", fOrientation, orientation);
    setLeftComponent(left);
    setRightComponent(right);
  }

  public void setLeftComponent(ULCComponent component)
  {
    fLeft = side(fLeft, component, "left");
  }

  public void setRightComponent(ULCComponent component)
  {
    fRight = side(fRight, component, "right");
  }

  /** The component replaces the former one of the side (a JSplitPane constraint, "left" or "right"). */
  private ULCComponent side(ULCComponent former, ULCComponent component, String side)
  {
    if (former != null)
    {
      remove(former);
    }
    if (component != null)
    {
      addImpl(component, side);
    }
    return component;
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UISplitPane";
  }
}

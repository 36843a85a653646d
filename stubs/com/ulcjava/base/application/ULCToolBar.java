// Stand-in for ULC's ULCToolBar (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A tool bar; the orientations are those of javax.swing.SwingConstants (HORIZONTAL by default). */
public class ULCToolBar extends ULCContainer
{
  private int fOrientation;

  public ULCToolBar()
  {
  }

  public ULCToolBar(int orientation)
  {
    this(null, orientation);
  }

  public ULCToolBar(String name)
  {
    this(name, 0);
  }

  /** The name is the component's name, the title of the floating tool bar. */
  public ULCToolBar(String name, int orientation)
  {
    setName(name);
    fOrientation = setStateUI("orientation", fOrientation, orientation);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIToolBar";
  }
}

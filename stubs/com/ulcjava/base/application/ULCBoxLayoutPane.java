// Stand-in for ULC's ULCBoxLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane that lays its children out along the axis, one of javax.swing.BoxLayout's (X_AXIS by default). */
public class ULCBoxLayoutPane extends ULCContainer
{
  private int fAxis;

  public ULCBoxLayoutPane()
  {
  }

  public ULCBoxLayoutPane(int axis)
  {
    fAxis = setStateUI("axis", fAxis, axis);
  }

  public int getAxis()
  {
    return fAxis;
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIBoxLayoutPane";
  }
}

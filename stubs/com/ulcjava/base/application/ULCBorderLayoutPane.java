// Stand-in for ULC's ULCBorderLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane that lays its children out by the java.awt.BorderLayout constraint (e.g. "North") they are added with. */
public class ULCBorderLayoutPane extends ULCContainer
{
  private int fHgap;
  private int fVgap;

  public ULCBorderLayoutPane()
  {
  }

  public ULCBorderLayoutPane(int hgap, int vgap)
  {
    fHgap = setStateUI("hgap", fHgap, hgap);
    fVgap = setStateUI("vgap", fVgap, vgap);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIBorderLayoutPane";
  }
}

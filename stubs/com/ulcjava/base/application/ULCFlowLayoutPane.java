// Stand-in for ULC's ULCFlowLayoutPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane that lays its children out in rows; the alignments are those of java.awt.FlowLayout. */
public class ULCFlowLayoutPane extends ULCContainer
{
  private int fAlignment = 1;
  private int fHgap = 5;
  private int fVgap = 5;

  public ULCFlowLayoutPane()
  {
  }

  public ULCFlowLayoutPane(int alignment)
  {
    this(alignment, 5, 5);
  }

  public ULCFlowLayoutPane(int alignment, int hgap, int vgap)
  {
    fAlignment = setStateUI("alignment", fAlignment, alignment);
    fHgap = setStateUI("hgap", fHgap, hgap);
    fVgap = setStateUI("vgap", fVgap, vgap);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIFlowLayoutPane";
  }
}

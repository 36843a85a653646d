// Stand-in for ULC's ULCCardPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A pane that shows one of its children, the cards, each added under a name; its client half is a UICardPane. */
public class ULCCardPane extends ULCContainer
{
  private int fHgap;
  private int fVgap;
  private String fSelectedName;

  public ULCCardPane()
  {
  }

  public ULCCardPane(int hgap, int vgap)
  {
    fHgap = setStateUI("hgap", fHgap, hgap);
    fVgap = setStateUI("vgap", fVgap, vgap);
  }

  public void addCard(String name, ULCComponent card)
  {
    addImpl(card, name);
  }

  public String getSelectedName()
  {
    return fSelectedName;
  }

  public void setSelectedName(String name)
  {
    fSelectedName = setStateUI("selectedName", fSelectedName, name);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UICardPane";
  }
}

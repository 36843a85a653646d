// Stand-in for ULC's UICardPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.CardLayout;

import javax.swing.JPanel;

/** The client half of a card pane: a JPanel with a CardLayout; the constraints are the card names. */
public class UICardPane extends UIContainer
{
  private String fSelectedName;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JPanel(new CardLayout());
  }

  private CardLayout getLayout()
  {
    return (CardLayout) getBasicContainer().getLayout();
  }

  public void setHgap(int hgap)
  {
    getLayout().setHgap(hgap);
  }

  public void setVgap(int vgap)
  {
    getLayout().setVgap(vgap);
  }

  public void setSelectedName(String name)
  {
    fSelectedName = name;
    getLayout().show(getBasicContainer(), name);
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    super.addComponent(component, constraints, index);
    if (fSelectedName != null && fSelectedName.equals(constraints))
    {
      setSelectedName(fSelectedName);
    }
  }
}

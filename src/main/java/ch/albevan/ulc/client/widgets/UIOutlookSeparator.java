package ch.albevan.ulc.client.widgets;

import com.ulcjava.base.client.UIComponent;

import java.awt.Dimension;

import javax.swing.JSeparator;

/** Client half of ULCOutlookSeparator: a separator line whose preferred height is the separator height, 10 at first. */
public class UIOutlookSeparator extends UIComponent
{
  private int fSeparatorHeight = 10;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JSeparator()
    {
      @Override
      public Dimension getPreferredSize()
      {
        return new Dimension(super.getPreferredSize().width, fSeparatorHeight);
      }
    };
  }

  public void setSeparatorHeight(int separatorHeight)
  {
    fSeparatorHeight = separatorHeight;
    getBasicComponent().revalidate();
  }
}

package ch.albevan.ulc.client.widgets;

import com.ulcjava.base.client.UILabel;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** Client half of ULCOutlookLabel: a label whose margin is an empty border, (0, 5, 0, 0) at first. */
public class UIOutlookLabel extends UILabel
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JLabel label = (JLabel) super.createBasicObject(arguments);
    label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    return label;
  }

  public void setMargin(Insets margin)
  {
    getBasicLabel().setBorder(BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right));
  }
}

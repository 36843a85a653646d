package ch.albevan.ulc.client.widgets;

import com.ulcjava.base.client.UIToggleButton;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * Client half of ULCOutlookButton: a toggle button (its margin comes from the server); the last button of a group
 * gets a line below it.
 */
public class UIOutlookButton extends UIToggleButton
{
  private Border fBorder;

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JToggleButton button = (JToggleButton) super.createBasicObject(arguments);
    fBorder = button.getBorder();
    return button;
  }

  public void setLastButtonInGroup(boolean lastButtonInGroup)
  {
    getBasicAbstractButton().setBorder(lastButtonInGroup
        ? BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY), fBorder)
        : fBorder);
  }
}

package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIAbstractButton;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Client half of ULCVMenuItem: a left-aligned button; its click runs the action on the server.
 */
public class UIVMenuItem extends UIAbstractButton
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    JButton button = new JButton();
    button.setHorizontalAlignment(SwingConstants.LEFT);
    return button;
  }
}

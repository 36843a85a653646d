/*
 * Toggle button that differs from ULCToggleButton only in its client class. Every constructor
 * forwards unchanged, and typeString names UIYToggleButton, so the client creates that class.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYToggleButton;

import com.ulcjava.base.application.IAction;
import com.ulcjava.base.application.ULCToggleButton;
import com.ulcjava.base.application.util.ULCIcon;

/**
 * ULCToggleButton with a corresponding UI class
 * 
 */
public class ULCYToggleButton extends ULCToggleButton
{
  public ULCYToggleButton()
  {
  }

  public ULCYToggleButton(ULCIcon icon)
  {
    super(icon);
  }

  public ULCYToggleButton(String text)
  {
    super(text);
  }

  public ULCYToggleButton(IAction action)
  {
    super(action);
  }

  public ULCYToggleButton(ULCIcon icon, boolean selected)
  {
    super(icon, selected);
  }

  public ULCYToggleButton(String text, boolean selected)
  {
    super(text, selected);
  }

  public ULCYToggleButton(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  public ULCYToggleButton(String text, ULCIcon icon, boolean selected)
  {
    super(text, icon, selected);
  }

  @Override
  protected String typeString()
  {
    // The client instantiates the class named here, so the server and client classes have to stay
    // paired.
    return UIYToggleButton.class.getName();
  }
}

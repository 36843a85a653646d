// Stand-in for ULC's ULCButton (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.application.util.ULCIcon;

/** A push button; its client half is a UIButton. */
public class ULCButton extends ULCAbstractButton
{
  public ULCButton()
  {
  }

  public ULCButton(String text)
  {
    super(text, null);
  }

  public ULCButton(ULCIcon icon)
  {
    super(null, icon);
  }

  public ULCButton(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  public ULCButton(IAction action)
  {
    super(action);
  }

  /** The space between the border and the text (JButton.setMargin on the client). */
  public void setMargin(Insets margin)
  {
    setStateUI("margin", margin);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIButton";
  }
}

/*
 * Server-side button proxy that takes all construction and behaviour from ULCVButton and differs
 * only in the client class it names, so each constructor simply forwards its arguments to the
 * superclass.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYButton;
import ch.veltavan.ulc.vwidget.server.ULCVButton;

import com.ulcjava.base.application.IAction;
import com.ulcjava.base.application.util.ULCIcon;

/**
 * Button whose UI counterpart is {@link UIYButton}.
 */
public class ULCYButton extends ULCVButton
{
  public ULCYButton()
  {
    super();
  }
  
  public ULCYButton(ULCIcon icon)
  {
    super(icon);
  }

  public ULCYButton(String text)
  {
    super(text);
  }

  public ULCYButton(IAction action)
  {
    super(action);
  }

  public ULCYButton(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  @Override
  protected String typeString()
  {
    return UIYButton.class.getName();
  }
}

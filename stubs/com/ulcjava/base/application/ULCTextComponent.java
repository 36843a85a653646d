// Stand-in for ULC's ULCTextComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.server.IDispatcher;

/**
 * A text widget: its text and editability go to the client, and the client's text (with a data type also its value)
 * comes back as the user types.
 */
public abstract class ULCTextComponent extends ULCComponent
{
  private String fText;
  private boolean fEditable = true;
  /** With a data type: the value of the client's text. */
  Object fValue;

  public String getText()
  {
    return fText;
  }

  public void setText(String text)
  {
    fText = setStateUI("text", fText, text);
  }

  public boolean isEditable()
  {
    return fEditable;
  }

  public void setEditable(boolean editable)
  {
    fEditable = setStateUI("editable", fEditable, editable);
  }

  public void select(int start, int end)
  {
    invokeUI("select", new Object[] {start, end});
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCTextComponentDispatcher(this);
  }

  public static class ULCTextComponentDispatcher extends ULCComponentDispatcher
  {
    private final ULCTextComponent fTextComponent;

    protected ULCTextComponentDispatcher(ULCTextComponent textComponent)
    {
      super(textComponent);
      fTextComponent = textComponent;
    }

    public void updateText(String text)
    {
      fTextComponent.fText = text;
    }

    public void updateValue(Object value)
    {
      fTextComponent.fValue = value;
    }
  }
}

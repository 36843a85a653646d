// Stand-in for ULC's ULCAbstractButton (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;

/** A button: its text, icon and selection go to the client; a click comes back as an action event. */
public abstract class ULCAbstractButton extends ULCComponent
{
  private String fText;
  private ULCIcon fIcon;
  private boolean fSelected;

  protected ULCAbstractButton()
  {
  }

  protected ULCAbstractButton(String text, ULCIcon icon)
  {
    setText(text);
    setIcon(icon);
  }

  protected ULCAbstractButton(IAction action)
  {
    addActionListener(action);
  }

  public String getText()
  {
    return fText;
  }

  public void setText(String text)
  {
    fText = setStateUI("text", fText, text);
  }

  public ULCIcon getIcon()
  {
    return fIcon;
  }

  public void setIcon(ULCIcon icon)
  {
    fIcon = setStateUI("icon", fIcon, icon);
  }

  public boolean isSelected()
  {
    return fSelected;
  }

  public void setSelected(boolean selected)
  {
    fSelected = setStateUI("selected", fSelected, selected);
  }

  public void addActionListener(IActionListener listener)
  {
    addListener("action", listener);
  }

  public void removeActionListener(IActionListener listener)
  {
    removeListener("action", listener);
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCAbstractButtonDispatcher(this);
  }

  public static class ULCAbstractButtonDispatcher extends ULCComponentDispatcher
  {
    private final ULCAbstractButton fButton;

    protected ULCAbstractButtonDispatcher(ULCAbstractButton button)
    {
      super(button);
      fButton = button;
    }

    public void updateSelected(boolean selected)
    {
      fButton.fSelected = selected;
    }

    public ActionEvent createActionEvent(String actionCommand)
    {
      return new ActionEvent(fButton, actionCommand);
    }
  }
}

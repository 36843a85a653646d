// Stand-in for ULC's UIWindow (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.RootPaneContainer;

/** The client half of a root window: children go into its content pane. */
public abstract class UIWindow extends UIContainer
{
  public Window getBasicWindow()
  {
    return (Window) getBasicObject();
  }

  @Override
  public Container getBasicContainer()
  {
    return ((RootPaneContainer) getBasicWindow()).getContentPane();
  }

  /** Shows the window, packed when it has no size yet; a modal dialog opens after the running event. */
  public void setVisible(boolean visible)
  {
    Window window = getBasicWindow();
    if (visible && window.getWidth() == 0)
    {
      window.pack();
    }
    if (visible && window instanceof Dialog && ((Dialog) window).isModal())
    {
      EventQueue.invokeLater(() -> window.setVisible(true));
    }
    else
    {
      window.setVisible(visible);
    }
  }
}

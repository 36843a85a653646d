// Stand-in for ULC's UIDialog (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Window;

import javax.swing.JDialog;

/** The client half of a dialog: a JDialog owned by the window of the first creation argument. */
public class UIDialog extends UIWindow
{
  public static class BasicDialog extends JDialog
  {
    public BasicDialog(UIDialog dialog, Window owner)
    {
      super(owner);
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicDialog(this, ((UIWindow) arguments[0]).getBasicWindow());
  }
}

// Stand-in for ULC's ULCDialog (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A dialog owned by a window; its client half is a UIDialog. */
public class ULCDialog extends ULCWindow
{
  private final ULCWindow fOwner;

  public ULCDialog(ULCWindow owner, String title, boolean modal)
  {
    super(title);
    fOwner = owner;
    setStateUI("modal", modal);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    createStateUI(new Object[] {fOwner});
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIDialog";
  }
}

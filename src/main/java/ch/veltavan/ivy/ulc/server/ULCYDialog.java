package ch.veltavan.ivy.ulc.server;

import com.ulcjava.base.application.ULCDialog;
import com.ulcjava.base.application.ULCWindow;

/**
 * YMP addition to ULCDialog: its focus keeps the owning ULCYFrame's session timeout from running out.
 */
public class ULCYDialog extends ULCDialog
{
  public ULCYDialog(ULCWindow owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  @Override
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIYDialog";
  }
}

package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.UIDialog;
import com.ulcjava.base.client.UIWindow;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * YMP addition to UIDialog: a dialog whose focus counts as focus on the frame that owns it.
 * @see UIYFrame#OWNED_DIALOG_FOCUS_GAINED
 */
public class UIYDialog extends UIDialog
{
  public class IvyBasicDialog extends BasicDialog
  {
    public IvyBasicDialog(Window owner)
    {
      super(UIYDialog.this, owner);
      addWindowFocusListener(new WindowAdapter()
      {
        @Override
        public void windowGainedFocus(WindowEvent e)
        {
          getAncestorWindow().firePropertyChange(UIYFrame.OWNED_DIALOG_FOCUS_GAINED, 0L, 1L);
        }
      });
    }

    /**
     * @return the window that owns this dialog
     */
    public Window getAncestorWindow()
    {
      return getOwner();
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new IvyBasicDialog(((UIWindow) arguments[0]).getBasicWindow());
  }
}

package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIProxy;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Client half of ULCVClipboardAccessor: puts text on the system clipboard and tells the server whether it could.
 */
public class UIVClipboardAccessor extends UIProxy
{
  public void copyContentToClipboard(String content)
  {
    try
    {
      StringSelection selection = new StringSelection(content);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
    catch (RuntimeException ex)
    {
      // no clipboard (headless), another program holds it (IllegalStateException) or access is denied
      invokeULC("accessClipboardFailed", new Object[] {new String[] {"Cannot copy to the clipboard", String.valueOf(ex)}});
      return;
    }
    invokeULC("accessClipboardSuccess", new Object[0]);
  }
}

/*
 * Server-side ULC scroll pane whose client counterpart is the class named by typeString. On upload
 * it sends the usual scroll pane state and then the value of getContainerContext(), so the client
 * object also receives the container context.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYScrollPane;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCScrollPane;

public abstract class ULCYScrollPane extends ULCScrollPane implements IULCYContainer
{
  public ULCYScrollPane()
  {
  }

  public ULCYScrollPane(int vsbPolicy, int hsbPolicy)
  {
    super(vsbPolicy, hsbPolicy);
  }

  public ULCYScrollPane(ULCComponent viewPortView, int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
  {
    super(viewPortView, verticalScrollBarPolicy, horizontalScrollBarPolicy);
  }

  public ULCYScrollPane(ULCComponent viewPortView)
  {
    super(viewPortView);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // This runs after super.uploadStateUI so the base state is in place first. The context goes as
    // creation state of the client object.
    createStateUI(new Object[] { getContainerContext() });
  }

  protected String typeString()
  {
    return UIYScrollPane.class.getName();
  }
}

// Stand-in for ULC's ULCScrollPane (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A scroll pane; its one child is the view. The scroll bar policies are those of javax.swing.ScrollPaneConstants. */
public class ULCScrollPane extends ULCContainer
{
  private ULCComponent fView;
  private int fVerticalScrollBarPolicy = 20;
  private int fHorizontalScrollBarPolicy = 30;

  public ULCScrollPane()
  {
  }

  public ULCScrollPane(int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
  {
    this(null, verticalScrollBarPolicy, horizontalScrollBarPolicy);
  }

  public ULCScrollPane(ULCComponent viewPortView)
  {
    this(viewPortView, 20, 30);
  }

  public ULCScrollPane(ULCComponent viewPortView, int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
  {
    setViewPortView(viewPortView);
    setVerticalScrollBarPolicy(verticalScrollBarPolicy);
    setHorizontalScrollBarPolicy(horizontalScrollBarPolicy);
  }

  public ULCComponent getViewPortView()
  {
    return fView;
  }

  /** The view replaces the former one, which leaves this pane. */
  public void setViewPortView(ULCComponent view)
  {
    if (fView != null)
    {
      remove(fView);
    }
    fView = view;
    if (view != null)
    {
      addImpl(view, null);
    }
  }

  public void setVerticalScrollBarPolicy(int policy)
  {
    fVerticalScrollBarPolicy = setStateUI("verticalScrollBarPolicy", fVerticalScrollBarPolicy, policy);
  }

  public void setHorizontalScrollBarPolicy(int policy)
  {
    fHorizontalScrollBarPolicy = setStateUI("horizontalScrollBarPolicy", fHorizontalScrollBarPolicy, policy);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIScrollPane";
  }
}

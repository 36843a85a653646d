// Stand-in for ULC's ULCWindow (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Point;

/** A root window: showing it uploads it. */
public abstract class ULCWindow extends ULCContainer
{
  private String fTitle;
  private boolean fShown;

  protected ULCWindow(String title)
  {
    setTitle(title);
  }

  public String getTitle()
  {
    return fTitle;
  }

  public void setTitle(String title)
  {
    fTitle = setStateUI("title", fTitle, title);
  }

  @Override
  public boolean isVisible()
  {
    return fShown;
  }

  @Override
  public void setVisible(boolean visible)
  {
    fShown = setStateUI("visible", fShown, visible);
    if (visible)
    {
      upload();
    }
  }

  public void setSize(int width, int height)
  {
    setStateUI("size", new Dimension(width, height));
  }

  public void setLocation(int x, int y)
  {
    setStateUI("location", new Point(x, y));
  }
}

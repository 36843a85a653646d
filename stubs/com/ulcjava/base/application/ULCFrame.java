// Stand-in for ULC's ULCFrame (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.server.IDispatcher;

/** The application's frame; its client half is a UIFrame. */
public class ULCFrame extends ULCWindow
{
  public ULCFrame(String title)
  {
    super(title);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIFrame";
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCFrameDispatcher(this);
  }

  public static class ULCFrameDispatcher extends ULCComponentDispatcher
  {
    private final ULCFrame fFrame;

    protected ULCFrameDispatcher(ULCFrame frame)
    {
      super(frame);
      fFrame = frame;
    }

    /** The client asks to stop the application: the session ends. */
    public void updateStopApplication(Object ignored)
    {
      fFrame.getSession().stop();
    }
  }
}

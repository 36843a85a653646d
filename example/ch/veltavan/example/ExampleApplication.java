package ch.veltavan.example;

import ch.veltavan.ivy.ulc.server.ULCYFrame;

import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.application.ULCLabel;

/**
 * The host's part, and no more: the application the launchers start, a frame with a few of the library's widgets.
 */
public class ExampleApplication implements IApplication
{
  @Override
  public void start()
  {
    ULCYFrame frame = new ULCYFrame("ULC widget library");
    frame.add(new ULCLabel("A few of the library's widgets"));
    frame.setSize(480, 320);
    frame.setVisible(true);
  }
}

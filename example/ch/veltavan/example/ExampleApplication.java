/*
 * Opens one 480 by 320 frame with a flow layout holding a label, a text field twelve columns wide
 * with a prompt, and a button with a badge.
 */
package ch.veltavan.example;

import ch.veltavan.ivy.ulc.server.ULCYFrame;
import ch.veltavan.ulc.vwidget.server.ULCVButton;
import ch.veltavan.ulc.vwidget.server.ULCVTextField;

import com.ulcjava.base.application.IApplication;
import com.ulcjava.base.application.ULCFlowLayoutPane;
import com.ulcjava.base.application.ULCLabel;

/**
 * The application the launchers start: a frame with a few of the library's widgets.
 */
public class ExampleApplication implements IApplication
{
  @Override
  public void start()
  {
    ULCYFrame frame = new ULCYFrame("ULC widget library");
    ULCFlowLayoutPane content = new ULCFlowLayoutPane();
    content.add(new ULCLabel("A few of the library's widgets"));
    ULCVTextField text = new ULCVTextField(12);
    text.setPromptText("Type here");
    content.add(text);
    ULCVButton button = new ULCVButton("Messages");
    // Sets the badge to 3; the next call turns its display on.
    button.setBadgeValue(3);
    button.setShowBadge(true);
    content.add(button);
    frame.add(content);
    frame.setSize(480, 320);
    frame.setVisible(true);
  }
}

// Stand-in for ULC's ULCPollingTimer (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;

import javax.swing.Timer;

/** A timer of the server: its ticks run the action listener on the event thread, as the session's server code. */
public class ULCPollingTimer
{
  private final Timer fTimer;

  public ULCPollingTimer(int delay, IActionListener listener)
  {
    fTimer = new Timer(delay, e -> listener.actionPerformed(new ActionEvent(this, null)));
  }

  public void setRepeats(boolean repeats)
  {
    fTimer.setRepeats(repeats);
  }

  public void setInitialDelay(int delay)
  {
    fTimer.setInitialDelay(delay);
  }

  public void restart()
  {
    fTimer.restart();
  }

  public void stop()
  {
    fTimer.stop();
  }
}

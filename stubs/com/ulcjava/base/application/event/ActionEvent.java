// Stand-in for ULC's ActionEvent (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

import java.util.EventObject;

public class ActionEvent extends EventObject
{
  private final String fActionCommand;

  public ActionEvent(Object source, String actionCommand)
  {
    super(source);
    fActionCommand = actionCommand;
  }

  public String getActionCommand()
  {
    return fActionCommand;
  }
}

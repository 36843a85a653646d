// Stand-in for ULC's ValueChangedEvent (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject
{
  public ValueChangedEvent(Object source)
  {
    super(source);
  }
}

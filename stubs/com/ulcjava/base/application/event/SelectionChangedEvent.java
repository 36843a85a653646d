// Stand-in for ULC's SelectionChangedEvent (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

import java.util.EventObject;

public class SelectionChangedEvent extends EventObject
{
  public SelectionChangedEvent(Object source)
  {
    super(source);
  }
}

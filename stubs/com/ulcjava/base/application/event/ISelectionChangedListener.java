// Stand-in for ULC's ISelectionChangedListener (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

public interface ISelectionChangedListener extends IEventListener
{
  void selectionChanged(SelectionChangedEvent event);
}

// Stand-in for ULC's IValueChangedListener (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

public interface IValueChangedListener extends IEventListener
{
  void valueChanged(ValueChangedEvent event);
}

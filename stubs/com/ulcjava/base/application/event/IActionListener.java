// Stand-in for ULC's IActionListener (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

public interface IActionListener extends IEventListener
{
  void actionPerformed(ActionEvent event);
}

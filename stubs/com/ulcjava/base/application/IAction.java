// Stand-in for ULC's IAction (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.event.IActionListener;

/** What a button does when it is clicked. */
public interface IAction extends IActionListener
{
}

// Stand-in for the ULC community's IExpansionListener (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.server;

import com.ulcjava.base.application.event.IEventListener;

public interface IExpansionListener extends IEventListener
{
  void stateChanged(ExpansionEvent event);
}

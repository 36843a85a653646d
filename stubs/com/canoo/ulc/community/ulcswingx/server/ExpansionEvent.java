// Stand-in for the ULC community's ExpansionEvent (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.server;

import java.util.EventObject;

/** A pane was expanded or collapsed. */
public class ExpansionEvent extends EventObject
{
  private final boolean fExpanded;

  public ExpansionEvent(Object source, boolean expanded)
  {
    super(source);
    fExpanded = expanded;
  }

  public boolean isExpanded()
  {
    return fExpanded;
  }
}

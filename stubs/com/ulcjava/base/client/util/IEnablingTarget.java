// Stand-in for ULC's IEnablingTarget (not served by any registry): only what this project calls.
package com.ulcjava.base.client.util;

/** What follows an enabling source: setEnabled(source.isEnabling()) whenever the source's state changes. */
public interface IEnablingTarget
{
  void setEnabled(boolean enabled);
}

// Stand-in for ULC's IEnablingSource (not served by any registry): only what this project calls.
package com.ulcjava.base.client.util;

/** A client half whose state enables or disables its targets. */
public interface IEnablingSource
{
  boolean isEnabling();

  void addTarget(IEnablingTarget target);

  void removeTarget(IEnablingTarget target);
}

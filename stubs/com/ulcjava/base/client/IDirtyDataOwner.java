// Stand-in for ULC's IDirtyDataOwner (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

/** Client state that is sent to the server in one go, before the next request. */
public interface IDirtyDataOwner
{
  void flushDirtyData();
}

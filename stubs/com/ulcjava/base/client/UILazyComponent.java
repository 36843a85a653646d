// Stand-in for ULC's UILazyComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Container;

/** A client half that holds components made on demand; it is not a UIComponent. */
public abstract class UILazyComponent extends UIProxy
{
  public Container getBasicLazyComponent()
  {
    return (Container) getBasicObject();
  }
}

// Stand-in for ULC's UISpinner (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import javax.swing.JSpinner;

/** The client half of a spinner: a JSpinner. */
public class UISpinner extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JSpinner();
  }

  public JSpinner getBasicSpinner()
  {
    return (JSpinner) getBasicObject();
  }
}

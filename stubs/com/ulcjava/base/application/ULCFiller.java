// Stand-in for ULC's ULCFiller (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** An empty component that takes space; its client half is a UIFiller. */
public class ULCFiller extends ULCComponent
{
  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIFiller";
  }
}

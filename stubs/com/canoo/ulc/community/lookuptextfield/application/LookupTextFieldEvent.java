// Stand-in for the ULC community's LookupTextFieldEvent (not served by any registry): only what this project calls.
package com.canoo.ulc.community.lookuptextfield.application;

import java.util.EventObject;

/** The data of a lookup text field's model changed. */
public class LookupTextFieldEvent extends EventObject
{
  public LookupTextFieldEvent(Object source)
  {
    super(source);
  }
}

// Stand-in for the ULC community's ILookupTextFieldModelListener (not served by any registry): only what this project calls.
package com.canoo.ulc.community.lookuptextfield.application;

import com.ulcjava.base.application.event.IEventListener;

public interface ILookupTextFieldModelListener extends IEventListener
{
  void dataChanged(LookupTextFieldEvent event);
}

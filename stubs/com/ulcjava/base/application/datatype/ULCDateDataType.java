// Stand-in for ULC's ULCDateDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.ULCProxy;

/** A date data type: its pattern (null: the client's short date format). */
public class ULCDateDataType extends ULCProxy implements IDataType
{
  public ULCDateDataType(ULCAbstractErrorManager errorManager, String pattern)
  {
    setStateUI("errorManager", errorManager);
    setStateUI("pattern", pattern);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.datatype.UIDateDataType";
  }
}

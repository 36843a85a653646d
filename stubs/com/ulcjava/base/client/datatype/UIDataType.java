// Stand-in for ULC's UIDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.client.UIProxy;

/** The client half of a data type; a conversion that fails reports its error to the error manager. */
public abstract class UIDataType extends UIProxy implements IDataType
{
  private UIAbstractErrorManager fErrorManager;

  public UIAbstractErrorManager getErrorManager()
  {
    return fErrorManager;
  }

  public void setErrorManager(UIAbstractErrorManager errorManager)
  {
    fErrorManager = errorManager;
  }
}

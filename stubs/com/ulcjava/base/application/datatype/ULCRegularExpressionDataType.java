// Stand-in for ULC's ULCRegularExpressionDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.ULCProxy;

/** A text data type: the text must match the validation expression (else the error code), typing the filter. */
public class ULCRegularExpressionDataType extends ULCProxy implements IDataType
{
  public ULCRegularExpressionDataType(ULCAbstractErrorManager errorManager, String validateExpression,
      String inputFilterExpression, String errorCode)
  {
    setStateUI("errorManager", errorManager);
    setStateUI("validateExpression", validateExpression);
    setStateUI("inputFilterExpression", inputFilterExpression);
    setStateUI("errorCode", errorCode);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.datatype.UIRegularExpressionDataType";
  }
}

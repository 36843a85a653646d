// Stand-in for ULC's ULCPercentDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.ULCProxy;

import java.util.Locale;

/** A percent data type of the locale, showing no fraction digits unless set. */
public class ULCPercentDataType extends ULCProxy implements IDataType
{
  private final Locale fLocale;
  private int fFractionalDigits;

  public ULCPercentDataType(ULCAbstractErrorManager errorManager, Locale locale)
  {
    setStateUI("errorManager", errorManager);
    fLocale = locale;
  }

  public void setFractionalDigits(int fractionalDigits)
  {
    fFractionalDigits = setStateUI("fractionalDigits", fFractionalDigits, fractionalDigits);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("locale", fLocale);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.datatype.UIPercentDataType";
  }
}

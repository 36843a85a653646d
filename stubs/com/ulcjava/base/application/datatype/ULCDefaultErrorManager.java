// Stand-in for ULC's ULCDefaultErrorManager (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;

import java.util.Map;

/** An error manager whose client half marks a component in error with the error colour and border. */
public abstract class ULCDefaultErrorManager extends ULCAbstractErrorManager
{
  private Color fErrorColor;
  private ULCAbstractBorder fErrorBorder;

  protected ULCDefaultErrorManager(@SuppressWarnings("rawtypes") Map errorMap)
  {
    super(errorMap);
  }

  protected ULCDefaultErrorManager(@SuppressWarnings("rawtypes") Map errorMap, Color errorColor,
      ULCAbstractBorder errorBorder)
  {
    super(errorMap);
    fErrorColor = errorColor;
    fErrorBorder = errorBorder;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("errorColor", null, fErrorColor);
    setStateUI("errorBorder", null, fErrorBorder);
  }
}

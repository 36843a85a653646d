// Stand-in for ULC's ULCSpinner (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** A spinner; its client half is a UISpinner. */
public class ULCSpinner extends ULCComponent
{
  private ISpinnerModel fModel;

  public ULCSpinner()
  {
  }

  public ULCSpinner(ISpinnerModel model)
  {
    fModel = model;
  }

  public ISpinnerModel getModel()
  {
    return fModel;
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UISpinner";
  }
}

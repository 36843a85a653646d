// Stand-in for ULC's ULCMandatoryAndEnabler (not served by any registry): only what this project calls.
package com.ulcjava.base.application.enabler;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.util.Color;

import java.util.ArrayList;
import java.util.List;

/** Watches mandatory enablers on the client, which marks those that need input with the highlight colour. */
public class ULCMandatoryAndEnabler extends ULCProxy
{
  private final List<IEnabler> fEnablers = new ArrayList<>();
  private Color fHighLightColor;

  public void add(IEnabler enabler)
  {
    fEnablers.add(enabler);
    setStateUI("enablers", new ArrayList<>(fEnablers));
  }

  public List<IEnabler> getEnablers()
  {
    return fEnablers;
  }

  public void setHighLightColor(Color color)
  {
    fHighLightColor = setStateUI("highLightColor", fHighLightColor, color);
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("enablers", new ArrayList<>(fEnablers));
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIMandatoryAndEnabler";
  }
}

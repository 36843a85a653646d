// Stand-in for the ULC community's ULCLookupTextField (not served by any registry): only what this project calls.
package com.canoo.ulc.community.lookuptextfield.application;

import com.ulcjava.base.application.ULCTextField;

import java.util.ArrayList;
import java.util.List;

/** A text field that completes the user's typing from its choices; under forced selection only a choice is typed. */
public class ULCLookupTextField extends ULCTextField
{
  private boolean fForcedSelection;

  public ULCLookupTextField(String text)
  {
    super(text);
  }

  public void setChoices(List<String> choices)
  {
    setStateUI("choices", new ArrayList<>(choices));
  }

  public void setForcedSelection(boolean forcedSelection)
  {
    fForcedSelection = setStateUI("forcedSelection", fForcedSelection, forcedSelection);
  }

  @Override
  protected String typeString()
  {
    return "com.canoo.ulc.community.lookuptextfield.client.UILookupTextField";
  }
}

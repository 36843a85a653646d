package ch.veltavan.ivy.ulc.client;

import com.canoo.ulc.community.lookuptextfield.client.UILookupTextField;

import java.util.List;

/**
 * Client half of ULCLookupTextFieldPatch: tells whether the selection is forced and which choices there are.
 */
public class UILookupTextFieldPatch extends UILookupTextField
{
  public boolean getForcedSelection()
  {
    return fForcedSelection;
  }

  public List<String> getCoichesListEntries()
  {
    return fChoices;
  }
}

package ch.veltavan.ivy.ulc.server;

import com.canoo.ulc.community.lookuptextfield.application.ULCLookupTextField;

import java.util.List;

/**
 * Lookup text field whose choices may be looked up in a background thread: they reach the field through the context
 * changer.
 */
public class ULCLookupTextFieldPatch extends ULCLookupTextField
{
  private final IBackgroundToUiThreadContextChanger fContextChanger;

  public ULCLookupTextFieldPatch(String text, IBackgroundToUiThreadContextChanger contextChanger)
  {
    super(text);
    fContextChanger = contextChanger;
  }

  @Override
  public void setChoices(List<String> choices)
  {
    fContextChanger.runInUiThreadContext(() -> super.setChoices(choices));
  }
}

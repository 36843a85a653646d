// Stand-in for the ULC community's UILookupTextField (not served by any registry): only what this project calls.
package com.canoo.ulc.community.lookuptextfield.client;

import com.ulcjava.base.client.UITextField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * The client half of a lookup text field: a JTextField that SwingX completes from the server's choices (strictly, so
 * that only a choice can be typed, under forced selection). It keeps the value and the user's last input.
 */
public class UILookupTextField extends UITextField implements FocusListener
{
  protected List<String> fChoices = new ArrayList<>();
  protected boolean fForcedSelection;
  protected boolean fInFocus;
  protected String fLastInput;

  public JTextField getBasicTextField()
  {
    return (JTextField) getBasicObject();
  }

  public void setChoices(List<String> choices)
  {
    fChoices = choices;
    AutoCompleteDecorator.decorate(getBasicTextField(), fChoices, fForcedSelection);
  }

  public void setForcedSelection(boolean forcedSelection)
  {
    fForcedSelection = forcedSelection;
    setChoices(fChoices);
  }

  @Override
  protected void updateToModel(boolean displayFormattedValue)
  {
    fLastInput = getBasicTextComponent().getText();
    super.updateToModel(displayFormattedValue);
  }

  public void setSelection(int start, int end)
  {
    getBasicTextComponent().select(start, end);
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicTextField().addFocusListener(this);
  }

  @Override
  public void focusGained(FocusEvent event)
  {
    fInFocus = true;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    fInFocus = false;
  }
}

// Stand-in for the ULC community's UILookupTextField (not served by any registry): only what this project calls.
package com.canoo.ulc.community.lookuptextfield.client;

import com.ulcjava.base.client.UITextField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.autocomplete.AutoCompleteDocument;
import org.jdesktop.swingx.autocomplete.ObjectToStringConverter;
import org.jdesktop.swingx.autocomplete.TextComponentAdaptor;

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
  private Document fDocument;

  public JTextField getBasicTextField()
  {
    return (JTextField) getBasicObject();
  }

  /** A later call replaces what the field completes from: the completion always wraps the field's own document. */
  public void setChoices(List<String> choices)
  {
    fChoices = choices;
    if (fDocument == null)
    {
      fDocument = getBasicTextField().getDocument();
    }
    TextComponentAdaptor adaptor = new TextComponentAdaptor(getBasicTextField(), fChoices);
    AutoCompleteDecorator.decorate(getBasicTextField(), new AutoCompleteDocument(adaptor, fForcedSelection,
        ObjectToStringConverter.DEFAULT_IMPLEMENTATION, fDocument), adaptor);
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

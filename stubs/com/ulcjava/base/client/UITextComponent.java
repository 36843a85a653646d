// Stand-in for ULC's UITextComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.awt.Font;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** The client half of a text widget: the server's copy of the text follows the user's typing. */
public class UITextComponent extends UIComponent
{
  public JTextComponent getBasicTextComponent()
  {
    return (JTextComponent) getBasicObject();
  }

  protected void setText(String text)
  {
    getBasicTextComponent().setText(text);
  }

  public void setFont(Font font)
  {
    getBasicComponent().setFont(font);
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicTextComponent().getDocument().addDocumentListener(new DocumentListener()
    {
      @Override
      public void insertUpdate(DocumentEvent e)
      {
        updateStateULC("text", getBasicTextComponent().getText());
      }

      @Override
      public void removeUpdate(DocumentEvent e)
      {
        insertUpdate(e);
      }

      @Override
      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }
}

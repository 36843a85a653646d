// Stand-in for ULC's UITextComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.util.IEnablingSource;

import java.awt.Font;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The client half of a text widget: the server's copy of the text follows the user's typing. As an enabling source it
 * enables its targets while it has text.
 */
public class UITextComponent extends UIComponent implements IEnablingSource
{
  protected IDataType fDataType;

  public JTextComponent getBasicTextComponent()
  {
    return (JTextComponent) getBasicObject();
  }

  protected void setText(String text)
  {
    getBasicTextComponent().setText(text);
  }

  public void setDataType(IDataType dataType)
  {
    fDataType = dataType;
  }

  /** The value is the text. */
  public Object getValue()
  {
    return getBasicTextComponent().getText();
  }

  public void setValue(Object value)
  {
    setText(value == null ? "" : value.toString());
  }

  /** The server gets the text. */
  protected void updateToModel(boolean displayFormattedValue)
  {
    updateStateULC("text", getBasicTextComponent().getText());
  }

  @Override
  public boolean isEnabling()
  {
    return getBasicTextComponent().getText().length() > 0;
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
        updateToModel(false);
        updateEnablingTargets();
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

// Stand-in for ULC's UITextComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.IDataType;
import com.ulcjava.base.client.util.IEnablingSource;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * The client half of a text widget: the server's copy of the text follows the user's typing. With a data type, only
 * the input it lets in can be typed and a value is shown formatted. As an enabling source it enables its targets while
 * it has text.
 */
public class UITextComponent extends UIComponent implements IEnablingSource
{
  protected IDataType fDataType;
  protected Object fValue;
  /** The text is set by the program, not typed. */
  private boolean fSetting;

  public JTextComponent getBasicTextComponent()
  {
    return (JTextComponent) getBasicObject();
  }

  protected void setText(String text)
  {
    fSetting = true;
    try
    {
      getBasicTextComponent().setText(text);
    }
    finally
    {
      fSetting = false;
    }
  }

  public void setDataType(IDataType dataType)
  {
    fDataType = dataType;
  }

  /** The value is the text, or with a data type the value of the text. */
  public Object getValue()
  {
    return fDataType == null ? getBasicTextComponent().getText() : fValue;
  }

  public void setValue(Object value)
  {
    fValue = value;
    setText(fDataType != null ? fDataType.convertToString(value, false) : value == null ? "" : value.toString());
  }

  /**
   * The server gets the text. With a data type, when the text is done (the widget loses the focus), it also gets the
   * value of a text that converts, which is then shown formatted.
   */
  protected void updateToModel(boolean displayFormattedValue)
  {
    String text = getBasicTextComponent().getText();
    if (fDataType != null && displayFormattedValue)
    {
      try
      {
        fValue = fDataType.convertToObject(getBasicTextComponent(), text, fValue);
        updateStateULC("value", fValue);
        String formatted = fDataType.convertToString(fValue, false);
        if (!formatted.equals(text))
        {
          setText(formatted);
          return;
        }
      }
      catch (DataTypeConversionException ex)
      {
        // the data type's error manager shows the error; the server keeps the last value
      }
    }
    updateStateULC("text", text);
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
    if (getBasicTextComponent().getDocument() instanceof AbstractDocument)
    {
      ((AbstractDocument) getBasicTextComponent().getDocument()).setDocumentFilter(new DocumentFilter()
      {
        @Override
        public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
            throws BadLocationException
        {
          replace(bypass, offset, 0, text, attributes);
        }

        @Override
        public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
            throws BadLocationException
        {
          String input = fSetting || fDataType == null || text == null ? text : fDataType.filterInput(text);
          if (input != null)
          {
            bypass.replace(offset, length, input, attributes);
          }
        }
      });
    }
    getBasicTextComponent().addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        if (fDataType != null)
        {
          updateToModel(true);
        }
      }
    });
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

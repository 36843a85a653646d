/*
 * A label placed inside a text field that shows hint text only while the label has text and the
 * field's document is empty. init attaches the label to the field and recomputes visibility on
 * every document insert and removal. The font and colour setters store an override and reapply it;
 * without one the field's own font and a half-transparent copy of its foreground are used. init
 * must run before any setter or update method, since each of them reads fField.
 */
package ch.veltavan.ulc.vwidget.client.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;

/**
 * The prompt text of a text field: a label inside the field, shown while the field is empty. Without a font or colour
 * of its own it takes the field's font and a half-transparent foreground. The field sets its bounds.
 */
public class TextPrompt extends JLabel
{
    private JTextField fField;
    private Font fPromptTextFont;
    private Color fPromptTextColor;

    public void init(JTextField field, boolean nimbus)
    {
        fField = field;
        field.add(this);
        // Only inserts and removals change the document's length, so changedUpdate (attribute
        // changes) leaves visibility as it is.
        field.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                updatePromptVisibility();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                updatePromptVisibility();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        // The three updates run last, once fField is set, because each of them reads the field.
        updatePrompTextFont();
        updatePrompTextColor();
        updatePromptVisibility();
    }

    public void setPromptText(String text)
    {
        setText(text);
        updatePromptVisibility();
    }

    public void setPromptTextFont(Font font)
    {
        fPromptTextFont = font;
        updatePrompTextFont();
    }

    public void setPromptTextColor(Color color)
    {
        fPromptTextColor = color;
        updatePrompTextColor();
    }

    public void updatePromptVisibility()
    {
        // Both conditions must hold: an empty prompt text keeps the label hidden even on an empty
        // field, and a single typed character hides it.
        setVisible(StringUtils.isNotEmpty(getText()) && fField.getDocument().getLength() == 0);
    }

    public void updatePrompTextColor()
    {
        // The field's foreground is read at call time, so a later change of that colour shows only
        // after this method runs again.
        Color color = fField.getForeground();
        // Alpha 128 of 255 gives about half transparency; a black foreground (0,0,0) becomes
        // (0,0,0,128).
        setForeground(fPromptTextColor != null ? fPromptTextColor
            : new Color(color.getRed(), color.getGreen(), color.getBlue(), 128));
    }

    public void updatePrompTextFont()
    {
        setFont(fPromptTextFont != null ? fPromptTextFont : fField.getFont());
    }
}

/*
 * Client spinner proxy that can block letters from being typed into its editor's text field.
 * setCharacterEnabled adds or removes one shared key listener on the field found through
 * getTextField. getTextField works only for editors derived from JSpinner.DefaultEditor and
 * returns null otherwise.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UISpinner;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

public class UIVSpinner extends UISpinner
{
    private final static Logger LOGGER = LogManager.getLogger(UIVSpinner.class.getName());

    /**
     * Reported by isCharacterEnabled; the key listener on the text field is what actually blocks
     * input.
     */
    private boolean fCharacterEnabled;
    
    /**
     * Get JSpinner
     */
    public JSpinner getSpinner()
    {
        return getBasicSpinner();
    }

    /**
     * Set character enabled for the spinner
     * 
     * @param enabled           Whether character enabled or not
     */
    public void setCharacterEnabled(boolean enabled)
    {
        this.fCharacterEnabled = enabled;
        JFormattedTextField txtField = this.getTextField();
        // Removing first keeps the listener from being attached twice when false is set
        // repeatedly.
        txtField.removeKeyListener(spinnerKeyListener);
        if (!enabled)
        {
            txtField.addKeyListener(spinnerKeyListener);
        }
        else
        {
            txtField.removeKeyListener(spinnerKeyListener);
        }
    }
    
    /**
     * get Text Field
     *  
     * @return JFormattedTextField
     */
    public JFormattedTextField getTextField()
    {
        JComponent editor = this.getSpinner().getEditor();
        if (editor instanceof JSpinner.DefaultEditor)
        {
            return ((JSpinner.DefaultEditor)editor).getTextField();
        }
        else
        {
           LOGGER.warning("Unexpected editor type: " + getSpinner().getEditor().getClass() + " isn't a descendant of DefaultEditor");
           // Callers receive null for any other editor type, after the warning is logged.
           return null;
        }
    }
    
    /**
     * Get character enabled of the spinner
     * 
     * @return fCharacterEnabled
     */
    public boolean isCharacterEnabled()
    {
        return this.fCharacterEnabled;
    }
        
    private KeyAdapter spinnerKeyListener = new KeyAdapter()
    {
        @Override
        public void keyTyped(KeyEvent keyEvent)
        {
            char keyChar = keyEvent.getKeyChar();
            // Only letters are consumed, so 'a' is dropped while '5', '-' or ',' still reach the
            // field.
            if(Character.isLetter(keyChar))
            {
                keyEvent.consume();
            }
        }
    };
}

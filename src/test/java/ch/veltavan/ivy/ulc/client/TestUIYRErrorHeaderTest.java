/*
 * Before the parent's initialization runs, finds the text area as the first child of the first
 * component in the collapsible pane's content. It then reports the area's text to the ULC state
 * 'clientSideText' on every document change, and logs each update.
 */
package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// internal decorator (test only)
public class TestUIYRErrorHeaderTest extends UIYErrorHeader {

  private static final Logger LOGGER = LogManager.getLogger(TestUIYRErrorHeaderTest.class.getName());

  @Override
  protected void postInitializeState() {
    JComponent jComponent = (JComponent) getBasicCollapsiblePane().getContentPane().getComponents()[0];
    final JTextArea text = (JTextArea) jComponent.getComponents()[0];

    text.getDocument().addDocumentListener(new DocumentListener() {
      // Insert, remove and attribute changes all send the whole current text, not just the changed
      // part.
      private void update() {
        String textToSet = text.getText();
        LOGGER.log(Level.INFO, "SetTexton ["+text.hashCode()+"]: " + textToSet);
        updateStateULC("clientSideText", textToSet);
      }
      @Override
      public void changedUpdate(DocumentEvent e) {
        update();
      }
      @Override
      public void insertUpdate(DocumentEvent e) {
        update();
      }
      @Override
      public void removeUpdate(DocumentEvent e) {
        update();
      }
    });
    super.postInitializeState();
  }
  
}

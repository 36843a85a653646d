package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.shared.logging.Level;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// internal decorator (test only)
public class TestUIYComboBoxTest extends UIYComboBox {

  private static final Logger LOGGER = LogManager.getLogger(TestUIYComboBoxTest.class.getName());

  @Override
  protected void postInitializeState() {
    super.postInitializeState();

    // Copies the client-side background into ULC state so a test can read it from the server side.
    getBasicComboBox().addPropertyChangeListener("background", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        Color c = (Color) evt.getNewValue();
        // Rebuilding from the RGBA components gives a plain Color even when the new value is a
        // subclass; a background reset to null (the parent's) stays null.
        Color color = c == null ? null : new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());

        updateStateULC("clientSideBackground", color);
      }
    });

    // "ToolTipText" is the property name Swing fires for tooltip changes.
    getBasicComboBox().addPropertyChangeListener("ToolTipText", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        String toolTipText = getBasicComboBox().getToolTipText();
        LOGGER.log(Level.INFO, "UIRTextField set ToolTip: '" + toolTipText + "'");
        updateStateULC("clientSideToolTipText", toolTipText);
      }
    });
    // initial
    if (getBasicComboBox().getToolTipText() != null) {
      updateStateULC("clientSideToolTipText", getBasicComboBox().getToolTipText());
    }
  }
}

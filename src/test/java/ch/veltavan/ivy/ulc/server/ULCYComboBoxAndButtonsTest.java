/*
 * Checks that a mandatory combo box without a selection is marked and blocks its target, and that
 * a toggle button joining a mandatory group enables a button whose clicks reach its listeners. The
 * combo box subclass makes the client use a test client class and installs a dispatcher that
 * records every background color the client side is given. Each test builds and uploads its
 * components on the event dispatch thread in a fresh session, then drives the client Swing
 * components and reads their state.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.TestUIYComboBoxTest;
import ch.veltavan.ivy.ulc.client.UIYCollapsiblePane;
import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationConstants;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYComboBoxAndButtonsTest
{
  private UISession fSession;
  /**
   * The last background color the combo box's client side was set to; null until the first such
   * call.
   */
  private Color fClientBackground;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Object client(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  @Test
  void mandatoryComboBoxWithoutValueIsMarkedAndBlocksItsTargetsWhileEnabled() throws Exception
  {
    ULCButton next = new ULCButton("Next");
    ULCYComboBox combo = new ULCYComboBox(new Object[] {"red", "green"})
    {
      @Override
      protected String typeString()
      {
        // Names the client class to create for this combo box in place of the default one.
        return TestUIYComboBoxTest.class.getName();
      }

      @Override
      protected IDispatcher createDispatcher()
      {
        return new ULCComponentDispatcher(this)
        {
          // Reached only through the dispatcher, never called directly here, hence the suppressed
          // warning; it keeps the color instead of passing it on.
          @SuppressWarnings("unused")
          public void updateClientSideBackground(Color color)
          {
            fClientBackground = color;
          }
        };
      }
    };
    ULCYDefaultValidatorManager manager = Edt.call(() -> {
      fSession = YDialog.session();
      ULCYDefaultValidatorManager validatorManager =
          ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
      Pane pane = new Pane(validatorManager);
      combo.setMandatory(true);
      validatorManager.observe(combo);
      next.setEnabler(combo);
      pane.add(combo);
      pane.add(next);
      pane.upload();
      return validatorManager;
    });
    // The combo box's parent is the Pane, whose client container context carries the validator.
    IValidator validator = ((UIYCollapsiblePane) client(combo.getParent())).getContainerContext().getValidator();
    JComponent target = (JComponent) ((UIComponent) client(next)).getBasicComponent();
    // No selection: target disabled, pane invalid, mandatory error present and the combo box in
    // the mandatory background color.
    assertFalse(target.isEnabled());
    assertFalse(validator.isValid());
    assertEquals("IVY_ERROR_CODE.mandatory", manager.getError(combo).getCode());
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND, fClientBackground);

    // A disabled combo box no longer blocks, so target and pane turn valid.
    Edt.run(() -> combo.setEnabled(false));
    assertTrue(target.isEnabled());
    assertTrue(validator.isValid());

    JComboBox<?> box = (JComboBox<?>) ((UIComponent) client(combo)).getBasicComponent();
    // Re-enabling and selecting "green" happen in one step, so the target never sees an enabled
    // empty box in between.
    Edt.run(() -> {
      combo.setEnabled(true);
      box.setSelectedIndex(1);
    });
    assertTrue(target.isEnabled());
    assertTrue(validator.isValid());
    assertNull(manager.getError(combo));
    // The selection removes the mandatory background.
    assertFalse(ValidationConstants.MANDATORY_BACKGROUND.equals(fClientBackground));
  }

  @Test
  void yToggleButtonJoinsAMandatoryYButtonGroupWhoseTargetIsAYButtonThatClicksLikeItsBase() throws Exception
  {
    // No validator manager is involved here, and the pane is a plain ULC pane: the group's
    // mandatory flag alone blocks the target.
    ULCYButtonGroup group = new ULCYButtonGroup();
    ULCYToggleButton yes = new ULCYToggleButton("Yes");
    ULCYButton next = new ULCYButton("Next");
    List<String> clicks = new ArrayList<>();
    Edt.run(() -> {
      fSession = YDialog.session();
      yes.setGroup(group);
      group.setMandatory(true);
      next.setEnabler(group);
      next.addActionListener(event -> clicks.add(event.getActionCommand()));
      ULCGridBagLayoutPane pane = new ULCGridBagLayoutPane();
      pane.add(yes);
      pane.add(next);
      pane.upload();
    });
    AbstractButton nextButton = (AbstractButton) ((UIComponent) client(next)).getBasicComponent();
    AbstractButton yesButton = (AbstractButton) ((UIComponent) client(yes)).getBasicComponent();
    assertFalse(nextButton.isEnabled());

    // Selecting "Yes" satisfies the group and enables "Next"; clicking "Next" then reaches its
    // listener once, with the button's text as action command.
    Edt.run(yesButton::doClick);
    assertTrue(nextButton.isEnabled());
    Edt.run(nextButton::doClick);
    assertEquals(List.of("Next"), clicks);
  }
}

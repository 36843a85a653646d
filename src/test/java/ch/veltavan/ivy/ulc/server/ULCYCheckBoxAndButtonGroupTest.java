/*
 * Checks that a mandatory check box and a mandatory button group keep the button they enable
 * disabled while they are enabled and unsatisfied, and that validator and manager errors follow
 * the same rule. dialog() must run on the event dispatch thread before anything is added: it opens
 * the session, creates the manager, records the manager's mandatory error map as it changes, and
 * builds a pane already holding the target button. The tests then add their component, make it the
 * target's enabler and upload the pane, and read the client halves through the registry.
 */
package ch.veltavan.ivy.ulc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.client.UIYButtonGroup;
import ch.veltavan.ivy.ulc.client.UIYCheckBox;
import ch.veltavan.ivy.ulc.client.UIYCollapsiblePane;
import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.server.YDialog.Pane;
import ch.veltavan.ivy.ulc.server.validation.ULCYDefaultValidatorManager;
import ch.veltavan.ivy.ulc.server.validation.ULCYMandatoryManager;
import ch.veltavan.ivy.ulc.server.validation.ValidationManagerAdvisor;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.ULCToggleButton;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;

import java.util.Map;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCYCheckBoxAndButtonGroupTest
{
  private UISession fSession;
  private ULCYDefaultValidatorManager fManager;
  private Pane fPane;
  /**
   * The target button each test makes depend on its check box or group.
   */
  private final ULCButton fTarget = new ULCButton("Next");
  /**
   * The latest mandatory error map the manager announced, keyed by proxy id; it stays null until
   * the manager fires that property.
   */
  private Map<?, ?> fMandatoryErrors;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private Object client(ULCProxy proxy) throws Exception
  {
    return Edt.call(() -> fSession.getRegistry().find(proxy.getId()));
  }

  private AbstractButton button(ULCProxy proxy) throws Exception
  {
    return (AbstractButton) ((UIComponent) client(proxy)).getBasicComponent();
  }

  private void dialog()
  {
    fSession = YDialog.session();
    fManager = ULCYDefaultValidatorManager.createValidationManager(ValidationManagerAdvisor.getDefault());
    // Only mandatory error map changes are kept; other property changes are ignored.
    fManager.addPropertyChangeListener(event -> {
      if (ULCYMandatoryManager.PROPERTY_MANDATORY_ERROR_MAP.equals(event.getPropertyName()))
      {
        fMandatoryErrors = (Map<?, ?>) event.getNewValue();
      }
    });
    fPane = new Pane(fManager);
    fPane.add(fTarget);
  }

  @Test
  void mandatoryCheckBoxIsInvalidOnlyWhileEnabledAndUnselectedAndItsTargetsFollowTheSelection() throws Exception
  {
    ULCYCheckBox box = new ULCYCheckBox("I agree");
    Edt.run(() -> {
      dialog();
      box.setMandatory(true);
      // Observing registers the box with the manager, which then holds the mandatory error that
      // getError answers.
      fManager.observe(box);
      fTarget.setEnabler(box);
      fPane.add(box);
      fPane.upload();
    });
    UIYCheckBox uiBox = (UIYCheckBox) client(box);
    // The validator of the pane's client container context, which sums up the validity of its
    // children.
    IValidator validator = ((UIYCollapsiblePane) client(fPane)).getContainerContext().getValidator();
    AbstractButton target = button(fTarget);
    // Unselected and mandatory: the target is disabled, both box and pane are invalid and the
    // manager holds the mandatory error.
    assertFalse(target.isEnabled());
    assertFalse(uiBox.isValid());
    assertFalse(validator.isValid());
    assertEquals("IVY_ERROR_CODE.mandatory", fManager.getError(box).getCode());

    AbstractButton check = button(box);
    // Selecting the box satisfies it, which enables the target and clears the error.
    Edt.run(check::doClick);
    assertTrue(target.isEnabled());
    assertTrue(validator.isValid());
    assertNull(fManager.getError(box));

    // Unselecting and disabling happen in one step: a disabled mandatory box counts as satisfied,
    // so the target stays enabled and no error appears.
    Edt.run(() -> {
      check.doClick();
      box.setEnabled(false);
    });
    assertTrue(target.isEnabled());
    assertTrue(uiBox.isMandatoryEnabling());
    assertTrue(validator.isValid());
    assertNull(fManager.getError(box));

    // Enabled again but no longer mandatory, the unselected box disables its target as a plain
    // enabler would, yet raises no error.
    Edt.run(() -> {
      box.setEnabled(true);
      box.setMandatory(false);
    });
    assertFalse(target.isEnabled());
    assertTrue(validator.isValid());
    assertNull(fManager.getError(box));
  }

  @Test
  void mandatoryButtonGroupBlocksItsTargetsWhileAButtonIsEnabledAndNoneSelected() throws Exception
  {
    ULCYButtonGroup group = new ULCYButtonGroup();
    ULCToggleButton yes = new ULCToggleButton("Yes");
    ULCToggleButton no = new ULCToggleButton("No");
    Edt.run(() -> {
      dialog();
      yes.setGroup(group);
      no.setGroup(group);
      group.setMandatory(true);
      fManager.observe(group);
      fTarget.setEnabler(group);
      fPane.add(yes);
      fPane.add(no);
      fPane.upload();
    });
    AbstractButton target = button(fTarget);
    // With no button selected the target is disabled and the group's id is in the mandatory error
    // map.
    assertFalse(target.isEnabled());
    assertTrue(fMandatoryErrors.containsKey(group.getId()));

    // While every button of the group is disabled the rule is lifted and the target is enabled.
    Edt.run(() -> {
      yes.setEnabled(false);
      no.setEnabled(false);
    });
    assertTrue(target.isEnabled());

    // One enabled button is enough to bring the block back.
    Edt.run(() -> no.setEnabled(true));
    assertFalse(target.isEnabled());

    AbstractButton noButton = button(no);
    // Selecting a button satisfies the group: the target is enabled and the error map is empty.
    Edt.run(noButton::doClick);
    assertTrue(target.isEnabled());
    assertTrue(fMandatoryErrors.isEmpty());

    UIYButtonGroup uiGroup = (UIYButtonGroup) client(group);
    // Clearing the client group leaves its Swing ButtonGroup without buttons.
    Edt.run(uiGroup::removeAll);
    assertEquals(0, uiGroup.getBasicButtonGroup().getButtonCount());
  }
}

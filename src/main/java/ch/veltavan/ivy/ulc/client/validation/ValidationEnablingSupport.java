/*
 * Holds the UIYValidators of one mandatory source. Each is told the source's current validity when
 * added and again on every enableListeners call, which the source makes when its state changes.
 */
package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.client.IMandatoryEnablingSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The validators of a source, told when its state changes.
 */
public class ValidationEnablingSupport
{
  private final IMandatoryEnablingSource fSource;
  private final List<UIYValidator> fTargets = new ArrayList<>();

  public ValidationEnablingSupport(IMandatoryEnablingSource source)
  {
    fSource = source;
  }

  public void enableListeners()
  {
    // Iterates over a copy, so a validator may remove itself while being told.
    for (UIYValidator target : new ArrayList<>(fTargets))
    {
      target.setEnabled(fSource.isValid());
    }
  }

  public void addValidationTarget(UIYValidator target)
  {
    fTargets.add(target);
    // A new validator learns the state at once and does not wait for the next change.
    target.setEnabled(fSource.isValid());
  }

  public void removeValidationTarget(UIYValidator target)
  {
    fTargets.remove(target);
  }
}

package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;

import com.ulcjava.base.client.util.IEnablingSource;

/**
 * An enabling source that can be mandatory: isMandatoryEnabling is false while it is mandatory and lacks input,
 * isValid tells its validators whether it is valid.
 */
public interface IMandatoryEnablingSource extends IEnablingSource
{
  void setMandatory(boolean mandatory);

  boolean isMandatory();

  boolean isMandatoryEnabling();

  boolean isValid();

  void addValidationTarget(UIYValidator target);

  void removeValidationTarget(UIYValidator target);
}

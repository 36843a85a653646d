/*
 * An enabler with a mandatory flag, which the validator manager checks when asked to observe it.
 */
package ch.veltavan.ivy.ulc.server.validation;

import com.ulcjava.base.application.enabler.IEnabler;

public interface IMandatoryable extends IEnabler {

	public boolean isMandatory();

	public void setMandatory(boolean mandatory);

}

/*
 * Combines mandatory and validatable behavior with a validator and a validation string.
 */
package ch.veltavan.ivy.ulc.server.validation;

public interface IValidatableElement extends IMandatoryable, IValidatable {

	public IValidator getValidator();

	public void setValidation(String validation);

	public String getValidation();

}

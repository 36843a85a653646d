/*
 * Holds a component's data type and validation error message; the default validator manager puts
 * this message into errors it converts.
 */
package ch.veltavan.ivy.ulc.server.validation;

import com.ulcjava.base.application.datatype.IDataType;

public interface IValidatable {

	public IDataType getDataType();

	public void setDataType(IDataType dataType);

	public String getValidationErrorMessage();

	public void setValidationErrorMessage(String validationMessage);

}

// Stand-in for ULC's UIDataType (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.ErrorObject;
import com.ulcjava.base.shared.ICallable;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.JComponent;

/** The client half of a data type; a conversion that fails reports its error to the error manager. */
public abstract class UIDataType extends UIProxy implements IDataType
{
  private UIAbstractErrorManager fErrorManager;
  private final Set<UIComponent> fMarked = new HashSet<>();

  public UIAbstractErrorManager getErrorManager()
  {
    return fErrorManager;
  }

  public void setErrorManager(UIAbstractErrorManager errorManager)
  {
    fErrorManager = errorManager;
  }

  /** The value of the text; the error manager marks the widget's error, or clears it when the text converts. */
  @Override
  public Object convertToObject(JComponent widget, String text, Object previousValue)
      throws DataTypeConversionException
  {
    ErrorObject error = null;
    try
    {
      return doStringToObjectConversion(text, previousValue);
    }
    catch (DataTypeConversionException ex)
    {
      error = ex.getErrorObject();
      throw ex;
    }
    finally
    {
      markError(widget, error);
    }
  }

  /** The value of the text, null for none. */
  public abstract Object doStringToObjectConversion(String text, Object previousValue)
      throws DataTypeConversionException;

  @Override
  public String filterInput(String text)
  {
    return text;
  }

  /**
   * Sets the error of the widget's client half with the error manager, unless it has that error already; null clears
   * an error set here.
   */
  public void markError(JComponent widget, ErrorObject error)
  {
    ICallable component = fErrorManager == null ? null : getSession().getRegistry().findByBasicObject(widget);
    if (!(component instanceof UIComponent) || (error == null ? !fMarked.remove(component)
        : !fMarked.add((UIComponent) component) && isSet(fErrorManager.getErrorMap().get(component), error)))
    {
      return;
    }
    fErrorManager.setError((UIComponent) component, error);
  }

  private static boolean isSet(ErrorObject old, ErrorObject error)
  {
    return old != null && Objects.equals(old.getCode(), error.getCode())
        && Objects.equals(old.getIllegalValue(), error.getIllegalValue());
  }
}

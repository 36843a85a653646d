/*
 * A do-nothing validator manager. Every getter returns null, listeners are dropped, and no
 * visualizer is created, so no error is ever drawn.
 */
package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.datatype.IErrorVisualizer;
import com.ulcjava.base.client.datatype.UIAbstractErrorManager;

import java.awt.Color;
import java.beans.PropertyChangeListener;

/**
 * Client half of ULCYDefaultValidatorManagerMock: it shows nothing and has no errors.
 */
public class UIYDefaultValidatorManagerMock extends UIAbstractErrorManager implements IValidatorManager
{
  @Override
  public Color getMandatoryColor()
  {
    return null;
  }

  @Override
  public Color getErrorColor()
  {
    return null;
  }

  @Override
  public String getMandatoryMessage()
  {
    return null;
  }

  @Override
  public IvyErrorObject getError(UIComponent component)
  {
    return null;
  }

  /**
   * The listener is not stored, so it never hears a change.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
  }

  @Override
  protected IErrorVisualizer createErrorVisualizer(UIComponent component)
  {
    return null;
  }
}

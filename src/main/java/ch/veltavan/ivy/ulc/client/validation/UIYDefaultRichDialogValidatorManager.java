/*
 * Turns the superclass's error map into IvyErrorObjects before showing them, and tells each
 * IErrorStateWidget whether it now holds a server-side error. Mandatory state is not kept here. It
 * is read from the UIYMandatoryManager given to setMandatoryEnabler, and that manager receives the
 * background-feedback settings whenever either setting or the manager itself changes. Listeners
 * get an "errorMap" event after each showErrors and a "mandatory" event on each change of the
 * mandatory manager. getMandatoryColor, getMandatoryMessage and getError read the mandatory
 * manager, so they need setMandatoryEnabler to have been called first.
 */
package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.client.IErrorStateWidget;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.datatype.IErrorVisualizer;
import com.ulcjava.base.client.datatype.UIAbstractErrorManager;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Client half of ULCYDefaultValidatorManager. Each error is shown by an IvyErrorVisualizer; an error of a data type
 * becomes an IvyErrorObject with the widget's validation message, a server-side error is also held by its widget.
 * The mandatory errors come from its mandatory manager, which gets the feedback settings from it.
 */
public class UIYDefaultRichDialogValidatorManager extends UIAbstractErrorManager implements IValidatorManager
{
  /**
   * Both event kinds go out through this support, so one listener hears error and mandatory
   * changes alike.
   */
  private final PropertyChangeSupport fPropertyChangeSupport = new PropertyChangeSupport(this);
  private UIYMandatoryManager fMandatoryEnabler;
  private boolean fBackgroundFeedback;
  private boolean fShowHighLightColorWhenDisabled;
  private Color fErrorColor;
  private Border fErrorBorder;

  /** Its changes reach this manager's listeners; it gets the feedback settings. */
  public void setMandatoryEnabler(UIYMandatoryManager mandatoryEnabler)
  {
    fMandatoryEnabler = mandatoryEnabler;
    // The enabled flag is ignored. Old and new values are both null, and PropertyChangeSupport
    // fires such an event every time.
    mandatoryEnabler.addTarget(
        enabled -> fPropertyChangeSupport.firePropertyChange(new PropertyChangeEvent(this, "mandatory", null, null)));
    // Settings stored before the manager arrived are handed on now.
    handOnFeedback();
  }

  /** The mandatory manager marks the sources that need input as the settings say. */
  private void handOnFeedback()
  {
    // Until a mandatory manager is set, the setters only store their values.
    if (fMandatoryEnabler != null)
    {
      fMandatoryEnabler.setBackgroundFeedback(fBackgroundFeedback);
      fMandatoryEnabler.setShowHighLightColorWhenDisabled(fShowHighLightColorWhenDisabled);
      fMandatoryEnabler.markNeedsMoreInput();
    }
  }

  public boolean isBackgroundFeedback()
  {
    return fBackgroundFeedback;
  }

  public void setBackgroundFeedback(boolean backgroundFeedback)
  {
    fBackgroundFeedback = backgroundFeedback;
    handOnFeedback();
  }

  public boolean getShowHighLightColorWhenDisabled()
  {
    return fShowHighLightColorWhenDisabled;
  }

  public void setShowHighLightColorWhenDisabled(boolean showHighLightColorWhenDisabled)
  {
    fShowHighLightColorWhenDisabled = showHighLightColorWhenDisabled;
    handOnFeedback();
  }

  @Override
  public Color getErrorColor()
  {
    return fErrorColor;
  }

  public void setErrorColor(Color errorColor)
  {
    // Read only when a visualizer is created, so it applies to visualizers created afterwards.
    fErrorColor = errorColor;
  }

  public void setErrorBorder(Border errorBorder)
  {
    fErrorBorder = errorBorder;
  }

  @Override
  public Color getMandatoryColor()
  {
    return fMandatoryEnabler.getHighLightColor();
  }

  @Override
  public String getMandatoryMessage()
  {
    return fMandatoryEnabler.getIvyErrorObject().getMessage();
  }

  @Override
  public IvyErrorObject getError(UIComponent component)
  {
    // The cast relies on showErrors giving the superclass only converted errors.
    IvyErrorObject error = (IvyErrorObject) super.getError(component);
    return error != null ? error : fMandatoryEnabler.getError(component);
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    fPropertyChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  protected void showErrors(Map<UIComponent, ErrorObject> errors)
  {
    // A LinkedHashMap keeps the incoming order, which listeners then receive.
    Map<UIComponent, ErrorObject> ivyErrors = new LinkedHashMap<>();
    errors.forEach((component, error) -> ivyErrors.put(component, toIvyError(component, error)));
    // The components already in error are taken before super.showErrors runs. Widgets whose error
    // disappeared are then visited too and get null. Example: A was in error, now only B is, so
    // the loop clears A and updates B.
    Set<UIComponent> components = new LinkedHashSet<>(getErrorMap().keySet());
    components.addAll(ivyErrors.keySet());
    super.showErrors(ivyErrors);
    for (UIComponent component : components)
    {
      IvyErrorObject error = (IvyErrorObject) ivyErrors.get(component);
      if (component instanceof IErrorStateWidget)
      {
        ((IErrorStateWidget) component).setServerSideError(error != null && error.isServerSideError() ? error : null,
            true);
      }
    }
    // The null old value makes this fire on every call. UIYValidator's listener, for one,
    // recomputes validity on it.
    fPropertyChangeSupport.firePropertyChange(new PropertyChangeEvent(this, "errorMap", null, ivyErrors));
  }

  private static IvyErrorObject toIvyError(UIComponent component, ErrorObject error)
  {
    // Already converted errors pass unchanged and keep their own message.
    if (error instanceof IvyErrorObject)
    {
      return (IvyErrorObject) error;
    }
    // The widget's validation message wins. A component that is not an IErrorStateWidget shows the
    // error code as its message.
    String message = component instanceof IErrorStateWidget
        ? ((IErrorStateWidget) component).getValidationErrorMessage() : error.getCode();
    return IvyErrorObject.create(component.getId(), message, error.getCode(), error.getIllegalValue(),
        IvyErrorObject.parameterTail(error.getParameter()));
  }

  @Override
  protected IErrorVisualizer createErrorVisualizer(UIComponent component)
  {
    // Assumes the basic component is a JComponent and hands it the current error colour and
    // border.
    return new IvyErrorVisualizer(this, (JComponent) component.getBasicComponent(), fErrorColor, fErrorBorder);
  }
}

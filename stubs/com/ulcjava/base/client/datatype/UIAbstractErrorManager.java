// Stand-in for ULC's UIAbstractErrorManager (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.ErrorObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The client half of an error manager: the error of each component, shown by the component's visualizer. The
 * server's errors arrive as the error map; an error found on the client (a data type's failed conversion) is set
 * with setError and the server gets the new errors.
 */
public abstract class UIAbstractErrorManager extends UIProxy
{
  private Map<UIComponent, ErrorObject> fErrors = new LinkedHashMap<>();
  private final Map<UIComponent, IErrorVisualizer> fVisualizers = new HashMap<>();

  /** The server's errors. */
  public void setErrorMap(Map<UIComponent, ErrorObject> errors)
  {
    showErrors(errors);
  }

  /** The component's error found on the client (null: it has none). */
  public void setError(UIComponent component, ErrorObject error)
  {
    Map<UIComponent, ErrorObject> errors = new LinkedHashMap<>(fErrors);
    if (error == null)
    {
      errors.remove(component);
    }
    else
    {
      errors.put(component, error);
    }
    showErrors(errors);
    invokeULC("setErrorMap", new Object[] {fErrors});
  }

  public ErrorObject getError(UIComponent component)
  {
    return fErrors.get(component);
  }

  protected Map<UIComponent, ErrorObject> getErrorMap()
  {
    return fErrors;
  }

  /** Takes the errors; each error that changed goes to its component's visualizer. */
  protected void showErrors(Map<UIComponent, ErrorObject> errors)
  {
    Map<UIComponent, ErrorObject> old = fErrors;
    fErrors = new LinkedHashMap<>(errors);
    Set<UIComponent> components = new LinkedHashSet<>(old.keySet());
    components.addAll(errors.keySet());
    for (UIComponent component : components)
    {
      ErrorObject error = errors.get(component);
      IErrorVisualizer visualizer = fVisualizers.computeIfAbsent(component, this::createErrorVisualizer);
      if (visualizer != null && !Objects.equals(error, old.get(component)))
      {
        if (error == null)
        {
          visualizer.errorCleared();
        }
        else
        {
          visualizer.errorSet(error);
        }
      }
    }
  }

  /** The visualizer of the component's errors; null when they are not shown. */
  protected abstract IErrorVisualizer createErrorVisualizer(UIComponent component);
}

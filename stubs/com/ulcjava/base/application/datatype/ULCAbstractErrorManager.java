// Stand-in for ULC's ULCAbstractErrorManager (not served by any registry): only what this project calls.
package com.ulcjava.base.application.datatype;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;
import com.ulcjava.base.shared.ErrorObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The errors of the components, by component. The server's errors go to the client half, which shows them; the
 * errors found on the client (a data type's failed conversion) come back through the dispatcher's setErrorMap.
 */
public abstract class ULCAbstractErrorManager extends ULCProxy
{
  private Map<ULCComponent, ErrorObject> fErrorMap;

  @SuppressWarnings("unchecked")
  protected ULCAbstractErrorManager(@SuppressWarnings("rawtypes") Map errorMap)
  {
    fErrorMap = errorMap;
  }

  /** The component's error, null when it has none. */
  public ErrorObject getError(ULCComponent component)
  {
    return fErrorMap.get(component);
  }

  /** Shows the error on the component; null clears its error. */
  public void showError(ULCComponent component, ErrorObject error)
  {
    if (error == null)
    {
      fErrorMap.remove(component);
    }
    else
    {
      fErrorMap.put(component, error);
    }
    setStateUI("errorMap", new HashMap<>(fErrorMap));
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("errorMap", new HashMap<>(fErrorMap));
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCAbstractErrorManagerDispatcher(this);
  }

  public static class ULCAbstractErrorManagerDispatcher extends ULCProxyDispatcher
  {
    private final ULCAbstractErrorManager fManager;

    public ULCAbstractErrorManagerDispatcher(ULCAbstractErrorManager manager)
    {
      super(manager);
      fManager = manager;
    }

    /** The client's errors. */
    @SuppressWarnings("unchecked")
    public void setErrorMap(@SuppressWarnings("rawtypes") Map errorMap)
    {
      fManager.fErrorMap = new HashMap<>(errorMap);
    }
  }
}

/*
 * Keeps a container context for a tabbed pane whose tabs come from UICloseableTabbedPane2, each
 * with its title, icon and a close button. Child changes and enabling queries go to
 * UIYContainerHelper. The context starts as a temporary one and is replaced in createBasicObject
 * by what the helper makes of it and of the context in the first creation argument.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.patch.UICloseableTabbedPane2;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;

/**
 * Client half of ULCYCloseableTabbedPane: tabs with a close button, whose components are observed by the validator of
 * its container context; it enables its targets while they are valid.
 */
public class UIYCloseableTabbedPane extends UICloseableTabbedPane2 implements IYContainer, IEnablingSource
{
  /**
   * The pane has a context from construction, before any server state arrives. createBasicObject
   * replaces it.
   */
  private IYContainerContext fContainerContext = new UIYTemporaryRichContainerContext();

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    // arguments[0] must be an IYContainerContext, or the cast fails. The context is replaced
    // before the closeable base builds its pane, and the base still gets every argument.
    fContainerContext = UIYContainerHelper.transferTemporaryRichContainerContextState(fContainerContext,
        (IYContainerContext) arguments[0]);
    return super.createBasicObject(arguments);
  }

  @Override
  public IYContainerContext getContainerContext()
  {
    return fContainerContext;
  }

  @Override
  public void addComponent(UIComponent component, Object constraints, int index)
  {
    // The base adds first, so the helper sees the tab's component already inside the pane.
    super.addComponent(component, constraints, index);
    UIYContainerHelper.addComponent(this, component, constraints, index);
  }

  @Override
  public void removeComponent(UIComponent component)
  {
    // The component is removed from the pane before the helper is told.
    super.removeComponent(component);
    UIYContainerHelper.removeComponent(this, component);
  }

  @Override
  public boolean isEnabling()
  {
    // The pane has no field for targets or validity. All three enabling calls go to the helper
    // with this pane.
    return UIYContainerHelper.isEnabling(this);
  }

  @Override
  public void addTarget(IEnablingTarget target)
  {
    UIYContainerHelper.addTarget(this, target);
  }

  @Override
  public void removeTarget(IEnablingTarget target)
  {
    UIYContainerHelper.removeTarget(this, target);
  }
}

/*
 * Registers and unregisters enabling sources with the validator of an IYContainer's context as
 * components are added or removed, looking through UILazyComponent wrappers to the children they
 * hold. It also forwards enabling targets to that validator, reports the container as valid only
 * through it, and moves targets, sources and property change support from a temporary context to
 * its replacement. setEnabled walks a container's direct Swing children and maps each back to its
 * UIComponent through the session registry. Each method reads the context again on each call, so
 * nothing is kept between calls.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.client.validation.UIYTemporaryValidator;
import ch.veltavan.ivy.ulc.client.validation.UIYValidator;
import ch.veltavan.ivy.ulc.client.validation.ValidationUtils;

import com.ulcjava.base.client.Registry;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIContainer;
import com.ulcjava.base.client.UILazyComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;
import com.ulcjava.base.shared.ICallable;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeSupport;

public final class UIYContainerHelper
{

  private UIYContainerHelper()
  {

  }

  public static void addComponent(IYContainer uiContainer, UIComponent component, Object constraints, int index)
  {
    // Enabling sources go straight to the validator; anything else may be a lazy wrapper whose
    // children must be inspected.
    if (component instanceof IEnablingSource)
    {
      addEnablingSource(uiContainer, component);
    }
    else
    {
      checkIfEnablingSourceWrapper(uiContainer, component);
    }
  }

  public static void removeComponent(IYContainer uiContainer, UIComponent component)
  {
    if (component instanceof IEnablingSource)
    {
      removeEnablingSource(uiContainer, component);
    }
    else
    {
      removeIfEnablingSourceWrapper(uiContainer, component);
    }
  }

  /**
   * A lookup that yields null does no harm: passed to addComponent, null fails both instanceof
   * checks and nothing is registered.
   */
  private static void checkIfEnablingSourceWrapper(IYContainer uiContainer, UIComponent component)
  {
    // UILazyComponent is not part of the UIComponent hierarchy, hence the check via Object
    if ((Object) component instanceof UILazyComponent)
    {
      UILazyComponent lazyComponent = (UILazyComponent) (Object) component;
      // Only the direct children of the lazy component's basic container are examined; deeper
      // levels are reached through the recursive addComponent call.
      Component[] components = lazyComponent.getBasicLazyComponent().getComponents();
      for (Component c : components)
      {
        UIComponent uiComp = ValidationUtils.lookUpUIComponentFor(c, component.getSession());
        addComponent(uiContainer, uiComp, null, 0);
      }
    }

  }

  private static void removeIfEnablingSourceWrapper(IYContainer uiContainer, UIComponent component)
  {
    if ((Object) component instanceof UILazyComponent)
    {
      UILazyComponent lazyComponent = (UILazyComponent) (Object) component;
      Component[] components = lazyComponent.getBasicLazyComponent().getComponents();
      for (Component c : components)
      {
        UIComponent uiComp = ValidationUtils.lookUpUIComponentFor(c, component.getSession());
        if (uiComp != null)
        {
          removeComponent(uiContainer, uiComp);
        }
      }
    }

  }

  /**
   * Without a container context the component is silently not observed, so it will not take part
   * in validation.
   */
  private static void addEnablingSource(IYContainer uiContainer, UIComponent component)
  {
    IYContainerContext containerContext = uiContainer.getContainerContext();
    if (containerContext != null)
    {
      containerContext.getValidator().observe(component);
    }
  }

  private static void removeEnablingSource(IYContainer uiContainer, UIComponent component)
  {
    IYContainerContext containerContext = uiContainer.getContainerContext();
    if (containerContext != null)
    {
      IValidator contextValidator = containerContext.getValidator();
      // Only a UIYValidator can unobserve; with any other validator type the component stays
      // observed.
      if (contextValidator instanceof UIYValidator)
      {
        UIYValidator validator = (UIYValidator) contextValidator;
        validator.unobserve(component);
      }
    }
  }

  /**
   * Targets added while the container has no context are dropped rather than queued.
   */
  public static void addTarget(IYContainer uiContainer, IEnablingTarget target)
  {
    if (uiContainer.getContainerContext() != null)
    {
      uiContainer.getContainerContext().getValidator().addTarget(target);
    }
  }

  /**
   * @return true if the container context is present and valid. In all other cases false will be returned.
   */
  public static boolean isValid(IYContainer uiContainer)
  {
    if (uiContainer.getContainerContext() != null)
    {
      return uiContainer.getContainerContext().getValidator().isValid();
    }
    else
    // If no container context is found, class is not valid
    {
      return false;
    }
  }

  /**
   * Enabling and validity are the same thing for a container, so a container with no context never
   * enables its targets.
   */
  public static boolean isEnabling(IYContainer uiContainer)
  {
    return isValid(uiContainer);
  }

  public static void removeTarget(IYContainer uiContainer, IEnablingTarget target)
  {
    if (uiContainer.getContainerContext() != null)
    {
      uiContainer.getContainerContext().getValidator().removeTarget(target);
    }
  }

  /**
   * If the old context is a temporary one, its enabling targets, enabling sources and property change support are
   * transferred to the new context.
   * 
   * @return the new context
   */
  public static IYContainerContext transferTemporaryRichContainerContextState(IYContainerContext oldContext, IYContainerContext newContext)
  {
    // Nothing is transferred unless the old context is a UIYTemporaryRichContainerContext; its
    // validator is then cast to UIYTemporaryValidator, so that pairing must hold or a
    // ClassCastException follows.
    if (oldContext instanceof UIYTemporaryRichContainerContext)
    {
      for (IEnablingTarget target : ((UIYTemporaryValidator) oldContext.getValidator()).getEnablingTargets())
      {
        newContext.getValidator().addTarget(target);
      }
      for (UIComponent source : ((UIYTemporaryValidator) oldContext.getValidator()).getEnablingSources())
      {
        newContext.getValidator().observe(source);
      }
      PropertyChangeSupport propertyChangeSupportInternal = ((UIYTemporaryValidator) oldContext.getValidator())
          .getPropertyChangeSupportInternal();
      // The temporary validator's PropertyChangeSupport is handed over, so listeners registered
      // with it keep receiving events from the new context.
      newContext.getValidator().setPropertyChangeSupportInternal(propertyChangeSupportInternal);
    }
    return newContext;
  }

  /**
   * Without a session or registry the whole loop stops at the first child, leaving every child
   * unchanged.
   */
  public static void setEnabled(UIContainer container, boolean enabled)
  {
    Container basicContainer = container.getBasicContainer();
    for (Component component : basicContainer.getComponents())
    {
      UISession session = container.getSession();
      if (session == null) return;
      Registry registry = session.getRegistry();
      if (registry == null) return;
      // Swing children with no registered ULC counterpart, or whose counterpart is not a
      // UIComponent, are skipped.
      ICallable callable = registry.findByBasicObject(component);
      if (callable instanceof UIComponent)
      {
        UIComponent uiComponent = (UIComponent) callable;
        // Only set enabled, if it is enabling and not disabling
        // e.g. if a checkbox is disabled it cannot be enabled
        if (enabled)
        {
          // When enabling, a child whose enabler currently reports not enabling (for example an
          // unselected checkbox it depends on) stays disabled; disabling always applies.
          IEnablingSource enabler = uiComponent.getEnabler();
          if(enabler != null && !enabler.isEnabling())
          {
            continue;
          }
        }
        uiComponent.setEnabled(enabled);
      }
    }
  }
}

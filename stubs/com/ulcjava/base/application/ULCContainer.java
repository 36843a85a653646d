// Stand-in for ULC's ULCContainer (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A widget with children. A child goes to the client half's addComponent(child, constraints, index) with its
 * converted constraints, after its own upload.
 */
public abstract class ULCContainer extends ULCComponent
{
  private final List<ULCComponent> fComponents = new ArrayList<>();
  private final Map<ULCComponent, Object> fConstraints = new HashMap<>();

  public ULCComponent add(ULCComponent component)
  {
    return addImpl(component, null);
  }

  public void add(ULCComponent component, Object constraints)
  {
    addImpl(component, constraints);
  }

  /** Adds the child with the constraints, taking it from its former parent. */
  protected ULCComponent addImpl(ULCComponent component, Object constraints)
  {
    if (component.fParent != null)
    {
      component.fParent.remove(component);
    }
    fComponents.add(component);
    fConstraints.put(component, constraints);
    component.fParent = this;
    if (isUploaded())
    {
      component.upload();
      if (component.peer() != null)
      {
        session().enqueue(() -> addToClient(component));
      }
    }
    return component;
  }

  public void remove(ULCComponent component)
  {
    if (fComponents.remove(component))
    {
      fConstraints.remove(component);
      component.fParent = null;
      if (peer() != null && component.peer() != null)
      {
        session().enqueue(() -> ((UIContainer) peer()).removeComponent((UIComponent) component.peer()));
      }
    }
  }

  public void removeAll()
  {
    for (ULCComponent component : getComponents())
    {
      remove(component);
    }
  }

  public ULCComponent[] getComponents()
  {
    return fComponents.toArray(new ULCComponent[0]);
  }

  public int getComponentCount()
  {
    return fComponents.size();
  }

  Object constraintsOf(ULCComponent component)
  {
    return fConstraints.get(component);
  }

  void setConstraintsOf(ULCComponent component, Object constraints)
  {
    fConstraints.put(component, constraints);
  }

  /** Puts the child's client half into this client half, when the child is still a child of this container. */
  void addToClient(ULCComponent component)
  {
    int index = fComponents.indexOf(component);
    if (index >= 0)
    {
      ((UIContainer) peer()).addComponent((UIComponent) component.getUIProxy(),
          session().toClient(fConstraints.get(component)), index == fComponents.size() - 1 ? -1 : index);
    }
  }

  @Override
  void clientCreated()
  {
    for (ULCComponent component : getComponents())
    {
      if (component.peer() == null)
      {
        component.getUIProxy();
      }
      else
      {
        addToClient(component);
      }
    }
    super.clientCreated();
  }
}

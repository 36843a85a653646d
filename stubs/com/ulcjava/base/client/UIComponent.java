// Stand-in for ULC's UIComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** The client half of a widget; state it does not take itself goes to its Swing component. */
public class UIComponent extends UIProxy implements IEnablingTarget
{
  private final List<IEnablingTarget> fTargets = new ArrayList<>();
  private IEnablingSource fEnabler;

  public Component getBasicComponent()
  {
    return (Component) getBasicObject();
  }

  public void setEnabled(boolean enabled)
  {
    getBasicComponent().setEnabled(enabled);
  }

  public boolean isEnabled()
  {
    return getBasicComponent().isEnabled();
  }

  public IEnablingSource getEnabler()
  {
    return fEnabler;
  }

  /** This component is enabled while the enabler is enabling. */
  public void setEnabler(IEnablingSource enabler)
  {
    fEnabler = enabler;
    enabler.addTarget(this);
    setEnabled(enabler.isEnabling());
  }

  /** The targets of this component as an enabling source. */
  public List<IEnablingTarget> getEnablingTargets()
  {
    return fTargets;
  }

  public void addTarget(IEnablingTarget target)
  {
    fTargets.add(target);
  }

  public void removeTarget(IEnablingTarget target)
  {
    fTargets.remove(target);
  }

  /** The targets follow this enabling source's state. */
  protected void updateEnablingTargets()
  {
    for (IEnablingTarget target : new ArrayList<>(fTargets))
    {
      target.setEnabled(((IEnablingSource) this).isEnabling());
    }
  }

  /** Tells the server's focus listeners that this widget gained the focus: the stand-in's server takes none. */
  protected void fireFocusGainedULC()
  {
  }

  /** The same for a lost focus. */
  protected void fireFocusLostULC()
  {
  }

  /** Tells the server's key listeners of a typed key: the stand-in's server takes none. */
  protected void fireKeyTypedULC(char keyChar, int modifiers)
  {
  }

  public void setToolTipText(String text)
  {
    ((JComponent) getBasicComponent()).setToolTipText(text);
  }
}

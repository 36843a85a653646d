// Stand-in for ULC's UIMandatoryAndEnabler (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.util.IEnablingSource;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The client half of a mandatory enabler: a target of its sources; when one changes, the sources that are not
 * enabling (that need input) are marked with the mandatory style, and its targets follow whether all are enabling.
 */
public class UIMandatoryAndEnabler extends UIProxy implements IEnablingSource, IEnablingTarget
{
  /** How a source that needs input is marked. */
  public interface IMandatoryStyle
  {
    void mark(boolean needsInput, UIComponent component);
  }

  private final List<IEnablingSource> fSources = new ArrayList<>();
  private final List<IEnablingTarget> fTargets = new ArrayList<>();
  private IMandatoryStyle fMandatoryStyle;
  private Color fHighLightColor;
  private boolean fShowHighLightColorWhenDisabled;

  /** New sources join, and the enabler re-evaluates as when a source changes. */
  public void setEnablers(List<?> enablers)
  {
    for (Object enabler : enablers)
    {
      if (!fSources.contains(enabler))
      {
        add((IEnablingSource) enabler);
      }
    }
    setEnabled(true);
  }

  protected void add(IEnablingSource source)
  {
    fSources.add(source);
    source.addTarget(this);
  }

  public List<IEnablingSource> getEnablingSources()
  {
    return fSources;
  }

  /** A source's state changed. */
  @Override
  public void setEnabled(boolean enabled)
  {
    markNeedsMoreInput();
    for (IEnablingTarget target : new ArrayList<>(fTargets))
    {
      target.setEnabled(isEnabling());
    }
  }

  @Override
  public boolean isEnabling()
  {
    return fSources.stream().allMatch(IEnablingSource::isEnabling);
  }

  @Override
  public void addTarget(IEnablingTarget target)
  {
    fTargets.add(target);
  }

  @Override
  public void removeTarget(IEnablingTarget target)
  {
    fTargets.remove(target);
  }

  public void markNeedsMoreInput()
  {
    for (IEnablingSource source : fSources)
    {
      if (source instanceof UIComponent)
      {
        fMandatoryStyle.mark(!source.isEnabling()
            && (fShowHighLightColorWhenDisabled || ((UIComponent) source).isEnabled()), (UIComponent) source);
      }
    }
  }

  public IMandatoryStyle getMandatoryStyle()
  {
    return fMandatoryStyle;
  }

  public void setMandatoryStyle(IMandatoryStyle mandatoryStyle)
  {
    fMandatoryStyle = mandatoryStyle;
  }

  public Color getHighLightColor()
  {
    return fHighLightColor;
  }

  public void setHighLightColor(Color highLightColor)
  {
    fHighLightColor = highLightColor;
  }

  public void setShowHighLightColorWhenDisabled(boolean showHighLightColorWhenDisabled)
  {
    fShowHighLightColorWhenDisabled = showHighLightColorWhenDisabled;
  }
}

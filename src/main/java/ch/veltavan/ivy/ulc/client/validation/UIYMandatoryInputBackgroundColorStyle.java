package ch.veltavan.ivy.ulc.client.validation;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIMandatoryAndEnabler;

import javax.swing.JComponent;

/**
 * Marks a component that needs input with the mandatory manager's highlight colour; unmarking leaves another
 * colour (an error's) alone.
 */
public class UIYMandatoryInputBackgroundColorStyle implements UIMandatoryAndEnabler.IMandatoryStyle
{
  private final UIYMandatoryManager fManager;

  public UIYMandatoryInputBackgroundColorStyle(UIYMandatoryManager manager)
  {
    fManager = manager;
  }

  @Override
  public void mark(boolean needsInput, UIComponent component)
  {
    JComponent basicComponent = (JComponent) component.getBasicComponent();
    if (needsInput)
    {
      ValidationUtils.decorateBackground(basicComponent, fManager.getHighLightColor());
    }
    else if (basicComponent.getBackground().equals(fManager.getHighLightColor()))
    {
      ValidationUtils.restoreBackground(basicComponent);
    }
  }
}

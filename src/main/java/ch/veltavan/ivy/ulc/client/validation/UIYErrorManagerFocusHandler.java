/*
 * One static slot for the whole client: a set call names the text component under validation,
 * replacing any earlier one, and reset clears it again.
 */
package ch.veltavan.ivy.ulc.client.validation;

import javax.swing.text.JTextComponent;

/**
 * Knows the text component whose input is being validated.
 */
public final class UIYErrorManagerFocusHandler
{
  private static JTextComponent sCurrentValidatedComponent;

  private UIYErrorManagerFocusHandler()
  {
  }

  public static void setCurrentValidatedComponent(JTextComponent component)
  {
    sCurrentValidatedComponent = component;
  }

  public static void resetCurrentValidatedComponent()
  {
    sCurrentValidatedComponent = null;
  }
}

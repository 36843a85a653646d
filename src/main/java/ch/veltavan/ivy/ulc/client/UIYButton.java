package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ulc.vwidget.client.UIVButton;

/**
 * Client half of ULCYButton.
 * @see UIVButton
 */
public class UIYButton extends UIVButton
{
}

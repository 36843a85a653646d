package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.UIToggleButton;

/**
 * Client half of ULCYToggleButton; as its base, a member of a (Y) button group.
 * @see UIToggleButton
 */
public class UIYToggleButton extends UIToggleButton
{
}

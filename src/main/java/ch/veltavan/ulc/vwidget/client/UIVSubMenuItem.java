package ch.veltavan.ulc.vwidget.client;

/**
 * Client half of ULCVSubMenuItem: an item of a sub menu.
 */
public class UIVSubMenuItem extends UIVMenuItem
{
}

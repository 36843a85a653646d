package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UILabel;

/**
 * Client half of ULCVLabel: a ScalableLabel, as the text field's icons need.
 */
public class UIVLabel extends UILabel
{
    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        return new ScalableLabel(this);
    }
}

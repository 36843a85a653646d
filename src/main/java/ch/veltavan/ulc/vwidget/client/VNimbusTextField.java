package ch.veltavan.ulc.vwidget.client;

/**
 * The text field of UIVTextField under the Nimbus look and feel, whose painters draw the field and its border.
 */
public class VNimbusTextField extends VTextField
{
    public VNimbusTextField(UIVTextField owner)
    {
        super(owner);
    }
}

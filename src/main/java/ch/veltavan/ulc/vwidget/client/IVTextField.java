package ch.veltavan.ulc.vwidget.client;

/**
 * The text field of a UIVTextField.
 */
public interface IVTextField
{
    /**
     * Places the icons and the prompt text and leaves the icons' areas free of text.
     */
    void updateIconAreas();
}

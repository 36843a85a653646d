package ch.veltavan.ulc.vwidget.client;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Client half of ULCVSearchField: the submit key (Enter unless the server sets another) runs the server's search.
 */
public class UIVSearchField extends UIVTextField
{
    private int fSubmitSearchKey = KeyEvent.VK_ENTER;

    public void setSubmitSearchKey(int keyCode)
    {
        fSubmitSearchKey = keyCode;
    }

    @Override
    protected void postInitializeState()
    {
        super.postInitializeState();
        getBasicComponent().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == fSubmitSearchKey)
                {
                    invokeULC("performSearchAction", null);
                }
            }
        });
    }
}

/*
 * Client side of a multi-split pane whose basic object is a VMultiSplitPane. The server turns drag
 * support on or off. Turning it on registers a drop target listener on this proxy, and turning it
 * off detaches the basic component's drop target. Setting a layout adds stretchable fillers per
 * column of the root split. A finished drop is routed by component ID to the basic pane.
 */
package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.data.IVMultiSplitPaneData;

import com.ulcjava.base.client.UIGridBagLayoutPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.Box;

public class UIVMultiSplitPane 
        extends UIXMultiSplitPanePatched
        implements IVMultiSplitPaneData
{
    /**
     * Kept only to answer isDragEnabled; the drop target itself is set up or torn down by
     * setDragEnabled.
     */
    private boolean dragEnabled;
    
    protected Component getDnDSupportComponent()
    {
        return (Component)getBasicObject();
    }
    
    public void setDragEnabled(boolean dragEnabled)
    {
        this.dragEnabled = dragEnabled;
        if(this.dragEnabled)
        {
            // Each call with true builds and registers a new listener.
            this.inititalizeDnd();
        }
        else
        {
            if (getBasicComponent().getDropTarget() != null)
            {
                // The drop target is detached from the component before the component's reference
                // to it is cleared.
                getBasicComponent().getDropTarget().setComponent(null);
                getBasicComponent().setDropTarget(null);
            }
        }     
    }
    
    private void inititalizeDnd()
    {        
        VMultiSplitPaneDropTargetListener listener = new VMultiSplitPaneDropTargetListener();
        listener.register(this);
    }
    
    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        return new VMultiSplitPane(this);
    }

    @Override
    public void setLayout(String iLayoutDefinition)
    {
        super.setLayout(iLayoutDefinition);
        
        MultiSplitLayoutPatched.Split root = (MultiSplitLayoutPatched.Split)getBasicSplitPane().getMultiSplitLayout().getModel();
        // One filler per (children + 1) / 2 of the root split, e.g. 5 children give 3 fillers
        // named column0.right to column2.right.
        int size = (root.getChildren().size() + 1) / 2;
        
        for (int i = 0; i < size; i++)
        {
            String nameColumnRight = "column" + i + ".right";
            // Zero minimum and preferred size with a maximum of Short.MAX_VALUE, so the filler
            // takes no room but may grow.
            Box.Filler fillerRight = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
            getBasicSplitPane().add(fillerRight, nameColumnRight);
        }
        
        getBasicSplitPane().revalidate();
    }

    
    public void dropDone(int componentID,Point endPoint)
    {
        // The ID is resolved through the session registry and the result is cast to
        // UIGridBagLayoutPane before the basic pane handles the drop.
        UIGridBagLayoutPane component = (UIGridBagLayoutPane)getSession().getRegistry().find(componentID);
        ((VMultiSplitPane)getBasicObject()).dropDone(componentID, component, endPoint);
    }
    
    public boolean isDragEnabled()
    {
        return dragEnabled;
    }
}

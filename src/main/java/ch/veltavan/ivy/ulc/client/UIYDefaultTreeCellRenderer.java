package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.tree.UIDefaultTreeCellRenderer;

/**
 * Client half of ULCYDefaultTreeCellRenderer.
 * @see UIDefaultTreeCellRenderer
 */
public class UIYDefaultTreeCellRenderer extends UIDefaultTreeCellRenderer
{
}

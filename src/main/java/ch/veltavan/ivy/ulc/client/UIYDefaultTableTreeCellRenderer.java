package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.tabletree.UIDefaultTableTreeCellRenderer;

/**
 * Client half of ULCYDefaultTableTreeCellRenderer.
 * @see UIDefaultTableTreeCellRenderer
 */
public class UIYDefaultTableTreeCellRenderer extends UIDefaultTableTreeCellRenderer
{
}

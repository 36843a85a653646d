package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UITableTree;

/**
 * Client half of ULCVTableTree: the table tree itself.
 */
public class UIVTableTree extends UITableTree
{
}

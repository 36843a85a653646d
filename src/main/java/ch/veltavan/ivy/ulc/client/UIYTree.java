package ch.veltavan.ivy.ulc.client;

import com.ulcjava.base.client.UITree;

/**
 * Client half of ULCYTree.
 * @see UITree
 */
public class UIYTree extends UITree
{
}

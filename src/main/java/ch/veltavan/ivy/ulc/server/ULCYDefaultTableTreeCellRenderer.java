/*
 * Default table-tree cell renderer that keeps all inherited rendering and only names a different
 * client-side class for the framework to create.
 */
package ch.veltavan.ivy.ulc.server;

import com.ulcjava.base.application.tabletree.DefaultTableTreeCellRenderer;

/**
 * 
 * @see DefaultTableTreeCellRenderer
 */
public class ULCYDefaultTableTreeCellRenderer extends DefaultTableTreeCellRenderer
{
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIYDefaultTableTreeCellRenderer";
  }
}

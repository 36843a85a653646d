/*
 * Table tree that changes only the client class named by typeString, so the client builds a
 * UIVTableTree while all model and column handling stays with ULCTableTree.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCTableTree;
import com.ulcjava.base.application.tabletree.ITableTreeModel;
import com.ulcjava.base.application.tabletree.ULCTableTreeColumnModel;

public class ULCVTableTree extends ULCTableTree {

	private static final long serialVersionUID = 7646381652969490648L;

	public ULCVTableTree() {
		super();
	}

	public ULCVTableTree(ITableTreeModel newModel, ULCTableTreeColumnModel tableTreeColumnModel) {
		super(newModel, tableTreeColumnModel);
	}

	public ULCVTableTree(ITableTreeModel newModel) {
		super(newModel);
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVTableTree";
	}
}

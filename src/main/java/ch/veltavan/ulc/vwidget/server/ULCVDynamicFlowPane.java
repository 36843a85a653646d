/*
 * Flow layout pane that only changes the client class created for it.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCFlowLayoutPane;

public class ULCVDynamicFlowPane extends ULCFlowLayoutPane {

	private static final long serialVersionUID = 623649935559385312L;

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVDynamicFlowPane";
	}
}

/*
 * Server-side spacer component whose only extra state is a separator height, which starts at 10
 * and is sent to the client half named by typeString.
 */
package ch.albevan.ulc.server.widgets;

import com.ulcjava.base.application.ULCComponent;

public class ULCOutlookSeparator extends ULCComponent {

	private static final long serialVersionUID = 6611046645462595880L;

	private int fSeparatorHeight = 10;

	public ULCOutlookSeparator() {
		super();
	}

	public ULCOutlookSeparator(int separatorHeight) {
		super();
		// The height is stored as given, with no range check, and uploadStateUI passes it on
		// unchanged.
		fSeparatorHeight = separatorHeight;
	}

	protected String getPropertyPrefix() {
		return "Label";
	}

	protected String typeString() {
		return "ch.albevan.ulc.client.widgets.UIOutlookSeparator";
	}

	/**
	 * WARNING:
	 * Don't forget to call super.uploadStateUI()!
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// The default 10 matches fSeparatorHeight's initializer.
		setStateUI("separatorHeight", 10, fSeparatorHeight);
	}

	public int getSeparatorHeight() {
		return fSeparatorHeight;
	}

	public void setSeparatorHeight(int separatorHeight) {
		fSeparatorHeight = setStateUI("separatorHeight", fSeparatorHeight, separatorHeight);
	}
}

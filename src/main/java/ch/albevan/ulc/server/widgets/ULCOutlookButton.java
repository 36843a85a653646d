/*
 * Server-side toggle button whose client half is named by typeString. It adds a lastButtonInGroup
 * flag and a fixed margin to the state sent to the client. It joins an OutlookButtonGroup through
 * setButtonGroup, which keeps the group's list and fGroup in step.
 */
package ch.albevan.ulc.server.widgets;

import com.ulcjava.base.application.IAction;
import com.ulcjava.base.application.ULCToggleButton;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.application.util.ULCIcon;

public class ULCOutlookButton extends ULCToggleButton {

	private static final long serialVersionUID = 6611046645462595880L;

	private boolean fLastButtonInGroup = false;
	private OutlookButtonGroup fGroup = null;

	// constructors
	public ULCOutlookButton() {
		super();
	}

	public ULCOutlookButton(IAction action) {
		super(action);
	}

	public ULCOutlookButton(String text, boolean selected) {
		super(text, selected);
	}

	public ULCOutlookButton(String text, ULCIcon icon, boolean selected) {
		super(text, icon, selected);
	}

	public ULCOutlookButton(String text, ULCIcon icon) {
		super(text, icon);
	}

	public ULCOutlookButton(String text) {
		super(text);
	}

	public ULCOutlookButton(ULCIcon icon, boolean selected) {
		super(icon, selected);
	}

	public ULCOutlookButton(ULCIcon icon) {
		super(icon);
	}

	@Override
	protected String typeString() {
		return "ch.albevan.ulc.client.widgets.UIOutlookButton";
	}

	/**
	 * WARNING:
	 * Don't forget to call super.uploadStateUI()!
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// The margin is sent on every upload with no default to compare against, so the client
		// always gets (4, 5, 4, 15).
		setStateUI("margin", new Insets(4, 5, 4, 15));
		// The default false matches fLastButtonInGroup's initializer.
		setStateUI("lastButtonInGroup", false, fLastButtonInGroup);
	}

	public boolean isLastButtonInGroup() {
		return fLastButtonInGroup;
	}

	public void setLastButtonInGroup(boolean lastButtonInGroup) {
		fLastButtonInGroup = setStateUI("lastButtonInGroup", fLastButtonInGroup, lastButtonInGroup);
	}

	public void setButtonGroup(OutlookButtonGroup group) {
		// Acts only when the group really changes, comparing with equals and treating two nulls as
		// equal. Setting the same group twice therefore does not register the listener again.
		if (fGroup == null ? group != null : !fGroup.equals(group)) {
			if (fGroup != null) {
				fGroup.removeButton(this);
			}
			if (group != null) {
				group.addButton(this);
			}
			fGroup = group;
		}
	}

	public OutlookButtonGroup getButtonGroup() {
		return fGroup;
	}

}

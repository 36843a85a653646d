/*
 * Server-side label, named UIOutlookLabel on the client, that carries an adjustable margin in its
 * uploaded state and uses the same property prefix as a plain label.
 */
package ch.albevan.ulc.server.widgets;

import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.application.util.ULCIcon;

public class ULCOutlookLabel extends ULCLabel {

	private static final long serialVersionUID = 6611046645462595880L;

	private Insets fMargin = new Insets(0, 5, 0, 0);

	// constructors
	public ULCOutlookLabel() {
		super();
	}

	public ULCOutlookLabel(String text) {
		super(text);
	}

	public ULCOutlookLabel(ULCIcon icon) {
		super(icon);
	}

	protected String getPropertyPrefix() {
		return "Label";
	}

	@Override
	protected String typeString() {
		return "ch.albevan.ulc.client.widgets.UIOutlookLabel";
	}

	/**
	 * WARNING:
	 * Don't forget to call super.uploadStateUI()!
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// The default (0, 5, 0, 0) matches fMargin's initializer, so change the two together.
		setStateUI("margin", new Insets(0, 5, 0, 0), fMargin);
	}

	public Insets getMargin() {
		// Returns the stored Insets instance itself.
		return fMargin;
	}

	public void setMargin(Insets margin) {
		fMargin = (Insets)setStateUI("margin", fMargin, margin);
	}

}

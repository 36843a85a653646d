/*
 * Server-side label drawn on the client as a process step. It carries a border size, a first-step
 * flag, a base colour, and a font size and style as extra state. Each setter stores what
 * setStateUI returns, and uploadStateUI sends every value alongside the default its field starts
 * with.
 */
package ch.albevan.ulc.server.widgets;

import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.ULCIcon;

public class ULCProcessStep extends ULCLabel {

	private static final long serialVersionUID = 6611046645462595880L;

	private int fBorderSize = 2;
	private boolean fFirstStep = true;
	private Color fBaseColor = new Color(160, 160, 255);
	private int fFontSize = -1;
	private int fFontStyle = Font.PLAIN;

	// constructors
	public ULCProcessStep() {
		super();
		// Each constructor calls upload() after super(), by which point the field initializers
		// above have already run.
		upload();
	}

	public ULCProcessStep(String text) {
		super(text);
		upload();
	}

	public ULCProcessStep(ULCIcon icon) {
		super(icon);
		upload();
	}

	protected String getPropertyPrefix() {
		return "Label";
	}

	@Override
	protected String typeString() {
		return "ch.albevan.ulc.client.widgets.UIProcessStep";
	}

	/**
	 * WARNING:
	 * Don't forget to call super.uploadStateUI()!
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// Each default here must match its field's initializer: true, 2, (160, 160, 255), -1 and
		// Font.PLAIN.
		setStateUI("firstStep", true, fFirstStep);
		setStateUI("borderSize", 2, fBorderSize);
		setStateUI("baseColor", new Color(160, 160, 255), fBaseColor);
		setStateUI("fontSize", -1, fFontSize);
		setStateUI("fontStyle", Font.PLAIN, fFontStyle);
	}

	public int getBorderSize() {
		return fBorderSize;
	}

	public void setBorderSize(int borderSize) {
		fBorderSize = setStateUI("borderSize", fBorderSize, borderSize);
	}

	public boolean isFirstStep() {
		return fFirstStep;
	}

	public void setFirstStep(boolean firstStep) {
		fFirstStep = setStateUI("firstStep", fFirstStep, firstStep);
	}

	public Color getBaseColor() {
		return fBaseColor;
	}

	public void setBaseColor(Color baseColor) {
		// The cast is needed because this setStateUI overload does not return a Color. Insets in
		// ULCOutlookLabel is handled the same way.
		fBaseColor = (Color)setStateUI("baseColor", fBaseColor, baseColor);
	}

	public int getFontSize() {
		return fFontSize;
	}

	public void setFontSize(int fontSize) {
		fFontSize = setStateUI("fontSize", fFontSize, fontSize);
	}

	public int getFontStyle() {
		return fFontStyle;
	}

	public void setFontStyle(int fontStyle) {
		// Takes Font style constants such as Font.PLAIN, which is the default.
		fFontStyle = setStateUI("fontStyle", fFontStyle, fontStyle);
	}
}

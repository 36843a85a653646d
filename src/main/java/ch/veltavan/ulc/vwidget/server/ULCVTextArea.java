/*
 * Text area that keeps its background, animation duration and fade flag here and sends them to a
 * client UIVTextArea, both when each setter runs and again in uploadStateUI. Colors travel as
 * separate red, green and blue parts, so alpha is dropped.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCTextArea;
import com.ulcjava.base.application.util.Color;

public class ULCVTextArea extends ULCTextArea {

	private Color fBackground;
	private int duration;
	private boolean fFade;
	public ULCVTextArea() {
		super();
	}

	public ULCVTextArea(String text) {
		super(text);
	}

	public ULCVTextArea(int rows, int columns) {
		super(rows, columns);
	}

	public ULCVTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVTextArea";
	}
	
	
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		createStateUI();
		if (fBackground != null) {
			setCompositeStateUI("background", new Object[] {
				fBackground.getRed(),
				fBackground.getGreen(),
				fBackground.getBlue()
			});
		}
		// Sent only when the area already has a parent with a background, also as RGB without alpha.
		if (getParent() != null && getParent().getBackground() != null) {
			setCompositeStateUI("parentBackground", new Object[] {
				getParent().getBackground().getRed(),
				getParent().getBackground().getGreen(),
				getParent().getBackground().getBlue()			
			});
		}
		// Duration and fade are sent even at their defaults of 0 and false, and editable is resent
		// from isEditable.
		setStateUI("duration",duration);
		setStateUI("fade",fFade);
		setStateUI("editable",isEditable());
	}
	
	public void setAnimationDuration(int milis) {
		this.duration=milis;
		setStateUI("duration",duration);
	}
	
	/**
	 * c must not be null, because its parts are read at once, while uploadStateUI skips a null
	 * background.
	 */
	public void setBackground(Color c) {
		this.fBackground = c;
		setCompositeStateUI("background", new Object[] {c.getRed(), c.getGreen(), c.getBlue()});
	}

	@Override
	public Color getBackground() {
		return this.fBackground;
	}
	
	public void setFade(boolean fade) {
		setStateUI("fade",fade);
		this.fFade = fade;
	}
	
	public boolean isFade() {
		return this.fFade;
	}
}

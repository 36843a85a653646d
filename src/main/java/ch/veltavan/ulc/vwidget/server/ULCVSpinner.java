/*
 * Server-side spinner with one extra flag, characterEnabled, for its client UIVSpinner. The flag
 * is pushed when set and again on every state upload, so a client created later still gets it.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ISpinnerModel;
import com.ulcjava.base.application.ULCSpinner;

public class ULCVSpinner extends ULCSpinner {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to true and is sent even when left unchanged.
	 */
	private boolean fCharacterEnabled = true;

	public ULCVSpinner() {
		super();
	}

	public ULCVSpinner(ISpinnerModel anModel) {
		super(anModel);
	}

	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVSpinner";
	}
	
	public void setCharacterEnabled(boolean characterEnabled) {
		fCharacterEnabled = characterEnabled;
		setStateUI("characterEnabled", characterEnabled);
	}

	public boolean isCharacterEnabled() {
		return fCharacterEnabled;
	}
	
	@Override
	protected void uploadStateUI(){
		super.uploadStateUI();
		setStateUI("characterEnabled", fCharacterEnabled);
	}
}

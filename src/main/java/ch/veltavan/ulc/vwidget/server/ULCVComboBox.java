/*
 * Combo box with an optional fade mode. While fade is on, background and editability are kept in
 * local fields and sent to the client as separate state instead of going through the superclass,
 * and the getters read those fields. With fade off, they delegate to the superclass.
 * upLoadFadedMode pushes the whole faded setup, both when the component is uploaded and when fade
 * is switched on.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.IComboBoxModel;
import com.ulcjava.base.application.ULCComboBox;
import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;

import java.util.List;

public class ULCVComboBox extends ULCComboBox {
	private static final long serialVersionUID = 1L;
	private Color fBackground;
	private boolean fSelectable = true;
	private boolean isEditable;
	private ULCAbstractBorder fBorder;
	private int fDuration;
	private boolean fFade;

	public ULCVComboBox() {
		super();
	}

	public ULCVComboBox(IComboBoxModel model) {
		super(model);
	}

	public ULCVComboBox(List list) {
		super(list);
	}

	public ULCVComboBox(Object[] items) {
		super(items);
	}

	protected void uploadStateUI() {
		super.uploadStateUI();
		if (fFade) {
			upLoadFadedMode();
		}
	}

	/**
	 * The background goes as an RGB triple, for example red as 255, 0, 0. Border and background
	 * are sent only when set, and the parent's background only when a parent exists.
	 */
	private void upLoadFadedMode() {
		setStateUI("fade", fFade);
		setStateUI("duration", fDuration);
		if (fBorder != null) {
			setStateUI("editorBorder", fBorder);
		}
		setStateUI("mode", fSelectable);
		if (fBackground != null) {
			setCompositeStateUI("background",
					new Object[] { fBackground.getRed(), fBackground.getGreen(), fBackground.getBlue() });
		}
		setStateUI("editorEditable", isEditable());

		if (getParent() != null) {
			setStateUI("parentBackground", getParent().getBackground());
		}
	}

	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVComboBox";
	}

	/**
	 * A change is sent and recorded only while fade is on; otherwise the call has no effect.
	 */
	public void setSelectable(boolean selectable) {

		if (selectable != fSelectable) {
			if (fFade) {
				setStateUI("mode", selectable);
				fSelectable = selectable;
			}

		}
	}

	public boolean isSelectable() {
		return fSelectable;
	}

	public void setAnimationDuration(int duration) {
		fDuration = duration;
		setStateUI("duration", duration);
	}

	public void setBackground(Color color) {

		fBackground = color;
		if (fFade) {
			setCompositeStateUI("background", new Object[] { color.getRed(), color.getGreen(), color.getBlue() });
		} else {
			super.setBackground(color);
		}

	}

	public Color getBackground() {
		if (fFade) {
			return fBackground;
		}

		return super.getBackground();
	}

	public void setEditable(boolean editable) {
		if (fFade) {
			isEditable = editable;
			setStateUI("editorEditable", editable);
		} else {
			super.setEditable(editable);
		}
	}

	public boolean isEditable() {
		if (fFade) {
			return isEditable;
		}
		return super.isEditable();
	}

	public void setFade(boolean fade) {
		fFade = fade;
		setStateUI("fade", fade);
		if (fade) {
			upLoadFadedMode();
		}
		setStateUI("mode", true);
	}

	public boolean isFade() {
		return fFade;
	}

	/**
	 * The border is also kept so that upLoadFadedMode can send it as the editor border.
	 */
	@Override
	public void setBorder(ULCAbstractBorder border) {
		super.setBorder(border);
		fBorder = border;
	}
}

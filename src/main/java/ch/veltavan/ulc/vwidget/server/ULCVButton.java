package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.IAction;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.ULCIcon;

/**
 * Server side of the vButton component.
 * <p>
 * Supports an optional badge displaying a value:
 * <li>see {@link ULCVButton#setBadgeValue(Integer)}
 * <li>see {@link ULCVButton#setBadgeColor(Color)}
 * <li>see {@link ULCVButton#setShowBadge(boolean)}
 */
public class ULCVButton extends ULCButton {

	/**
	 * Badge defaults: value 0, red, hidden until setShowBadge(true) or the boolean constructor
	 * turns it on.
	 */
	private Integer fBadgeValue = 0;
	private Color fBadgeColor = Color.red;
	private boolean fShowBadge = false;
	

	/**
	 * Create a button with no set text or icon.
	 */
	public ULCVButton() {
		super(null, null);
	}

	/**
	 * Create a button with an icon.
	 * 
	 * @param icon icon for Button
	 */
	public ULCVButton(ULCIcon icon) {
		super(null, icon);
	}

	/**
	 * Create a button with text.
	 * 
	 * @param text text of Button
	 */
	public ULCVButton(String text) {
		super(text, null);
	}

	/**
	 * Creates a button with Action.
	 * 
	 * @param action action which is associated with button
	 */
	public ULCVButton(IAction action) {
		super(action);
	}

	/**
	 * Create a button with text and an icon.
	 * 
	 * @param text text of Button
	 * @param icon icon button
	 */
	public ULCVButton(String text, ULCIcon icon) {
		super(text, icon);
	}

	/**
	 * Creates a button with an icon and displays a badge with value
	 * 
	 * @param icon icon button
	 * @param badgeValue badge value
	 */
	public ULCVButton(ULCIcon icon, Integer badgeValue) {
		super(icon);

		// Stores and pushes the value only; fShowBadge stays false, so the badge remains hidden
		// until setShowBadge(true) is called.
		setBadgeValueInternal(badgeValue);
	}

	/**
	 * Create a button that shows a badge or not
	 * 
	 * @param badgeMode show badge or not
	 */
	public ULCVButton(boolean badgeMode) {
		fShowBadge = badgeMode;
		setShowBadgeInternal(fShowBadge);
	}

	/**
	 * Sets Badge color.
	 * 
	 * @param color badge color to set
	 */
	public void setBadgeColor(Color color) {
		fBadgeColor = color;

		setStateUI("badgeColor", fBadgeColor);
	}

	/**
	 * Returns Badge color
	 * 
	 * @return badge color
	 */
	public Color getBadgeColor() {
		return fBadgeColor;
	}

	/**
	 * set badge value
	 * 
	 * @param badgeValue - value to display in badge
	 */
	public void setBadgeValue(Integer badgeValue) {
		setBadgeValueInternal(badgeValue);
	}

	private void setBadgeValueInternal(Integer badgeValue) {
		// set badge value
		fBadgeValue = badgeValue;

		// push badge value to the client
		setStateUI("badgeValue", fBadgeValue);
	}

	/**
	 * get badge value
	 * 
	 * @return integer value to display in badge
	 */
	public Integer getBadgeValue() {
		return fBadgeValue;
	}

	/**
	 * Set show badge or not
	 * 
	 * @param showBadge whether the badge is shown
	 */
	public void setShowBadge(boolean showBadge) {
		setShowBadgeInternal(showBadge);
	}

	private void setShowBadgeInternal(boolean showBadge) {
		fShowBadge = showBadge;

		setStateUI("showBadge", fShowBadge);
	}

	/**
	 * Is the badge showing?
	 * 
	 * @return true if badge showing
	 */
	public boolean isBadgeShowing() {
		return fShowBadge;
	}

	/**
	 * set badge font
	 * 
	 * @param font font to be used for displaying badge content
	 */
	private void setBadgeFont(Font font) {
		setStateUI("badgeFont", font);
	}

	/**
	 * The creation state is sent in the fixed order show flag, value, icon, and the client reads
	 * it in that order. The badge color follows as state.
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// initialize badge object
		createStateUI(new Object[] { fShowBadge, fBadgeValue, getIcon() });
		setStateUI("badgeColor", fBadgeColor);


	}

	/**
	 * While the badge is shown, property defaults are looked up under the "VBadge" prefix instead
	 * of the inherited one.
	 */
	@Override
	protected String getPropertyPrefix() {
		if (fShowBadge) {
			return "VBadge";
		}
		return super.getPropertyPrefix();
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVButton";
	}
	
	/**
	 * The duration is only pushed and not stored, so it is not sent again on a later upload.
	 */
	public void setAnimationDuration(int duration){
		setStateUI("animationDuration", duration);
	}

}

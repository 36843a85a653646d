/*
 * Date picker that adds fade, animation duration, week-number display, a formatting locale and a
 * link date to the superclass. Setters store each value in a field and send it as client state.
 * uploadStateUI resends all of them when the component is uploaded, so values set before upload
 * reach the client. initLinkDate fills in the link date and its message-format pattern when none
 * were chosen.
 */
package ch.veltavan.ulc.vwidget.server;

import com.canoo.ulc.community.ulcswingx.server.ULCXDatePicker;
import com.ulcjava.base.application.util.Color;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ULCVDatePicker extends ULCXDatePicker {
	private Color fBackground;
	private boolean fFade;
	private int fDuration;
	private boolean fShowWeekNumber;
	private boolean fIsSameAllFormatDate;
	private String fLinkFormat;
	private Locale formattingLocale;

	public ULCVDatePicker() {
		super();
	}

	public ULCVDatePicker(long millis) {
		super(millis);
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVDatePicker";
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		// Upload background
		if (fBackground != null) {
			// Calling setBackground again sends the stored color through the superclass and keeps
			// the field.
			setBackground(fBackground);
		}

		// upload parent background
		if (getParent() != null && getParent().getBackground() != null) {
			// The parent background is sent as an RGB triple, and only when a parent with a background exists.
			setCompositeStateUI("parentBackground", new Object[] { getParent().getBackground().getRed(),
					getParent().getBackground().getGreen(), getParent().getBackground().getBlue() });
		}

		setStateUI("duration", fDuration);
		setStateUI("fade", fFade);
		setStateUI("editable", isEditable());
		setStateUI("showingWeekNumber", fShowWeekNumber);
		setStateUI("SameAllFormatDate", fIsSameAllFormatDate);
		setStateUI("formattingLocale", formattingLocale);
		initLinkDate();
	}

	/**
	 * A link date of 0 is replaced by the current time. Without an explicit link format, the
	 * pattern is the LONG date pattern of the formatting locale, or of the default locale when
	 * none is set, wrapped for MessageFormat. If that pattern is d. MMMM yyyy, the result is
	 * {0,date,d. MMMM yyyy}.
	 */
	private void initLinkDate() {
		// set default value
		long dateLong = getLinkDate() == 0 ? Calendar.getInstance().getTimeInMillis() : getLinkDate();
		String defaultLinkFormat = formattingLocale == null ? getDateFormatPattern() : getDateFormatPattern(formattingLocale);
		String format = StringUtils.isEmpty(fLinkFormat) ? defaultLinkFormat : fLinkFormat;
		// init link instance
		setStateUI("linkDate", new Object[] { Long.valueOf(dateLong), format });
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		fBackground = c;
	}

	public boolean isFade() {
		return fFade;
	}

	public void setFade(boolean fade) {
		// The three-argument setStateUI returns the value to keep, which is stored back in the
		// field.
		fFade = setStateUI("fade", fFade, fade);
	}

	public void setAnimationDuration(int duration) {
		fDuration = setStateUI("duration", fDuration, duration);
	}

	public void setShowingWeekNumber(boolean showWeekNumber) {
		fShowWeekNumber = showWeekNumber;
		setStateUI("showingWeekNumber", fShowWeekNumber);
	}

	protected void setSameAllFormatDate(boolean isSameAllFormatDate) {
		fIsSameAllFormatDate = isSameAllFormatDate;
		setStateUI("sameAllFormatDate", isSameAllFormatDate);

	}

	/**
	 * The pattern is also remembered so that a later upload reuses it instead of the locale
	 * default.
	 */
	public void setLinkDate(long linkDate, String formatPattern) {
		fLinkFormat = formatPattern;
		super.setLinkDate(linkDate, formatPattern);
	}

	public void setFormattingLocale(Locale locale) {
		formattingLocale = locale;
		setStateUI("formattingLocale", formattingLocale);
	}

	private String getDateFormatPattern() {
		SimpleDateFormat clientLongDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
		return new StringBuilder("{0,date,").append(clientLongDateFormat.toPattern()).append("}").toString();
	}

	private String getDateFormatPattern(Locale locale) {
		SimpleDateFormat clientLongDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, locale);
		return new StringBuilder("{0,date,").append(clientLongDateFormat.toPattern()).append("}").toString();
	}

}

/*
 * Date combo component whose current date is exchanged with the client as a string converted by
 * DateUtils. The server sends the date, the accepted formats and the editable flag. When the
 * client reports a new value, the dispatcher's updateValue replaces the stored date. Formats are
 * converted to pairs of pattern and two-digit year start before sending.
 */
package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.ulc.vwidget.common.DateUtils;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.application.event.IValueChangedListener;
import com.ulcjava.base.shared.UlcEventCategories;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ULCVDatePickerCombo extends ULCComponent {
	private static final long serialVersionUID = 1L;
	private Date fDate;
	private SimpleDateFormat[] fDateFormats;
	private boolean editable = true;

	public ULCVDatePickerCombo() {
		super();
		fDate = new Date();
	}

	public ULCVDatePickerCombo(Date date) {
		super();
		fDate = date;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();

		if (fDateFormats != null) {
			setStateUI("formats", getFormatData(fDateFormats));
		}
		setStateUI("editable", editable);
		// The date string is sent as creation state after the formats and editable state. The
		// no-argument constructor starts with the current time.
		createStateUI(new Object[] { DateUtils.convertDateToString(fDate) });
	}

	public void setDate(Date date) {
		fDate = date;
		setStateUI("date", DateUtils.convertDateToString(fDate));
	}

	public Date getDate() {
		return fDate;
	}

	/**
	 * The array itself is copied, so replacing entries in the caller's array later does not change
	 * what a later upload sends. A null array throws in getFormatData before anything is stored.
	 */
	public void setFormats(SimpleDateFormat[] formats) {
		setStateUI("formats", getFormatData(formats));
		fDateFormats = formats.clone();
	}

	/**
	 * Builds one row per format; for example, two formats give a 2 by 2 array of pattern and
	 * two-digit year start.
	 */
	private Object[][] getFormatData(SimpleDateFormat[] formats) {
		Object formatData[][] = new Object[formats.length][2];
		for (int i = 0; i < formats.length; ++i) {
			SimpleDateFormat currentFormat = formats[i];
			formatData[i][0] = currentFormat.toPattern();
			formatData[i][1] = currentFormat.get2DigitYearStart();
		}
		return formatData;
	}

	public void setEditable(boolean value) {
		editable = setStateUI("editable", editable, value);
	}

	public boolean isEditable() {
		return editable;
	}

	public void addValueChangedListener(IValueChangedListener listener) {
		addListener(UlcEventCategories.VALUE_CHANGED_EVENT_CATEGORY, listener);
	}

	public void removeValueChangedListener(IValueChangedListener listener) {
		removeListener(UlcEventCategories.VALUE_CHANGED_EVENT_CATEGORY, listener);
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVDatePickerCombo";
	}

	@Override
	protected String getPropertyPrefix() {
		return "ULCVDatePickerCombo";
	}

	protected void updateValue(String dateString) {
		fDate = DateUtils.convertStringToDate(dateString);
	}

	@Override
	protected ULCProxy.ULCProxyDispatcher createDispatcher() {
		return new ULCProcessDispatcher();
	}

	protected class ULCProcessDispatcher extends ULCComponent.ULCComponentDispatcher {
		private static final long serialVersionUID = 1L;

		protected ULCProcessDispatcher() {
			super(ULCVDatePickerCombo.this);
		}

		public final void updateValue(String date) {
			ULCVDatePickerCombo.this.updateValue(date);
		}
	}

}

package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCPollingTimer;
import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Text field that runs the search listeners in three cases: when the leading icon is clicked, or
 * once typing pauses for the delay with at least the minimum number of characters entered. The
 * submit key is also passed to the client.
 */
public class ULCVSearchField extends ULCVTextField {

	private static final long serialVersionUID = 1L;

	private static final URL DEFAULT_SEARCH_ICON_URL = ULCVSearchField.class.getResource("/resources/defaultSearchIcon.png");
  	private static final URL DEFAULT_SEARCH_ICON_MO_URL = ULCVSearchField.class.getResource("/resources/defaultSearchIcon.png");
  	private static final String DEFAULT_PROMPT_TEXT = "Search...";
	private static final int DEFAULT_MIN_CHAR = 3;
	private static final int DEFAULT_DELAY_TIME = 500;
	private static final int DEFAULT_SUBMIT_SEARCH_KEY = KeyEvent.VK_ENTER;

	private int fMinCharForSearch = DEFAULT_MIN_CHAR;
  	private int fDelayTimeForSearch = DEFAULT_DELAY_TIME;
  	private int fSubmitSearchKey = DEFAULT_SUBMIT_SEARCH_KEY;

	private List<IActionListener> fSearchListeners;
	private ULCPollingTimer fTimer;

	public ULCVSearchField() {
		super();
		fSearchListeners = new ArrayList<IActionListener>();
		fLeadingIcon = new ULCIcon(DEFAULT_SEARCH_ICON_URL);
		fLeadingIconMouseOver = new ULCIcon(DEFAULT_SEARCH_ICON_MO_URL);
		fLeadingIconTooltip = DEFAULT_PROMPT_TEXT;
		fLeadingIconRemovable = false;
		fPromptText = DEFAULT_PROMPT_TEXT;
		fUseTrailingIconForClear = true;
		addLeadingIconListener(new SearchIconClickedListener());
		fTextChangedListeners.add(new TextChangedListener());
		// The timer gets the delay that is current at construction, 500 ms by default. With
		// repeats off, it fires once per pause and not periodically.
		fTimer = new ULCPollingTimer(fDelayTimeForSearch, new SearchTask());
		fTimer.setRepeats(false);
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVSearchField";
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// Enter is never uploaded. Only a key that differs from it is sent, so switching back to
		// Enter sends nothing on a later upload.
		if (fSubmitSearchKey != DEFAULT_SUBMIT_SEARCH_KEY) {
			setStateUI("submitSearchKey", fSubmitSearchKey);
		}
	}

	/**
	 * When pressing keys, by default, a search operation is only executed when
	 * there is a minimum amount of constraining information entered for a
	 * search operation to be meaningful. By default, this minimum amount is
	 * three characters. According to the application's needs, this amount can
	 * be modified
	 */
	public int getMinCharForSearch() {
		return fMinCharForSearch;
	}

	/**
	 * When pressing keys, a search operation, is only executed when there is a
	 * minimum amount of constraining information entered for a search operation
	 * to be meaningful. By default, this minimum amount is three characters.
	 * According to the application's needs, this amount can be modified
	 */
	public void setMinCharForSearch(int minCharForSearch) {
		fMinCharForSearch = minCharForSearch;
	}

	/**
	 * When pressing keys, a search operation is only performed after a certain
	 * pause in the typing operation to avoid a hail of search queries. By
	 * default, this delay is 500 ms. According to the application's needs, this
	 * time may be modified
	 */
	public int getDelayTimeForSearch() {
		return fDelayTimeForSearch;
	}

	/**
	 * When pressing keys, a search operation is only performed after a certain
	 * pause in the typing operation. By default, this delay is 500 ms.
	 * According to the application's needs, this time may be modified
	 */
	public void setDelayTimeForSearch(int delayTimeForSearch) {
		fDelayTimeForSearch = delayTimeForSearch;
		// The running timer must take the new delay too. Otherwise the next restart would still
		// wait the old time.
		fTimer.setInitialDelay(fDelayTimeForSearch);
	}

	/**
	 * When pressing keys, a search operation may be initiated after pressing a
	 * certain submit key. By default, when this key is Enter
	 * (KeyEvent.VK_ENTER).
	 * 
	 * @return Returns the submitSearchKey.
	 */
	public int getSubmitSearchKey() {
		return fSubmitSearchKey;
	}

	/**
	 * When pressing keys, a search operation may be initiated after pressing a
	 * certain submit key. By default, when this key is Enter. Key codes without
	 * a known key text fall back to Enter.
	 * 
	 * @param submitSearchKey
	 *            The submitSearchKey to set.
	 */
	public void setSubmitSearchKey(int submitSearchKey) {
		// AWT returns a text containing "Unknown" for key codes it has no name for. Such codes are
		// replaced by Enter, not stored.
		if (KeyEvent.getKeyText(submitSearchKey).toLowerCase().contains("unknown")) {
			fSubmitSearchKey = DEFAULT_SUBMIT_SEARCH_KEY;
		} else {
			fSubmitSearchKey = submitSearchKey;
		}
		// The key is sent immediately here even when it equals Enter, unlike during upload.
		setStateUI("submitSearchKey", fSubmitSearchKey);
	}

	/**
	 * Configure the search icon drawn in the left side of the field. Uses a
	 * search magnifier icon and a search prompt text for tooltip
	 */
	public void configDefaultSearch() {
		// Only parts still null are filled. The click listener is added only when the icon has none
		// (the constructor adds one; setting another leading icon drops it).
		if (this.fLeadingIcon == null) {
			setLeadingIcon(new ULCIcon(DEFAULT_SEARCH_ICON_URL));
		}
		if (this.fLeadingIconTooltip == null) {
			setLeadingIconTooltip(DEFAULT_PROMPT_TEXT);
		}
		if (this.fLeadingIconMouseOver == null) {
			setLeadingIconMouseOver(new ULCIcon(DEFAULT_SEARCH_ICON_MO_URL));
		}
		if (GeneralUtils.findByClassType(fLeadingIconListeners, SearchIconClickedListener.class) == null) {
			addLeadingIconListener(new SearchIconClickedListener());
		}
	}

	public void performSearchAction() {
		// Stopping a pending timer keeps a click or submit from being followed by a second,
		// delayed search for the same text.
		fTimer.stop();
		// A copy, so a listener may remove itself or another while it is called.
		for (IActionListener listener : new ArrayList<IActionListener>(fSearchListeners)) {
			listener.actionPerformed(new ActionEvent(this, "search"));
		}
	}

	public void addSearchListener(IActionListener listener) {
		this.fSearchListeners.add(listener);
	}

	public void removeSearchListener(IActionListener listener) {
		this.fSearchListeners.remove(listener);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCVSearchFieldDispatcher();
	}

	/**
	 * Also receives the client's submit key.
	 */
	protected class ULCVSearchFieldDispatcher extends ULCVTextFieldDispatcher {
		public void performSearchAction() {
			ULCVSearchField.this.performSearchAction();
		}
	}

	protected class SearchIconClickedListener implements IActionListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			performSearchAction();
		}

	}

	protected class TextChangedListener implements IActionListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent event) {

			String text = "";
			if (getValue() != null) {
				text = getValue().toString();
			}

			// A null value counts as empty. Each change at or above the minimum restarts the
			// delay, so the search runs one delay after the last such change. Shortening the text
			// below the minimum stops a timer already pending.
			if (text.length() >= fMinCharForSearch) {
				fTimer.restart();
			} else {
				fTimer.stop();
			}
		}
	}

	/**
	 * Fired by the non-repeating timer, once per expired delay.
	 */
	protected class SearchTask implements IActionListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			performSearchAction();
		}
	}
}

/*
 * Closeable tabbed pane whose setSelectedIndex fires a selection-changed event itself, except when
 * a one-shot flag marks the change as indirect. closeCloseableTab and updateNotDirectCall set that
 * flag, and the next setSelectedIndex call clears it whether or not the index changed.
 */
package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.ivy.ulc.server.ULCCloseableTabbedPane2;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.event.SelectionChangedEvent;

public class ULCVCloseableTabbedPane extends ULCCloseableTabbedPane2 {
	private static final long serialVersionUID = -8743148438445399990L;

	public ULCVCloseableTabbedPane() {
		super();
	}

	public ULCVCloseableTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	@Override
	public void closeCloseableTab(int index) {
		notDirectCall = true;
		super.closeCloseableTab(index);
	}

	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		internalSetTabLayoutPolicy(tabLayoutPolicy);
	}
	
	public void setTabWidth(int tabWidth) {
		invokeUI("setTabWidth", new Object[] { tabWidth });
	}
	
	@Override
	@Deprecated
	public void removeTabAt(int index) {
		super.removeTabAt(index);
	}

	@Override
	@Deprecated
	public void remove(ULCComponent comp) {
		super.remove(comp);
	}
	
	private boolean notDirectCall = false;

	/**
	 * When the index is unchanged, this only clears the flag. Otherwise the value returned by
	 * setStateUI updates the selected index before the flag decides whether the event is fired.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (getSelectedIndex() != selectedIndex) {
			updateSelectedIndex(setStateUI("selectedIndex", selectedIndex));
			if (!notDirectCall) {
				fireSelectionChanged(new SelectionChangedEvent(this));
			}
		}
		notDirectCall = false;
	}
	
	public void updateNotDirectCall(boolean value) {
		notDirectCall = value;
	}
}

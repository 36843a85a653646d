/*
 * Tabbed pane whose client accepts a tab width. setTabWidth sends the pane-wide value and
 * uploadStateUI resends it. Each addTab variant also sends a width for the newly added tab when
 * the width is positive.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCTabbedPane;
import com.ulcjava.base.application.util.ULCIcon;

public class ULCVTabbedPane extends ULCTabbedPane {
	
	private static final String TAB_WIDTH = "tabWidth";
	private static final long serialVersionUID = 6502924080625110196L;
	/**
	 * Zero means no width was set. addTab then sends nothing per tab, though uploadStateUI still
	 * sends the zero.
	 */
	private int fTabWidth = 0;

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(TAB_WIDTH, fTabWidth);
	}
	
	public ULCVTabbedPane() {
		super();
	}

	public ULCVTabbedPane(int aTabPlacement, int aTabLayoutPolicy) {
		super(aTabPlacement, aTabLayoutPolicy);
	}

	public ULCVTabbedPane(int aTabPlacement) {
		super(aTabPlacement);
	}
	
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVTabbedPane";
	}
	
	public void setTabWidth(int tabWidth) {
		fTabWidth = tabWidth;
		setStateUI(TAB_WIDTH, tabWidth);		
	}
	
	public int getTabWidth() {
		return fTabWidth;
	}
	
	@Override
	public void addTab(String title, ULCComponent component) {
		super.addTab(title, component);
		if (fTabWidth > 0) {
			// The new tab's index is the component count minus one, since super.addTab has just
			// appended it; with three tabs the pair sent is {2, width}.
			setCompositeStateUI(TAB_WIDTH, new Object[] { getComponents().length - 1, fTabWidth });			
		}
	}
	
	@Override
	public void addTab(String title, ULCIcon icon, ULCComponent component) {
		super.addTab(title, icon, component);
		if (fTabWidth > 0) {
			setCompositeStateUI(TAB_WIDTH, new Object[] { getComponents().length - 1, fTabWidth });
		}
	}
	
	@Override
	public void addTab(String title, ULCIcon icon, ULCComponent component, String tip) {
		super.addTab(title, icon, component, tip);
		if (fTabWidth > 0) {
			setCompositeStateUI(TAB_WIDTH, new Object[] { getComponents().length - 1, fTabWidth });
		}
	}
}

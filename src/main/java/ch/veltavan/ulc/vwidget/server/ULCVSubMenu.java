/*
 * Menu item that keeps an ordered list of sub-items and mirrors each change to its client peer.
 * add, insert, removeAt and removeAll send the client call first and then change the local list.
 * uploadStateUI resends the whole list so a newly created client matches. putProperty and
 * getProperty use a map held here.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.util.ULCIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULCVSubMenu extends ULCVMenuItem {

	private static final long serialVersionUID = 3626378333482431925L;
	
	private List<ULCVSubMenuItem> fListSubMenuItems = new ArrayList<ULCVSubMenuItem>();
	private Map<Object,Object>	fProperty=new HashMap<Object, Object>();

	public ULCVSubMenu() {
		this("");
	}

	public ULCVSubMenu(String text) {
		super(text);
	}

	public ULCVSubMenu(String text, ULCIcon icon) {
		this(text);
		setIcon(icon);
	}

	@Override
	protected String getPropertyPrefix() {
		return null;
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVSubMenu";
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		addStatesUI("subMenuItem", this.fListSubMenuItems);
	}

	public ULCVSubMenuItem get(int index) {
		// A negative index or one past the end returns null instead of throwing.
		if (index >= 0 && index < fListSubMenuItems.size()) {
			return fListSubMenuItems.get(index);
		}
		return null;
	}

	public int getItemCount() {
		return fListSubMenuItems.size();
	}

	public void add(ULCVSubMenuItem subMenuItem) {
		addStateUI("subMenuItem", subMenuItem);
		fListSubMenuItems.add(subMenuItem);
	}
	
	/**
	 * Each item goes through add, so each is sent to the client on its own, in list order.
	 */
	public void add(List<ULCVSubMenuItem> subMenuItems) {
		for(ULCVSubMenuItem subMenuItem : subMenuItems){
			add(subMenuItem);
		}
	}

	public void insert(ULCVSubMenuItem subMenuItem, int index) {
		// An index equal to the size appends. Outside 0..size the call is ignored and nothing
		// reaches the client; for example, with two items index 2 appends and index 3 does
		// nothing.
		if (index >= 0 && index <= fListSubMenuItems.size()) {
			Object[] args = new Object[] { subMenuItem, index };
			invokeUI("insertSubMenuItem", args);
			fListSubMenuItems.add(index, subMenuItem);
		}
	}

	public void removeAt(int index) {
		if (index >= 0 && index < fListSubMenuItems.size()) {
			invokeUI("removeSubMenuItemAt", new Object[] { index });
			fListSubMenuItems.remove(index);
		}
	}

	public void remove(ULCVSubMenuItem subMenuItem) {
		// For an item not in the list indexOf gives -1, which removeAt then ignores.
		final int index = fListSubMenuItems.indexOf(subMenuItem);
		removeAt(index);
	}

	public void removeAll() {
		invokeUI("removeAll", new Object[] {});
		fListSubMenuItems.clear();
	}
	
	@Override
	public void putProperty(Object key, Object value) {
		fProperty.put(key, value);
	}
	
	@Override
	public Object getProperty(Object key) {
		return fProperty.get(key);
	}
}

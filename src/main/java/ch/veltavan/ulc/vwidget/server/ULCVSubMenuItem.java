/*
 * Button-based item, held by ULCVSubMenu, with text, an optional icon and its own property map.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCAbstractButton;
import com.ulcjava.base.application.util.ULCIcon;

import java.util.HashMap;
import java.util.Map;

public class ULCVSubMenuItem extends ULCAbstractButton {

	private static final long serialVersionUID = 3626378333482431925L;

	@Override
	protected String getPropertyPrefix() {
		return null;
	}


	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVSubMenuItem";
	}
	
	/**
	 * Created in the text constructor, which the icon constructor also calls first, so it is never
	 * null.
	 */
	private Map<Object, Object>	fProperty;

	public ULCVSubMenuItem(String text) {
		super();
		setText(text);
		fProperty = new HashMap<Object, Object>();
	}

	public ULCVSubMenuItem(String text, ULCIcon icon) {
		this(text);
		setIconInternal(icon);
	}

	/**
	 * Overridden so a null icon keeps the current icon instead of clearing it.
	 */
	@Override	
	public void setIcon(ULCIcon icon){
		setIconInternal(icon);
	}
	
	// null icons are ignored
	private void setIconInternal(ULCIcon icon){
		if(icon != null){
			super.setIcon(icon);
		}
	}
	
	public void putProperty(Object key, Object value) {
		fProperty.put(key, value);
	}
	
	public Object getProperty(Object key) {
		return fProperty.get(key);
	}
}

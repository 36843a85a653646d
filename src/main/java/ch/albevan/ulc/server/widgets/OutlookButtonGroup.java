/*
 * Makes a set of ULCOutlookButton toggles behave like radio buttons. Adding a button registers the
 * group as that button's action listener, and actionPerformed resolves each click so that the
 * clicked button ends up selected.
 */
package ch.albevan.ulc.server.widgets;

import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;

import java.util.ArrayList;
import java.util.List;

public class OutlookButtonGroup implements IActionListener {

	private static final long serialVersionUID = 6611046645462593440L;

	private List<ULCOutlookButton> buttons = new ArrayList<ULCOutlookButton>();

	public void addButton(ULCOutlookButton b) {
		if (!buttons.contains(b)) {
			b.addActionListener(this);
			buttons.add(b);
		}
	}

	public void removeButton(ULCOutlookButton b) {
		buttons.remove(b);
		b.removeActionListener(this);
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if (src instanceof ULCOutlookButton) {
			ULCOutlookButton srcButton = (ULCOutlookButton)src;
			if (srcButton.isSelected()) {
				for (ULCOutlookButton aButton : buttons) {
					if (!srcButton.equals(aButton) && aButton.isSelected()) {
						aButton.setSelected(false);
					}
				}
			} else {
				// The click turned an already selected button off, so it is turned back on. With B
				// selected, clicking B again leaves B selected.
				srcButton.setSelected(true);
			}
		}
	}
}

package ch.veltavan.ivy.ulc.client.patch;

import ch.veltavan.ulc.vwidget.client.UIVTabbedPane;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Client half of ULCCloseableTabbedPane2: each tab shows its title, its icon and a close button, whose click asks the
 * server to close the tab.
 */
public class UICloseableTabbedPane2 extends UIVTabbedPane
{
  @Override
  protected JComponent createTabComponent(int index, int width)
  {
    JTabbedPane pane = getBasicTabbedPane();
    JPanel tab = new JPanel(new BorderLayout(4, 0));
    tab.setOpaque(false);
    tab.add(new JLabel(pane.getTitleAt(index), pane.getIconAt(index), JLabel.LEADING));
    JButton close = new JButton("x");
    close.setMargin(new Insets(0, 2, 0, 2));
    close.addActionListener(e -> invokeULC("closeCloseableTab", new Object[] { pane.indexOfTabComponent(tab) }));
    tab.add(close, BorderLayout.EAST);
    return tab;
  }
}

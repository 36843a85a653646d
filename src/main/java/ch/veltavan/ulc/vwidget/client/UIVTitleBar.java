/*
 * Lays out the title label and five buttons in one grid bag row, with the title taking the spare
 * width, and forwards each click to the server as a state update. Minimize and maximize keep local
 * flags that flip on each click, and the maximize icon follows its flag. A drag gesture recognizer
 * on the bar starts a move drag, carrying the component id as text, only while dragging is
 * enabled.
 */
package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UIGridBagLayoutPane;
import com.ulcjava.base.client.UIIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Client half of ULCVTitleBar: the portlet's icon and title, then the config, refresh, minimize, maximize (and
 * restore) and close buttons, whose clicks go to the server. With dragging enabled the bar is the drag source of
 * its portlet: the dragged text is its registry id.
 */
public class UIVTitleBar extends UIGridBagLayoutPane
{
  private final JLabel fTitle = new JLabel();
  /**
   * "..." and "R" are read as plain text unless the look and feel defines icons under those keys.
   */
  private final JButton fConfig = button("config", "...");
  private final JButton fRefresh = button("refresh", "R");
  private final JButton fMinimize = button("minimize", "InternalFrame.iconifyIcon");
  private final JButton fMaximize = button("maximize", "InternalFrame.maximizeIcon");
  private final JButton fClose = button("close", "InternalFrame.closeIcon");
  private boolean fDragEnabled;
  private boolean fMinimized;
  private boolean fMaximized;
  private int fColumnIndex;

  private static JButton button(String name, String iconOrText)
  {
    // With no icon under the key, the key string itself becomes the button text.
    JButton button = UIManager.getIcon(iconOrText) == null ? new JButton(iconOrText)
        : new JButton(UIManager.getIcon(iconOrText));
    button.setName(name);
    button.setMargin(new Insets(0, 2, 0, 2));
    // Not focusable, so a click on a button does not pull keyboard focus to it.
    button.setFocusable(false);
    return button;
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    Container bar = (Container) super.createBasicObject(arguments);
    // The arguments must carry the icon at index 0 and the title at index 1; anything else fails
    // these casts.
    setIcon((UIIcon) arguments[0]);
    fTitle.setText((String) arguments[1]);
    Component[] parts = {fTitle, fConfig, fRefresh, fMinimize, fMaximize, fClose};
    for (int i = 0; i < parts.length; i++)
    {
      // gridx = i puts the parts left to right. Only the title (i == 0) has weight 1.0, so its
      // cell absorbs the extra width and the buttons sit together at the right.
      bar.add(parts[i], new GridBagConstraints(i, 0, 1, 1, i == 0 ? 1.0 : 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    }
    // Config and refresh stay hidden until setConfigurable or setRefreshable shows them; minimize,
    // maximize and close start visible.
    fConfig.setVisible(false);
    fRefresh.setVisible(false);
    fConfig.addActionListener(e -> updateStateULC("clickedConfig", null));
    fRefresh.addActionListener(e -> updateStateULC("clickedRefresh", null));
    fClose.addActionListener(e -> updateStateULC("clickedClose", null));
    // The flag flips before it is sent, so the server gets the new state: the first click sends
    // true, the next sends false. After doMinimize the next click sends false.
    fMinimize.addActionListener(e -> updateStateULC("clickedMinimize", fMinimized = !fMinimized));
    fMaximize.addActionListener(e -> {
      // doMaximize flips the flag and the icon first, so the server receives the state after the
      // click.
      doMaximize();
      updateStateULC("clickedMaximize", fMaximized);
    });
    // The recognizer is always registered; fDragEnabled is read at each gesture, so setDragEnabled
    // takes effect at once.
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(bar, DnDConstants.ACTION_MOVE, e -> {
      if (fDragEnabled)
      {
        e.startDrag(DragSource.DefaultMoveDrop, new StringSelection(String.valueOf(getId())));
      }
    });
    return bar;
  }

  public void setBarInsets(Insets insets)
  {
    GridBagLayout layout = (GridBagLayout) getBasicContainer().getLayout();
    for (Component part : getBasicContainer().getComponents())
    {
      GridBagConstraints constraints = layout.getConstraints(part);
      // Null brings back the default 2 pixel side insets used in createBasicObject.
      // GridBagLayout.getConstraints returns a copy, which is why setConstraints is needed.
      constraints.insets = insets == null ? new Insets(0, 2, 0, 2) : insets;
      layout.setConstraints(part, constraints);
    }
    getBasicContainer().revalidate();
  }

  public void setColumnIndex(int columnIndex)
  {
    fColumnIndex = columnIndex;
  }

  public void setDragEnabled(boolean dragEnabled)
  {
    fDragEnabled = dragEnabled;
  }

  public void setConfigurable(boolean configurable)
  {
    fConfig.setVisible(configurable);
  }

  public void setRefreshable(boolean refreshable)
  {
    fRefresh.setVisible(refreshable);
  }

  public void setPortletCloseable(boolean closeable)
  {
    fClose.setVisible(closeable);
  }

  public void setIcon(UIIcon icon)
  {
    fTitle.setIcon(icon == null ? null : icon.getBasicIcon());
  }

  public void setTitle(String title)
  {
    fTitle.setText(title);
  }

  public void setTemporaryTitle(String title)
  {
    fTitle.setText(title);
  }

  public void setFont(Font font)
  {
    fTitle.setFont(font);
  }

  public void setForeground(Color color)
  {
    fTitle.setForeground(color);
  }

  public void doMinimize()
  {
    fMinimized = true;
  }

  /** Maximizes, or restores a maximized portlet. */
  public void doMaximize()
  {
    fMaximized = !fMaximized;
    // While maximized, the button shows the look and feel's minimize icon as its restore icon.
    fMaximize.setIcon(UIManager.getIcon(fMaximized ? "InternalFrame.minimizeIcon" : "InternalFrame.maximizeIcon"));
  }

  public void switchOnConfig(Boolean portletShown)
  {
    // A null argument throws on unboxing.
    fConfig.setEnabled(portletShown.booleanValue());
  }

  public void switchOnRefresh(Boolean portletShown)
  {
    fRefresh.setEnabled(portletShown.booleanValue());
  }
}

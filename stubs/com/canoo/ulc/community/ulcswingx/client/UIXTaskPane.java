// Stand-in for the ULC community's UIXTaskPane (not served by any registry): only what this project calls.
package com.canoo.ulc.community.ulcswingx.client;

import com.ulcjava.base.client.UIContainer;

import java.awt.Container;

import org.jdesktop.swingx.JXTaskPane;

/** The client half of a task pane: a JXTaskPane; the children go to its content pane, the user's collapsing back. */
public class UIXTaskPane extends UIContainer
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JXTaskPane();
  }

  public JXTaskPane getBasicTaskPane()
  {
    return (JXTaskPane) getBasicObject();
  }

  @Override
  public Container getBasicContainer()
  {
    return getBasicTaskPane().getContentPane();
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicTaskPane().addPropertyChangeListener("collapsed", e -> updateStateULC("collapsed", e.getNewValue()));
  }
}

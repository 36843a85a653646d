package ch.veltavan.ivy.ulc.server;

import com.canoo.ulc.community.ulcswingx.server.ULCXTaskPane;

/**
 * The task pane of the project's panes. It is a ULCXTaskPane, so ULCXTaskPaneContainer2 listens to it and keeps a
 * single pane open.
 */
public class ULCXTaskPane2 extends ULCXTaskPane
{
  private static final long serialVersionUID = 1L;
}

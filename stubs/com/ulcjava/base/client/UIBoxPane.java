// Stand-in for ULC's UIBoxPane (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

/** The client half of a box pane: its cells are those of a grid-layout pane. */
public class UIBoxPane extends UIGridLayoutPane
{
}

// Stand-in for ULC's IRendererComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.server.ICellComponent;

/** A component that can render the cells of a table, list or tree. */
public interface IRendererComponent extends ICellComponent
{
}

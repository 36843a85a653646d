// Stand-in for ULC's ICellComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.server;

/** A component used for cells: cells whose attributes are equal share one client component. */
public interface ICellComponent
{
  boolean areAttributesEqual(ICellComponent component);

  void copyAttributes(ICellComponent source);

  int attributesHashCode();
}

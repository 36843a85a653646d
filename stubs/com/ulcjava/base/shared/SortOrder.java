// Stand-in for ULC's SortOrder (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

/** The order a table sorts a column in (the constants of javax.swing.SortOrder). */
public enum SortOrder
{
  ASCENDING, DESCENDING, UNSORTED
}

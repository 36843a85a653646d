// Stand-in for ULC's ULCTableColumnModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application.table;

/** The column model of a table (used as a type only: the client's columns follow the table model). */
public class ULCTableColumnModel
{
}

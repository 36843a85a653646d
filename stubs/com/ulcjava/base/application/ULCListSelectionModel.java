// Stand-in for ULC's ULCListSelectionModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** The selection model of a table (used as a type only). */
public class ULCListSelectionModel
{
}

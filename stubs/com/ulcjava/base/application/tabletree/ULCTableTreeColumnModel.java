// Stand-in for ULC's ULCTableTreeColumnModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tabletree;

/** The column model of a table tree (used as a type only: the client's columns follow the model). */
public class ULCTableTreeColumnModel
{
}

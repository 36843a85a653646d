// Stand-in for ULC's IComboBoxModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** The model of a combo box (used as a type only). */
public interface IComboBoxModel
{
}

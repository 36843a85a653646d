// Stand-in for ULC's ISpinnerModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

/** The model of a spinner (used as a type only). */
public interface ISpinnerModel
{
}

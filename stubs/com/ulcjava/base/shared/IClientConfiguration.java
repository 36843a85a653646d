// Stand-in for ULC's IClientConfiguration (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

/** The configuration a launcher is made with. */
public interface IClientConfiguration
{
}

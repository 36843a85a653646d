// Stand-in for ULC's ICallable (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

/** What the client registry finds for a Swing object: its client proxy. */
public interface ICallable
{
}

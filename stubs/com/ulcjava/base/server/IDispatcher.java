// Stand-in for ULC's IDispatcher (not served by any registry): only what this project calls.
package com.ulcjava.base.server;

/** Receives the client's requests for a server proxy: invokeULC, updateStateULC and the events' create/process methods. */
public interface IDispatcher
{
}

// Stand-in for ULC's ULCAbstractBorder (not served by any registry): only what this project calls.
package com.ulcjava.base.application.border;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A border on the server; it reaches the client as a Swing border. */
public abstract class ULCAbstractBorder implements Serializable, UISession.ClientValue
{
}

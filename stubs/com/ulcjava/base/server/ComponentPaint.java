// Stand-in for ULC's ComponentPaint (not served by any registry): only what this project calls.
package com.ulcjava.base.server;

import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A paint on the server; it reaches the client as a java.awt.Paint. */
public abstract class ComponentPaint implements Serializable, UISession.ClientValue
{
}

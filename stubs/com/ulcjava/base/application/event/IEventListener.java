// Stand-in for ULC's IEventListener (not served by any registry): only what this project calls.
package com.ulcjava.base.application.event;

import java.io.Serializable;
import java.util.EventListener;

public interface IEventListener extends EventListener, Serializable
{
}

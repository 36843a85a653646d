// Stand-in for ULC's IEnabler (not served by any registry): only what this project calls.
package com.ulcjava.base.application.enabler;

/** What a component's enabled state can follow (ULCComponent.setEnabler): its client half is an enabling source. */
public interface IEnabler
{
}

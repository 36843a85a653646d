// Stand-in for ULC's UlcEventCategories (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

/** The event categories a client half fires and a server proxy's listeners are added under. */
public final class UlcEventCategories
{
  public static final String VALUE_CHANGED_EVENT_CATEGORY = "valueChanged";
  public static final String SELECTION_CHANGED_EVENT_CATEGORY = "selectionChanged";
  public static final String FOCUS_EVENT_CATEGORY = "focus";

  private UlcEventCategories()
  {
  }
}

/*
 * Builds a ULC Color from the red, green, blue and alpha of a fallback colour and also stores a
 * property key, which getPropertyKey returns unchanged.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.util.annotation.BugfixPatch;

import com.ulcjava.base.application.util.Color;

@BugfixPatch(description = "This class exists because ULC does not support ColorUiResources. See: http://www.canoo.com/jira/browse/UBA-6810")
public class ColorUIResource extends Color
{
  private String fPropertyKey;

  public ColorUIResource(String propertyKey, Color fallbackColor)
  {
    // The fallback colour must not be null, because its components are read here.
    super(fallbackColor.getRed(), fallbackColor.getGreen(), fallbackColor.getBlue(),
            fallbackColor.getAlpha());
    fPropertyKey = propertyKey;
  }

  public String getPropertyKey()
  {
    return fPropertyKey;
  }
}

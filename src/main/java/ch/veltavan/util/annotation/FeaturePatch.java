package ch.veltavan.util.annotation;

/**
 * Marks a class that adds a feature to a library class.
 */
public @interface FeaturePatch
{
  String description();
}

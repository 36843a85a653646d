package ch.veltavan.util.annotation;

/**
 * Marks code that works around a fault of a library; it only documents.
 */
public @interface BugfixPatch
{
  String library() default "";

  String ivyIssue() default "";

  String description();
}

/*
 * Placeholder title and description texts that descriptor setters fall back to.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

public interface IDescriptor
{
  public static final String DEFAULT_TITLE = "[No title]";
  public static final String DEFAULT_DESCRIPTION = "[No description]";
}

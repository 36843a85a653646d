package ch.veltavan.ivy.shared.exception;

/**
 * A field that cannot be read by reflection.
 */
public class IvyFieldAccessException extends RuntimeException
{
  public IvyFieldAccessException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

package ch.veltavan.ivy.shared.exception;

public class IvyIOException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public IvyIOException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

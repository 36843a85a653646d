package ch.veltavan.ivy.shared.exception;

public class IvyConvertException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public IvyConvertException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

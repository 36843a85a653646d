package ch.veltavan.ivy.ulc.shared.validation;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.shared.ErrorObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * An error of the component with the id oid, with its message. Its code is never null (the coder writes it); an
 * error the server shows itself (createServerSide) has the code SERVER_SIDE_ERROR_CODE, so it stays one wherever it
 * goes.
 */
public class IvyErrorObject extends ErrorObject
{
  public static final String SERVER_SIDE_ERROR_CODE = "IVY_ERROR_CODE.serverSide";

  private final int fOid;
  private final String fMessage;
  private final Object[] fParameter;

  public IvyErrorObject(int oid, String message, String code, Serializable illegalValue, Object[] parameter)
  {
    super(code == null ? "" : code, illegalValue);
    fOid = oid;
    fMessage = message;
    fParameter = parameter;
  }

  /** The error of a data type: its code is the message. */
  public IvyErrorObject(int oid, ErrorObject error)
  {
    this(oid, error.getCode(), error.getCode(), error.getIllegalValue(), parameterTail(error.getParameter()));
  }

  protected IvyErrorObject(IvyErrorObject error)
  {
    this(error.fOid, error.fMessage, error.getCode(), error.getIllegalValue(), error.fParameter);
  }

  public static IvyErrorObject create(int oid, String message, String code, Serializable illegalValue,
      Object[] parameter)
  {
    return new IvyErrorObject(oid, message, code, illegalValue, parameter);
  }

  /** The template's error for the component with the id oid. */
  public static IvyErrorObject create(int oid, IvyErrorObject template)
  {
    return new IvyErrorObject(oid, template.fMessage, template.getCode(), template.getIllegalValue(),
        template.fParameter);
  }

  public static IvyErrorObject createServerSide(int oid, String message, Serializable illegalValue)
  {
    return new IvyErrorObject(oid, message, SERVER_SIDE_ERROR_CODE, illegalValue, new Object[0]);
  }

  /** The parameters after the first (an error object's illegal value). */
  public static Object[] parameterTail(Object[] parameter)
  {
    return parameter.length == 0 ? parameter : Arrays.copyOfRange(parameter, 1, parameter.length);
  }

  public int getOid()
  {
    return fOid;
  }

  public String getMessage()
  {
    return fMessage;
  }

  /** The parameters of the message after the illegal value. */
  @Override
  public Object[] getParameter()
  {
    return fParameter;
  }

  public boolean isServerSideError()
  {
    return SERVER_SIDE_ERROR_CODE.equals(getCode());
  }

  /** The client half of the component in error. */
  public UIComponent getUIComponent(UISession session)
  {
    return (UIComponent) session.getRegistry().find(fOid);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(fOid, fMessage, getCode(), getIllegalValue()) * 31 + Arrays.hashCode(fParameter);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null || obj.getClass() != getClass())
    {
      return false;
    }
    IvyErrorObject other = (IvyErrorObject) obj;
    return fOid == other.fOid && Objects.equals(fMessage, other.fMessage) && Objects.equals(getCode(), other.getCode())
        && Objects.equals(getIllegalValue(), other.getIllegalValue()) && Arrays.equals(fParameter, other.fParameter);
  }
}

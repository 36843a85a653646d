/*
 * Codes an IvyTableErrorObject for the ULC stream: first the row and column as ints, then the
 * error body through one IvyErrorObjectCoder. Reading rebuilds the error from that body and wraps
 * it with the row and column.
 */
package ch.veltavan.ivy.ulc.shared.coders;

import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;

import com.ulcjava.base.shared.IObjectInputStream;
import com.ulcjava.base.shared.IObjectOutputStream;
import com.ulcjava.base.shared.IStreamCoder;

import java.io.IOException;

/**
 * Writes the row and the column, then the error's fields as IvyErrorObjectCoder does.
 */
public class IvyTableErrorObjectCoder implements IStreamCoder<IvyTableErrorObject>
{
  private final IvyErrorObjectCoder fErrorCoder = new IvyErrorObjectCoder();

  @Override
  public String getPeerClassName()
  {
    return IvyTableErrorObject.class.getName();
  }

  @Override
  public IvyTableErrorObject readObject(IObjectInputStream in) throws IOException
  {
    // The reads must keep the order of writeObject (row, then column, then body), or the fields
    // shift.
    int row = in.readInt();
    int column = in.readInt();
    return IvyTableErrorObject.create(row, column, fErrorCoder.readObject(in));
  }

  @Override
  public void writeObject(IObjectOutputStream out, IvyTableErrorObject error) throws IOException
  {
    out.writeInt(error.getRow());
    out.writeInt(error.getColumn());
    // The table error goes to the plain coder as an IvyErrorObject, so only the body fields follow
    // the row and column.
    fErrorCoder.writeObject(out, error);
  }
}

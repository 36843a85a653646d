// Stand-in for ULC's IStreamCoder (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

import java.io.IOException;

public interface IStreamCoder<T>
{
  String getPeerClassName();

  void writeObject(IObjectOutputStream out, T data) throws IOException;

  T readObject(IObjectInputStream in) throws IOException;
}

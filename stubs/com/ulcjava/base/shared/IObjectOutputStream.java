// Stand-in for ULC's IObjectOutputStream (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

import java.io.IOException;

public interface IObjectOutputStream
{
  void writeUTF(String value) throws IOException;

  void writeInt(int value) throws IOException;

  void writeObject(Object value) throws IOException;
}

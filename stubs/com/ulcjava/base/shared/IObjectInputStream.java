// Stand-in for ULC's IObjectInputStream (not served by any registry): only what this project calls.
package com.ulcjava.base.shared;

import java.io.IOException;

public interface IObjectInputStream
{
  String readUTF() throws IOException;

  int readInt() throws IOException;

  Object readObject() throws IOException;
}

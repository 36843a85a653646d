// Stand-in for ULC's IFileService (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.io.IOException;

/** The client's access to its files. */
public interface IFileService
{
  FileContents openFile(String filePath) throws IOException;
}

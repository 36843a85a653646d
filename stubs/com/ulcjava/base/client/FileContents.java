// Stand-in for ULC's FileContents (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.io.InputStream;

/** An opened client file: its stream and its path. */
public class FileContents
{
  private final InputStream fInputStream;
  private final String fFilePath;

  public FileContents(InputStream inputStream, String filePath)
  {
    fInputStream = inputStream;
    fFilePath = filePath;
  }

  public InputStream getInputStream()
  {
    return fInputStream;
  }

  public String getFilePath()
  {
    return fFilePath;
  }
}

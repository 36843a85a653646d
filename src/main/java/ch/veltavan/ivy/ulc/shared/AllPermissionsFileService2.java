package ch.veltavan.ivy.ulc.shared;

import com.ulcjava.base.client.FileContents;
import com.ulcjava.base.client.IFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Client file service for clients with all permissions: it opens the local files directly.
 */
public class AllPermissionsFileService2 implements IFileService
{
  @Override
  public FileContents openFile(String filePath) throws IOException
  {
    File file = new File(filePath);
    return new FileContents(new FileInputStream(file), file.getAbsolutePath());
  }
}

package ch.veltavan.ivy.richdialog.client;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UlcClientSideUtils
{

  private UlcClientSideUtils()
  {
  }

  /**
   * A path is absolute only if it starts with a file system root in all upper or all lower case,
   * such as "C:\" or "c:\" on Windows, or "/" elsewhere. Anything else, "" included, is relative.
   */
  public static boolean isRelative(String filepath)
  {
    List<File> fileSystemRoots = new ArrayList<File>();
    fileSystemRoots.addAll(Arrays.asList(File.listRoots()));
    for (File root : fileSystemRoots)
    {
      // if filepath starts with a root then it is absolute
      if (filepath.startsWith(root.getAbsolutePath().toUpperCase()) || // for windows like (roots are upper case)
          filepath.startsWith(root.getAbsolutePath().toLowerCase()) // also match lower case roots
      )
      {
        return false;
      }
    }
    
    // otherwise we treat it as relative
    return true;
  }

  /**
   * Constructs an abstract path from the given path prefix and file name.
   * The first argument should not be null, it depends on the second arguments in platform specific way if an absolute path or an relative path is returned.
   * @param path can either be absolute or relative to the current user directory
   * @param file must be a relative path (no leading path separator)
   * @return the path concatenated with the file. It can be an absolute or an relative path.
   * @see java.io.File.File(String, String)
   */
  public static String concatPathAndFile(String path, String file)
  {
    // getAbsolutePath resolves against user.dir, so the result is always absolute. For example,
    // "docs" and "a.txt" with user dir "/home/u" give "/home/u/docs/a.txt".
    return new File(path, file).getAbsolutePath();
  }
}

package ch.veltavan.ivy.ulc.internal;

import ch.veltavan.ivy.IvyConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * A provider of Ivy-ULC client libraries required to run the client.
 * <p>
 * Implementations of this class provide implementations of different types of client library providers.
 */
@SuppressWarnings("restriction")
public abstract class AbstractIvyUlcLibraryProvider
{
  /**
   * Returns all common client libraries.
   * @return never <code>null</code>
   */
  public abstract String[] getLibraries();

  /**
   * Returns all client libraries for the specified OS. They are included only to the client if it runs on that specified OS.
   * @param systemType
   * @return never <code>null</code>
   */
  public abstract String[] getNativeLibrariesForOS(IvyConstants.OS_SYSTEM_TYPE systemType);

  /**
   * Returns an <code>InputStream</code> for the specified client library.
   * @param name the name of the client library
   * @return the <code>InputStream</code> of the client library, or <code>null</code> if the client library was not found.
   * @throws IOException thrown when an I/O error occurred
   */
  public abstract InputStream getInputStream(String name) throws IOException;

  /**
   * Concatenates two strings as if the two strings form a file path. The insertion of a
   * path separator is added only if it's not already at the concatenated location. If one of the
   * strings is <code>null</code> the other one is returned.
   * 
   * <pre>
   * Examples:
   * concatenateAsFilePathParts( &quot;clientlib/signed/&quot;, &quot;eclipse-swt.jar&quot; ) == &quot;clientlib/signed/eclipse-swt.jar&quot;;
   * concatenateAsFilePathParts( &quot;clientlib/signed&quot;, &quot;eclipse-swt.jar&quot; ) == &quot;clientlib/signed/eclipse-swt.jar&quot;;
   * concatenateAsFilePathParts( &quot;clientlib/signed&quot;, &quot;/eclipse-swt.jar&quot; ) == &quot;clientlib/signed/eclipse-swt.jar&quot;;
   * concatenateAsFilePathParts( null, &quot;/eclipse-swt.jar&quot; ) == &quot;/eclipse-swt.jar&quot;;
   * concatenateAsFilePathParts( &quot;/eclipse-swt.jar&quot;, null ) == &quot;/eclipse-swt.jar&quot;;
   * </pre>
   * 
   * @param left
   * @param right
   * @return the concatenated path
   */
  protected static final String concatenateAsFilePathParts(String left, String right)
  {
    // Null is checked first so neither side is dereferenced below. If both are null, null is
    // returned.
    if (left == null)
    {
      return right;
    }
    if (right == null)
    {
      return left;
    }

    // A separator is added only when neither side has one. When both have one, both are kept: "a/"
    // and "/b" give "a//b".
    boolean addPathSeparator = !left.endsWith("/") && !right.startsWith("/");
    // "clientlib/signed" and "x.jar" give "clientlib/signed/x.jar", while "clientlib/signed/" and
    // "x.jar" are joined as they are.
    StringBuilder filePath = new StringBuilder(left).append((addPathSeparator) ? "/" : "").append(right);
    return filePath.toString();
  }
};

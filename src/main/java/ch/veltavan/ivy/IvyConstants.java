package ch.veltavan.ivy;

/**
 * Constants shared across the engine.
 */
public final class IvyConstants
{
  private IvyConstants() {}

  /** The operating systems a client runs on, each with the folder of its own resources. */
  public enum OS_SYSTEM_TYPE
  {
    WINDOWS("win"), LINUX("linux"), MAC_OS("mac");

    private final String fOsResourceDirectoryName;

    OS_SYSTEM_TYPE(String osResourceDirectoryName)
    {
      fOsResourceDirectoryName = osResourceDirectoryName;
    }

    public String getOsResourceDirectoryName()
    {
      return fOsResourceDirectoryName;
    }
  }
}

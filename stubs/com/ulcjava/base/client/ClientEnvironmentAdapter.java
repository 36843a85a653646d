// Stand-in for ULC's ClientEnvironmentAdapter (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.util.Properties;

/** The client's services, set by the launcher. */
public final class ClientEnvironmentAdapter
{
  /** What the client tells about itself. */
  public static class ClientInfo
  {
    private final Properties fSystemProperties = new Properties();

    public Properties getSystemProperties()
    {
      return fSystemProperties;
    }
  }

  private static final ClientInfo CLIENT_INFO = new ClientInfo();
  private static IFileService sFileService;
  private static IMessageService sMessageService;

  private ClientEnvironmentAdapter()
  {
  }

  public static ClientInfo getClientInfo()
  {
    return CLIENT_INFO;
  }

  public static IFileService getFileService()
  {
    return sFileService;
  }

  public static void setFileService(IFileService fileService)
  {
    sFileService = fileService;
  }

  public static IMessageService getMessageService()
  {
    return sMessageService;
  }

  public static void setMessageService(IMessageService messageService)
  {
    sMessageService = messageService;
  }
}

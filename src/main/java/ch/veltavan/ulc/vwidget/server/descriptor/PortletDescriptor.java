package ch.veltavan.ulc.vwidget.server.descriptor;

import org.apache.commons.lang.StringUtils;

/**
 * Descriptor for portlet.
 *
 */
public class PortletDescriptor implements IDescriptor
{
  /**
   * Both icon URLs have no default and may be null.
   */
  private String fAddPortletIconURL;
  /**
   * Description and title start at the placeholders, and their setters return to them for null or
   * blank input, so neither is ever null.
   */
  private String fDescription = DEFAULT_DESCRIPTION;
  private String fPortletTitle = DEFAULT_TITLE;
  private String fPortletIconURL;
  /**
   * Set only by the constructor and never changed afterwards.
   */
  private String fPortletRDName;
  /**
   * Both flags are false until set.
   */
  private boolean fRefreshable;
  private boolean fConfigurable;

  /**
   * CTOR
   * @param portletRDName
   */
  public PortletDescriptor(String portletRDName)
  {
    fPortletRDName = portletRDName;
  }

  /**
   * @return the addPortletIconURL
   */
  public String getAddPortletIconURL()
  {
    return fAddPortletIconURL;
  }

  /**
   * @param addPortletIconURL the addPortletIconURL to set
   */
  public void setAddPortletIconURL(String addPortletIconURL)
  {
    this.fAddPortletIconURL = addPortletIconURL;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return fDescription;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description)
  {
    // Whitespace-only text counts as blank and falls back to the placeholder.
    if (StringUtils.isNotBlank(description))
    {
      fDescription = description;
    }
    else
    {
      fDescription = DEFAULT_DESCRIPTION;
    }
  }

  /**
   * @return the portletTitle
   */
  public String getPortletTitle()
  {
    return fPortletTitle;
  }

  /**
   * @param portletTitle the portletTitle to set
   */
  public void setPortletTitle(String portletTitle)
  {
    if (StringUtils.isNotBlank(portletTitle))
    {
      fPortletTitle = portletTitle;
    }
    else
    {
      fPortletTitle = DEFAULT_TITLE;
    }
  }

  /**
   * @return the portletIconURL
   */
  public String getPortletIconURL()
  {
    return fPortletIconURL;
  }

  /**
   * @param portletIconURL the portletIconURL to set
   */
  public void setPortletIconURL(String portletIconURL)
  {
    this.fPortletIconURL = portletIconURL;
  }

  /**
   * @return the portletRDName
   */
  public String getPortletRDName()
  {
    return fPortletRDName;
  }

  /**
   * @return the refreshable
   */
  public boolean isRefreshable()
  {
    return fRefreshable;
  }

  /**
   * @param refreshable the refreshable to set
   */
  public void setRefreshable(boolean refreshable)
  {
    this.fRefreshable = refreshable;
  }

  /**
   * @return the configurable
   */
  public boolean isConfigurable()
  {
    return fConfigurable;
  }

  /**
   * @param configurable the configurable to set
   */
  public void setConfigurable(boolean configurable)
  {
    this.fConfigurable = configurable;
  }

}

package ch.veltavan.ulc.vwidget.server.descriptor;

import org.apache.commons.lang.StringUtils;

/**
 * Descriptor of a quick start.
 *
 */
public class QuickStartDescriptor implements IDescriptor
{
  /**
   * A placeholder used only by this class, applied like the shared title and description defaults.
   */
  private static final String DEFAULT_TOOLTIP = "[No tooltip]";
  /**
   * Title, tooltip and description are never null. The icon URL may be null.
   */
  private String fTitle = DEFAULT_TITLE;
  private String fIconURL;
  private String fTooltip = DEFAULT_TOOLTIP;
  private String fDescription = DEFAULT_DESCRIPTION;
  private IModuleDescriptor fModuleDescriptor;

  /** Constructor to use. */
  public QuickStartDescriptor(IModuleDescriptor moduleDescriptor)
  {
    // The module descriptor is fixed at construction and has no setter.
    fModuleDescriptor = moduleDescriptor;
  }

  /**
   * @return the title
   */
  public String getTitle()
  {
    return fTitle;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(String title)
  {
    // Null, empty or whitespace-only input restores the placeholder.
    if (StringUtils.isNotBlank(title))
    {
      fTitle = title;
    }
    else
    {
      fTitle = DEFAULT_TITLE;
    }
  }

  /**
   * @return the iconURL
   */
  public String getIconURL()
  {
    return fIconURL;
  }

  /**
   * @param iconURL the iconURL to set
   */
  public void setIconURL(String iconURL)
  {
    fIconURL = iconURL;
  }

  /**
   * @return the tooltip
   */
  public String getTooltip()
  {
    return fTooltip;
  }

  /**
   * @param tooltip the tooltip to set
   */
  public void setTooltip(String tooltip)
  {
    // Same blank rule as the title.
    if (StringUtils.isNotBlank(tooltip))
    {
      fTooltip = tooltip;
    }
    else
    {
      fTooltip = DEFAULT_TOOLTIP;
    }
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
   * @return the moduleDescriptor
   */
  public IModuleDescriptor getModuleDescriptor()
  {
    return fModuleDescriptor;
  }

}

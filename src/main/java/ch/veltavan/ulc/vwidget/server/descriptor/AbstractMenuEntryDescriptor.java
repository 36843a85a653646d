/*
 * Holds the title, icon URL and linked module descriptor shared by every menu entry level;
 * setTitle keeps the title non-null, so subclasses can call getTitle().hashCode() and
 * getTitle().equals() directly.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * A menu entry descriptor defines the fact, that 
 * in a dynamic menu, there is an item.
 *
 */
public abstract class AbstractMenuEntryDescriptor implements IMenuEntryDescriptor
{
  private String fTitle = DEFAULT_MENU_TITLE;
  private String fIconURL;
  private IModuleDescriptor fModuleDescriptor;

  @Override
  public String getTitle()
  {
    return fTitle;
  }

  @Override
  public void setTitle(String title)
  {
    // Only null is replaced by DEFAULT_MENU_TITLE; a blank title is kept as given, unlike the
    // module descriptors.
    if (title != null)
    {
      fTitle = title;
    }
    else
    {
      fTitle = DEFAULT_MENU_TITLE;
    }
  }

  @Override
  public String getIconURL()
  {
    return fIconURL;
  }

  @Override
  public void setIconURL(String iconURL)
  {
    fIconURL = iconURL;
  }

  @Override
  public IModuleDescriptor getModuleDescriptor()
  {
    return fModuleDescriptor;
  }

  @Override
  public void setModuleDescriptor(IModuleDescriptor moduleDescriptor)
  {
    fModuleDescriptor = moduleDescriptor;
  }

}

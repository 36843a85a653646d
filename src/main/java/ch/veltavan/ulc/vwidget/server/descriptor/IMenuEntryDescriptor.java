package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * A menu entry descriptor defines the fact, that 
 * in a dynamic menu, there is an item.
 *
 */
public interface IMenuEntryDescriptor extends IDescriptor
{
  /**
   * Menu entries default to an empty title. AbstractMenuEntryDescriptor starts with an empty title
   * as well.
   */
  public static final String DEFAULT_MENU_TITLE = "";

  String getTitle();

  void setTitle(String title);

  String getIconURL();

  void setIconURL(String iconURL);

  /**
   * @return the moduleDescriptor
   */
  IModuleDescriptor getModuleDescriptor();

  /**
   * @param moduleDescriptor the moduleDescriptor to set
   */
  void setModuleDescriptor(IModuleDescriptor moduleDescriptor);

}

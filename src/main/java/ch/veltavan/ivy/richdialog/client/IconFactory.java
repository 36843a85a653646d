package ch.veltavan.ivy.richdialog.client;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Icons of the rich client.
 */
public final class IconFactory
{
  private static final String[] APPLICATION_ICONS = {"applicationIcon16.png", "applicationIcon32.png"};

  private IconFactory()
  {
  }

  /**
   * @return the application's icon in its sizes, for the frames of the client
   */
  public static List<Image> getIvyApplicationIcons()
  {
    List<Image> icons = new ArrayList<Image>();
    for (String icon : APPLICATION_ICONS)
    {
      icons.add(new ImageIcon(IconFactory.class.getResource(icon)).getImage());
    }
    return icons;
  }
}

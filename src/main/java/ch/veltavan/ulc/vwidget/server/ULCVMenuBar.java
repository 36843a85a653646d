/*
 * Server-side menu bar holding an ordered list of menus mirrored on the client. Add uses a state
 * update, while insert and remove send UI calls before changing the local list. uploadStateUI
 * resends the full list, and get returns null for out-of-range indexes.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCContainer;

import java.util.ArrayList;
import java.util.List;

public class ULCVMenuBar extends ULCContainer
{
  private static final long serialVersionUID = 3626378333482431925L;
  private List<ULCVMenu> listMenus;

  public ULCVMenuBar()
  {
    listMenus = new ArrayList<ULCVMenu>();
  }

  protected String getPropertyPrefix()
  {
    return null;
  }
  
  @Override
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVMenuBar";
  }

  public ULCVMenu get(int index)
  {
    if (index>=0 && index < listMenus.size())
    {    
      return listMenus.get(index);
    }
    else
    {
      return null;
    }
  }
  
  public int getItemCount()
  {
    return listMenus.size();
  }
  
  public void add(ULCVMenu menu)
  {
    addStateUI("menu", menu);
    listMenus.add(menu);
  }
  
  /**
   * Index may equal the menu count to append; other out-of-range indexes are ignored.
   */
  public void insert(ULCVMenu menu, int index)
  {
    if (index>=0 && index<= listMenus.size())
    {
      invokeUI("insertMenu", new Object[]{menu, Integer.valueOf(index)});
      listMenus.add(index, menu);
    }
  }
  
  public void removeAt(int index)
  {
    if (index>=0 && index < listMenus.size())
    {    
      invokeUI("removeMenuAt", new Object[]{Integer.valueOf(index)});
      listMenus.remove(index);
    }
  }
  
  /**
   * Removing a menu not in the bar gives index -1, so nothing happens.
   */
  public void remove(ULCVMenu menu)
  {
    int index = listMenus.indexOf(menu);
    removeAt(index);
  }
  
  @Override
  public void removeAll()
  {
    // Clears the container's own children, tells the client to remove all menus, then empties the
    // local list.
    super.removeAll();
    invokeUI("removeAll", new Object[0]);
    listMenus.clear();
  }
  
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    addStatesUI("menu", listMenus);
  }
}

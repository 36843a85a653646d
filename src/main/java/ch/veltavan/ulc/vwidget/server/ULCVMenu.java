/*
 * Server-side collapsible menu button that keeps an ordered list of menu items mirrored on the
 * client. Add sends a state update, while insert and remove send matching UI calls before changing
 * the local list, so both sides keep the same order. uploadStateUI resends the whole item list and
 * the animation and collapsed flags when the widget is uploaded. Menus start collapsed, and the
 * client reports later changes through the dispatcher's updateCollapsed. A key-value map holds
 * server-only properties that are never sent to the client.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCAbstractButton;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULCVMenu extends ULCAbstractButton
{
  private static final long serialVersionUID = 3626378333482431925L;
  private List<ULCVMenuItem> fListMenuItems;
  private boolean fAnimationEnabled;
  private boolean fCollapsed;
  private Map<Object, Object> fProperty;
  
  public ULCVMenu()
  {
    fListMenuItems = new ArrayList<ULCVMenuItem>();
    fCollapsed = true;
    fProperty = new HashMap<Object, Object>();
  }
  
  public ULCVMenu(String text)
  {
    this();
    setText(text);
  }
  
  public ULCVMenu(String text, ULCIcon icon)
  {
    this(text);
    setIconInternal(icon);
  }
  
  protected String getPropertyPrefix()
  {
    return null;
  }
  
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVMenu";
  }
  
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    addStatesUI("menuItem", fListMenuItems);
    // Resends the flags through their setters, so the client receives the values stored on the
    // server.
    setAnimationEnabled(fAnimationEnabled);
    setCollapsed(fCollapsed);
  }
 
  /**
   * Returns null rather than throwing for an index outside 0 to size-1.
   */
  public ULCVMenuItem get(int index)
  {
    if (index>=0 && index < fListMenuItems.size())
    {    
      return fListMenuItems.get(index);
    }
    else
    {
      return null;
    }
  }
    
  public int getItemCount()
  {
    return fListMenuItems.size();
  }
  
  public void add(ULCVMenuItem menuItem)
  {
    addStateUI("menuItem", menuItem);
    fListMenuItems.add(menuItem);
  }
  
  /**
   * An index equal to the item count appends; any index outside 0 to size is ignored with no
   * client call.
   */
  public void insert(ULCVMenuItem menuItem, int index)
  {
    if (index>=0 && index<= fListMenuItems.size())
    {
      invokeUI("insertMenuItem", new Object[]{menuItem, index});
      fListMenuItems.add(index, menuItem);
    }
  }

  public void removeAt(int index)
  {
    if (index>=0 && index < fListMenuItems.size())
    {    
      invokeUI("removeMenuItemAt", new Object[]{index});
      fListMenuItems.remove(index);
    }
  }

  /**
   * An item not in the list gives index -1, which removeAt ignores.
   */
  public void remove(ULCVMenuItem menuItem)
  {
    int index = fListMenuItems.indexOf(menuItem);
    removeAt(index);
  }

  public void removeAll()
  {
    invokeUI("removeAll", new Object[0]);
    fListMenuItems.clear();
  }
  
  public boolean isAnimationEnabled()
  {
    return fAnimationEnabled;
  }

  public void setAnimationEnabled(boolean animationEnabled)
  {
    // Stores the value returned by setStateUI, so the field matches what was sent to the client.
    fAnimationEnabled = setStateUI("animationEnabled", animationEnabled);
  }
  
  @Override
  public void setIcon(ULCIcon icon)
  {
    setIconInternal(icon);
  }
  
  /**
   * A null icon is ignored and any current icon stays; the two-argument constructor with null
   * therefore sets no icon.
   */
  private void setIconInternal(ULCIcon icon)
  {
    if (icon != null)
    {
      super.setIcon(icon);
    }
  }

  public boolean isCollapsed()
  {
    return fCollapsed;
  }
  
  public void setCollapsed(boolean collapsed)
  {
    fCollapsed = setStateUI("collapsed", collapsed);
  }
  
  public void putProperty(Object key, Object value){
    fProperty.put(key, value);
  }
  
  public Object getProperty(Object key){
    return fProperty.get(key);
  }
  
  protected IDispatcher createDispatcher()
  {
    return new VMenuDispatcher();
  }
  
  protected class VMenuDispatcher extends ULCAbstractButtonDispatcher
  {
    private static final long serialVersionUID = 1L;
    
    protected VMenuDispatcher()
    {
      super(ULCVMenu.this);
    }
    
    /**
     * Records the client's collapsed state without sending it back.
     */
    public void updateCollapsed(boolean collapsed)
    {
      fCollapsed = collapsed;
    }
  }
}

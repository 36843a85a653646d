/*
 * Server half of a text field with prompt text, a fade animation, optional leading and trailing
 * icons, and a clear-text mode; the client peer is the type named by typeString. Each setter
 * stores its value and pushes it with setStateUI, and uploadStateUI replays the stored values when
 * the client peer is created. Icon clicks and text edits reach the dispatcher, which calls
 * perform*Action or textChanged; these run the matching listener list. Fade and icons exclude each
 * other: setFade(true) removes both icons, and setting an icon calls setFade(false). Clear mode
 * uses the trailing icon, its listener list and the text-changed listeners together.
 */
package ch.veltavan.ulc.vwidget.server;

import ch.veltavan.ulc.vwidget.server.common.Notifier;

import com.ulcjava.base.application.ULCTextField;
import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.IDispatcher;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("restriction")
public class ULCVTextField extends ULCTextField
{


  private static final long serialVersionUID = -8826969276394275665L;
  /**
   * Animation duration in milliseconds, sent to the client as "duration".
   */
  private int fDuration;
  private boolean fFade;
  protected String fPromptText;
  protected Font fPromptTextFont;
  protected Color fPromptTextColor;
  
  protected ULCIcon fLeadingIcon = null;
  protected ULCIcon fTrailingIcon = null;
  protected ULCIcon fLeadingIconMouseOver = null;
  protected ULCIcon fTrailingIconMouseOver = null;
  
  protected String fLeadingIconTooltip = null; 
  protected String fTrailingIconTooltip = null;
  
  /**
   * When true, the trailing icon clears the text and is shown only while the field holds text.
   */
  protected boolean fUseTrailingIconForClear;
  
  protected List<IActionListener> fLeadingIconListeners = new ArrayList<IActionListener>();
  private List<IActionListener> fTrailingIconListeners = new ArrayList<IActionListener>();
  
  protected List<Notifier> fLeadingIconRemoveNotifiers = new ArrayList<Notifier>();
  /**
   * removeLeadingIcon does nothing while this is false.
   */
  protected boolean fLeadingIconRemovable = true;
  
  protected List<Notifier> fTrailingIconRemoveNotifiers = new ArrayList<Notifier>();
  /**
   * setUseTrailingIconForClear sets this to false while clear mode is on, so removeTrailingIcon
   * cannot drop the clear icon.
   */
  protected boolean fTrailingIconRemovable = true;
  
  /**
   * Run by textChanged with a null event, so every listener here must accept a null argument.
   */
  protected List<IActionListener> fTextChangedListeners = new ArrayList<IActionListener>();
  private int fInnerIconExtraPadding = 0;


  
  public ULCVTextField()
  {
    super();
  }
  
  public ULCVTextField(int columns)
  {
    super(columns);
  }
  
  public ULCVTextField(String text, int columns)
  {
    super(text, columns);
  }
  
  public ULCVTextField(String text)
  {
    super(text);
  }
  
  
  protected String typeString()
  {
    return "ch.veltavan.ulc.vwidget.client.UIVTextField";
  }  
  

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // Creates the client peer with no constructor arguments; the state entries below are sent
    // after it.
    createStateUI(new Object[0]);
    setStateUI("duration", fDuration);
    setStateUI("fade", fFade);
    setStateUI("promptText", fPromptText);
    setStateUI("promptTextFont", fPromptTextFont);
    setStateUI("promptTextColor", fPromptTextColor);
    setStateUI("editable",isEditable());
    setStateUI("iconPadding", fInnerIconExtraPadding);
    
    if (fLeadingIcon != null)
    {
      // Each upload wraps the icon in a new ULCVLabel and sends that label rather than the bare
      // icon.
      ULCVLabel button = new ULCVLabel(fLeadingIcon);
      setStateUI("leadingIcon", button);
      setStateUI("leadingIconTooltip", fLeadingIconTooltip);
      setStateUI("leadingIconMouseOver", fLeadingIconMouseOver);
    }
    
    if(fTrailingIcon != null) 
    {
      ULCVLabel button = new ULCVLabel(fTrailingIcon); 
      setStateUI("trailingIcon", button);
      setStateUI("trailingIconTooltip", fTrailingIconTooltip);
      setStateUI("trailingIconMouseOver", fTrailingIconMouseOver);
    }
    
    // Replays clear mode through its setter. This re-adds the clear listeners only if they are
    // missing and sends "trailingIconVisible". With clear mode on and no trailing icon, it also
    // installs the default icon.
    setUseTrailingIconForClear(fUseTrailingIconForClear);
    
  }
  
  /**
   * Sets the animation duration
   * @param milis duration in milliseconds
   */
  public void setAnimationDuration(int milis)
  {
    fDuration = milis;
    setStateUI("duration", fDuration);
  }
  
  /**
   * Returns the animation duration that was set by {@link ULCVTextField#setAnimationDuration} 
   * @return duration of the animation
   */
  public int getAnimationDuration()
  {
    return fDuration;
  }
  
  /**
   * Activate fade. Activating it removes the leading and trailing icons.
   * @param fade true if fade shall be active.
   */
  public void setFade(boolean fade)
  {
    // The client gets the new flag before the field is stored.
    setStateUI("fade", fade);
    this.fFade = fade;
    if (fade)
    {
      //fade is not compatible with icons on the left/right sides
      this.removeLeadingIcon();
      // Clear mode must be switched off first, because it makes the trailing icon non-removable
      // and removeTrailingIcon would then do nothing.
      setUseTrailingIconForClear(false);
      this.removeTrailingIcon();
    }
  }
  
  /**
   * Returns true if fade is active
   * @return true if fade is active
   */
  public boolean isFade()
  {
    return fFade;
  }
  
  /**
   * Sets the prompt text.
   * @param text
   */
  public void setPromptText(String text)
  {
    setStateUI("promptText", text);
    this.fPromptText = text;
  }
  
  /**
   * Sets the font of the prompt text
   * @param font
   */
  public void setPromptTextFont(Font font)
  {
    this.fPromptTextFont = font;
    setStateUI("promptTextFont", this.fPromptTextFont);
  }
  
  /**
   * Sets the prompt text font color
   * @param color
   */
  public void setPromptTextColor(Color color)
  {
    this.fPromptTextColor = color;
    setStateUI("promptTextColor", this.fPromptTextColor);
  }
  
  public Font getPromptTextFont()
  {
    return fPromptTextFont;
  }
  
  public ULCIcon getLeadingIcon()
  {
    return fLeadingIcon;
  }
  
  /**
   * Sets the leading icon of this text field. Setting an icon
   * deactivates fade and drops the registered leading icon listeners.
   * Passing null will remove any leading icon.
   * 
   * @param icon the icon or null 
   */
  public void setLeadingIcon(ULCIcon icon)
  {
    // Passing null when no icon is set changes nothing and sends nothing.
    if(icon == null)
    {
      if(fLeadingIcon != null)
      {
        this.removeLeadingIcon();
      }
    }
    else
    {
      // This only sends fade=false and clears the flag; icons removed by an earlier setFade(true)
      // are not restored.
      setFade(false);
      fLeadingIcon = icon;
      
      ULCVLabel button = new ULCVLabel(fLeadingIcon);
      setStateUI("leadingIcon", button);
      
      // Listeners added for the previous icon are dropped, so callers must add listeners after
      // setting the icon.
      fLeadingIconListeners.clear();
    }
  }
  
  public String getLeadingIconTooltip()
  {
    return fLeadingIconTooltip;
  }
  
  public void setLeadingIconTooltip(String tooltip)
  {
    fLeadingIconTooltip = tooltip;
    setStateUI("leadingIconTooltip", fLeadingIconTooltip);
  }
  
  public void setLeadingIconMouseOver(ULCIcon icon)
  {
    fLeadingIconMouseOver = icon;
    setStateUI("leadingIconMouseOver", fLeadingIconMouseOver);
  }
  
  public ULCIcon getLeadingIconMouseOver()
  {
    return fLeadingIconMouseOver;
  }
  
  public void addLeadingIconListener(IActionListener listener)
  {
    fLeadingIconListeners.add(listener);
  }
  
  public void removeLeadingIconListener(IActionListener listener)
  {
    fLeadingIconListeners.remove(listener);
  }
  
  /**
   * Remove leading icon (and related actionlisteners) from UI.
   * Functionality is not final and can be overwritten.
   */
  public void removeLeadingIcon()
  {
    if (this.fLeadingIconRemovable)
    {
      fLeadingIcon = null;
      // Tells the client to drop its icon; no state entry is cleared, and a later upload resends
      // nothing because the field is null.
      invokeUI("removeLeadingIcon");
      fLeadingIconListeners.clear();
      // Notifiers run after the listeners are cleared, so they see the icon already gone.
      notifyRemoveLeadingIcon();
    }
  }
  
  public void performLeadingIconAction()
  {
    // Iterates a copy, so a listener may set the icon or add and remove icon listeners while being
    // called. Each listener gets its own event.
    for(IActionListener listener : new ArrayList<IActionListener>(fLeadingIconListeners))
    {
      listener.actionPerformed(new ActionEvent(this, "leadingIconClicked"));
    }
  }
  
  protected void notifyRemoveLeadingIcon()
  {
    // Copies the list into an array first, so a notifier may add or remove notifiers while the
    // loop runs.
    Notifier[] notifiers = fLeadingIconRemoveNotifiers.toArray(new Notifier[fLeadingIconRemoveNotifiers.size()]);
    for (Notifier notifier : notifiers)
    {
      notifier.perform();
    }
  }
  
  
  
  /*********************************
   * 
   *               TRAILING ICON
   * 
   **********************************/
  
  public ULCIcon getTrailingIcon()
  {
    return fTrailingIcon;
  }
  
  public void setTrailingIcon(ULCIcon icon)
  {
    if (icon == null)
    {
      if (fTrailingIcon != null)
      {
        this.removeTrailingIcon();
      }
    }
    else
    {
      setFade(false);
      fTrailingIcon = icon;
      
      ULCVLabel button = new ULCVLabel(fTrailingIcon);
      setStateUI("trailingIcon", button);
      
      fTrailingIconListeners.clear();
    }
  }
  
  public String getTrailingIconTooltip()
  {
    return fTrailingIconTooltip;
  }
  
  public void setTrailingIconTooltip(String tooltip)
  {
    fTrailingIconTooltip = tooltip;
    setStateUI("trailingIconTooltip", fTrailingIconTooltip);
  }
  
  public void setTrailingIconMouseOver(ULCIcon icon)
  {
    fTrailingIconMouseOver = icon;
    setStateUI("trailingIconMouseOver", fTrailingIconMouseOver);
  }
  
  public ULCIcon getTrailingIconMouseOver()
  {
    return fTrailingIconMouseOver;
  }
  
  public void addTrailingIconListener(IActionListener listener)
  {
    fTrailingIconListeners.add(listener);
  }
  
  public void removeTrailingIconListener(IActionListener listener)
  {
    fTrailingIconListeners.remove(listener);
  }
  
  /**
   * Remove trailing icon (and related actionlisteners) from UI.
   * Functionality is not final and can be overwritten.
   */
  public void removeTrailingIcon()
  {
    if (this.fTrailingIconRemovable)
    {
      fTrailingIcon = null;
      invokeUI("removeTrailingIcon");
      fTrailingIconListeners.clear();
      notifyRemoveTrailingIcon();
    }
  }
  
  public void performTrailingIconAction()
  {
    // Same copy-then-iterate pattern as performLeadingIconAction, with action command
    // "trailingIconClicked".
    for(IActionListener listener : new ArrayList<IActionListener>(fTrailingIconListeners))
    {
      listener.actionPerformed(new ActionEvent(this, "trailingIconClicked"));
    }
  }
  
  protected void notifyRemoveTrailingIcon()
  {
    Notifier[] notifiers = fTrailingIconRemoveNotifiers.toArray(new Notifier[fTrailingIconRemoveNotifiers.size()]);
    for (Notifier notifier : notifiers)
    {
      notifier.perform();
    }
  }
  
  public boolean isUseTrailingIconForClear()
  {
    return fUseTrailingIconForClear;
  }
  
  
  /**
   * Turns clear mode on or off and keeps its listeners, the removable flag and the icon's
   * visibility in step with it. The existing listeners are looked up by class before either
   * branch, so repeated calls with true add no duplicates.
   */
  public void setUseTrailingIconForClear(boolean usedSwitch)
  {
    
    this.fUseTrailingIconForClear = usedSwitch;
    
    //Find in lists
    ClearIconListener clearListener = GeneralUtils.findByClassType(fTrailingIconListeners, ClearIconListener.class);
    UpdateClearIconListener updateClearIconListener = GeneralUtils.findByClassType(fTextChangedListeners, UpdateClearIconListener.class);

    if (this.fUseTrailingIconForClear)
    {
      
      if (this.fTrailingIcon == null)
      {
        // Falls back to an icon loaded from the classpath resource next to this class's packages.
        URL defaultURL = ULCVTextField.class.getResource("/resources/defaultClearIcon.png");
        setTrailingIcon(new ULCIcon(defaultURL));
      }
      if (this.fTrailingIconTooltip == null)
      {
        setTrailingIconTooltip("Click to clear");
      }
      if (clearListener == null)
      {
        addTrailingIconListener(new ClearIconListener());
      }
      if (updateClearIconListener == null)
      {
        fTextChangedListeners.add(new UpdateClearIconListener());
      }
      // Locks the trailing icon so removeTrailingIcon and setFade cannot take it away while clear
      // mode is on.
      this.fTrailingIconRemovable = false;
      // Shows the icon only when there is text: a value of null or "" gives false, and "abc" gives
      // true.
      this.setStateUI("trailingIconVisible",this.getValue()!=null && !"".equals(this.getValue()));
    }
    else
    {
      if (clearListener != null)
      {
        removeTrailingIconListener(clearListener);
      }
      if (updateClearIconListener != null)
      {
        fTextChangedListeners.remove(updateClearIconListener);
      }
      this.fTrailingIconRemovable = true;
      // Outside clear mode, visibility only depends on whether a trailing icon exists.
      this.setStateUI("trailingIconVisible",this.fTrailingIcon!=null);
    }
  }
  
  
  
  public void textChanged()
  {
    for(IActionListener listener : new ArrayList<IActionListener>(fTextChangedListeners))
    {
      // Copying the list lets a listener switch clear mode, which edits this list, during the
      // call.
      listener.actionPerformed(null);
    }
  }
  
  /**************************************
   * 
   *            ICON PADDING
   * 
   **************************************/
  public int getInnerIconExtraPaddding()
  {
    return fInnerIconExtraPadding;
  }
  
  public void setInnerIconExtraPadding(int padding)
  {
    this.fInnerIconExtraPadding = padding;
    setStateUI("iconPadding", this.fInnerIconExtraPadding);
  }
  
  
  @Override
  protected IDispatcher createDispatcher()
  {
    // Supplies the dispatcher that routes client calls to the perform*Action and textChanged
    // methods.
    return new ULCVTextFieldDispatcher();
  }

  /**
   * Receives the client's icon clicks and text changes.
   */
  protected class ULCVTextFieldDispatcher extends ULCTextComponentDispatcher
  {
    public ULCVTextFieldDispatcher()
    {
      super(ULCVTextField.this);
    }

    public void performLeadingIconAction()
    {
      ULCVTextField.this.performLeadingIconAction();
    }

    public void performTrailingIconAction()
    {
      ULCVTextField.this.performTrailingIconAction();
    }

    public void textChanged()
    {
      ULCVTextField.this.textChanged();
    }
  }

  protected class ClearIconListener implements IActionListener
  {
    
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent event)
    {
      // Empties the text and gives the field focus back after a click on the clear icon.
      setValue("");
      requestFocus();
    }
  } 
  
  
  protected class UpdateClearIconListener implements IActionListener
  {
    
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent event)
    {
      // Guarded so that a listener left in the list does nothing once clear mode is off.
      if (fUseTrailingIconForClear)
      {
        setStateUI("trailingIconVisible",getValue()!=null && !"".equals(getValue()));
      }
    }
  } 
}

package ch.veltavan.ulc.vwidget.client;

import ch.veltavan.ulc.vwidget.client.border.FadingBorder;
import ch.veltavan.ulc.vwidget.client.common.LeadingTrailingIconHandler;
import ch.veltavan.ulc.vwidget.client.common.TextPrompt;

import com.ulcjava.base.client.UIIcon;
import com.ulcjava.base.client.UILabel;
import com.ulcjava.base.client.UITextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Enhanced component of UITextField with supplements.
 *
 */
public class UIVTextField extends UITextField
{
    /**
     * Either a VNimbusTextField or a VTextField; updateIconAreas casts it to IVTextField.
     */
    private JTextField fBasicObject;
    private TextPrompt fPromptText = new TextPrompt();
    private LeadingTrailingIconHandler fIconsHandler = new LeadingTrailingIconHandler();
    
    /**
     * Last background requested; kept while a faded read-only field shows its parent's background
     * and restored when it becomes editable.
     */
    private Color fBackground;

    /**
     * Animation duration handed to the FadingBorder before each fade in or out.
     */
    private int fDuration = 0;
    private boolean fFade;

    protected Object createBasicObject(Object[] arguments)
    {
        // The Nimbus variant is chosen once, by the look and feel active at creation.
        boolean isNimbusLnF = "Nimbus".equals(UIManager.getLookAndFeel().getID());
        if (isNimbusLnF)
        {
            this.fBasicObject = new VNimbusTextField(this);
        }
        else
        {
            this.fBasicObject =  new VTextField(this);
        }
        fBackground = this.fBasicObject.getBackground();

        fPromptText.init(fBasicObject, isNimbusLnF);
        fIconsHandler.init(fBasicObject, isNimbusLnF);
        
        // Icon areas depend on the field's size, so they are recomputed on every resize.
        this.fBasicObject.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                updateIconAreas();
            }
        });
        
        return this.fBasicObject;
    }

    @Override
    protected void updateStateULC(String state, Object value)
    {
        super.updateStateULC(state, value);
        // The server's text-changed listeners run once the server has the new text.
        if ("text".equals(state))
        {
            invokeULC("textChanged", null);
        }
    }

    /**
     * A click on an icon runs the server's icon listeners.
     */
    private MouseAdapter onClick(String serverMethod)
    {
        return new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                invokeULC(serverMethod, null);
            }
        };
    }

    /**
     * Set the gap between icons of the text field
     * @param iExtraPadding    The amount of pixels for the padding
     */
    public void setIconPadding(int iExtraPadding)
    {
        this.fIconsHandler.setIconPadding(iExtraPadding);
        updateIconAreas();
    }
    
    /**
     * Get the gap between icons of the text field
     * 
     * @return
     */
    public int getIconPadding()
    {
        if (this.fIconsHandler != null)
        {
            return this.fIconsHandler.getIconPadding();
        }
        return 0;
    }
    
    public void setBackground(Color iBackground)
    {
        // A faded read-only field keeps its parent's background; the colour is stored here and
        // applied when it becomes editable.
        if (!isFade() || fBasicObject.isEditable())
        {
            fBasicObject.setBackground(iBackground);
        }
        this.fBackground = iBackground;
    }

    public void setForeground(Color iColor)
    {
        this.fBasicObject.setForeground(iColor);

        if (fPromptText != null)
        {
            fPromptText.updatePrompTextColor();          
        }             
    }

    @Override
    public void setText(String iText)
    {
        super.setText(iText);
        
        if (fPromptText != null)
        {
            fPromptText.updatePromptVisibility();           
        }
    }

    public void setEnabled(boolean iEnable)
    {
        this.fBasicObject.setEnabled(iEnable);

        // Icons are shown only when the field is both editable and enabled.
        boolean iconVisible = this.fBasicObject.isEditable() && iEnable;
        if (fIconsHandler != null)
        {
            fIconsHandler.setIconsVisible(iconVisible);
            updateIconAreas();
        }
    }

    public void setEditable(boolean iEditMode)
    {
        this.fBasicObject.setEditable(iEditMode);

        if(iEditMode)
        {
            fadeBorderIn();
            if(this.isFade())
            {
                fBasicObject.setBackground(this.fBackground);
            }
        }
        else
        {
            fadeBorderOut();
            // Without a parent the background is left unchanged.
            if(this.isFade() && this.fBasicObject.getParent() != null)
            {
                Color parentBg = this.fBasicObject.getParent().getBackground();
                // A UIResource colour is copied into a plain Color, since Swing replaces
                // UIResource values when the UI is updated.
                if(parentBg instanceof UIResource)
                {
                    parentBg = new Color(parentBg.getRed(), parentBg.getGreen(), parentBg.getBlue(), parentBg.getAlpha());
                }
                fBasicObject.setBackground(parentBg);
            }
        }
        
        boolean iconVisible = iEditMode && this.isEnabled();
        if (fIconsHandler != null)
        {
            fIconsHandler.setIconsVisible(iconVisible);
            updateIconAreas();
        }
    }

    @Override
    public void setFont(Font iFont)
    {
        super.setFont(iFont);

        if (fPromptText != null)
        {
            fPromptText.updatePrompTextFont();
        }
    }

    public void setDuration(int iDuration)
    {
        this.fDuration = iDuration;
    }
    
    /**
     * Enable fading a border 
     * 
     * @param iFade
     */
    public void setFade(boolean iFade)
    {
        this.fFade = iFade;
        // Reapplies the stored background and the current border so the new fade setting takes
        // effect.
        this.fBasicObject.setBackground(this.fBackground);
        this.fBasicObject.setBorder(this.fBasicObject.getBorder());
    }
    
    /**
     * Check if component is fading 
     * 
     * @return
     */
    public boolean isFade()
    {
        // Fading is always off under the AlbeVan look and feel, whatever setFade was given.
        boolean isAlbeVanLnF = UIManager.getLookAndFeel().getClass().getName().equals("ch.albevan.plaf.AlbeVanStandardLookAndFeel");
        if(this.fFade && !isAlbeVanLnF)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Set the prompt text
     * 
     * @param iPromptText
     */
    public void setPromptText(String iPromptText)
    {
        if (fPromptText != null)
        {
            fPromptText.setPromptText(iPromptText);
        }
    }
    
    /**
     * Set the prompt text font
     * 
     * @param iPromptTextFont
     */
    public void setPromptTextFont(Font iPromptTextFont)
    {
        if (fPromptText != null)
        {
            fPromptText.setPromptTextFont(iPromptTextFont);
        }
    }
    
    /**
     * Set the prompt text color
     * 
     * @param iPromptTextColor
     */
    public void setPromptTextColor(Color iPromptTextColor)
    {
        if (fPromptText != null)
        {
            fPromptText.setPromptTextColor(iPromptTextColor);
        }
    }

    
    /**
     * Set the leading icon for the text field
     * 
     * @param iLabel    The client label containing icon
     */
    public void setLeadingIcon(UIVLabel iLabel)
    {
        if (iLabel != null)
        {
            // The label's basic object must be a ScalableLabel, or the cast fails.
            fIconsHandler.setLeadingIcon((ScalableLabel)iLabel.getBasicLabel());
            iLabel.getBasicLabel().addMouseListener(onClick("performLeadingIconAction"));
            updateIconAreas();
        }
    }
    
    /**
     * Set the leading icon tooltip
     * @param iToolTip The tooltip text.
     */
    public void setLeadingIconTooltip(String iToolTip)
    {
        this.fIconsHandler.setLeadingIconTooltip(iToolTip);
    }
    
    /**
     * Set the mouse over icon of the leading icon of the text field
     * @param iIcon
     */
    public void setLeadingIconMouseOver(UIIcon iIcon)
    {
        // A null icon is passed on as null.
        this.fIconsHandler.setLeadingIconMouseOver(iIcon == null ? null : iIcon.getBasicIcon());
    }
    
    /**
     * Remove a leading icon if existed
     */
    public void removeLeadingIcon()
    {
        fIconsHandler.removeLeadingIcon();
        updateIconAreas();
    }
    
    /**
     * Update space for icons
     */
    private void updateIconAreas()
    {
        ((IVTextField)this.fBasicObject).updateIconAreas();
    }
    
    /**
     * Set the trailing icon for the text field
     * 
     * @param iLabel    The client label containing icon
     */
    public void setTrailingIcon(UILabel iLabel)
    {
        if (iLabel != null)
        {
            fIconsHandler.setTrailingIcon((ScalableLabel)iLabel.getBasicLabel());
            iLabel.getBasicLabel().addMouseListener(onClick("performTrailingIconAction"));
            updateIconAreas();
        }
    }
    
    /**
     * Set the trailing icon tooltip
     * @param iToolTip The tooltip text.
     */
    public void setTrailingIconTooltip(String iToolTip)
    {
        this.fIconsHandler.setTrailingIconTooltip(iToolTip);
    }
    
    /**
     * Set the mouse over icon of the trailing icon of the text field
     * @param iIcon
     */
    public void setTrailingIconMouseOver(UIIcon iIcon)
    {
        this.fIconsHandler.setTrailingIconMouseOver(iIcon == null ? null : iIcon.getBasicIcon());
    }
    
    /**
     * Set the visibility of the trailing icon.
     * 
     * @param visible   The value of trailing icon's visible status.
     */
    public void setTrailingIconVisible(boolean visible)
    {
        this.fIconsHandler.setTrailingIconVisible(visible);
        updateIconAreas();
    }
    
    /**
     * Remove a trailing icon if existed
     */
    public void removeTrailingIcon()
    {
        fIconsHandler.removeTrailingIcon();
        updateIconAreas();
    }
    
    /**
     * Get text prompt object
     * 
     * @return      Text prompt object
     */
    public TextPrompt getPrompt()
    {
        return this.fPromptText;
    }
    
    /**
     * Get leading trailing icon handler object
     * 
     * @return      Leading trailing icon handler
     */
    public LeadingTrailingIconHandler getIconsHandler()
    {
        return this.fIconsHandler;
    }
    
    /**
     * Fade in the border
     */
    private void fadeBorderIn()
    {
        // Only a FadingBorder is animated; the duration is set before each fade, so setDuration
        // applies to the next edit mode change.
        if (this.isFade() && this.fBasicObject.getBorder() instanceof FadingBorder)
        {          
            FadingBorder fadingBorder =  ((FadingBorder)this.fBasicObject.getBorder());         
            
            if (fadingBorder != null)
            {       
                fadingBorder.setAnimationDuration(this.fDuration);           
                fadingBorder.fadeIn();
            }     
        }
    }
    
    /**
     * Fade out the border
     */
    private void fadeBorderOut()
    {        
        if (this.isFade() && this.fBasicObject.getBorder() instanceof FadingBorder)
        {
            FadingBorder fadingBorder =  ((FadingBorder)this.fBasicObject.getBorder());
            
            if (fadingBorder != null)
            {
                fadingBorder.setAnimationDuration(this.fDuration);
                fadingBorder.fadeOut();
            }
        }
    }
}

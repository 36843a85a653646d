package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYErrorHeader;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;

import com.ulcjava.base.application.GridBagConstraints;
import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCGridBagLayoutPane;
import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;

/**
 * Collapsible pane that shows error messages of the container it observes. To set an observed container use
 * {@link #setObservedContainer(ULCContainer)}
 */
public abstract class ULCYErrorHeader extends ULCYCollapsiblePane
{

  private ULCContainer fObservedContainer;
  private ULCGridBagLayoutPane fContent;
  private ULCYTextArea fText;
  private int fVisibleMessages = -1;
  private boolean fShowMandatoryErrors = true;

  public ULCYErrorHeader()
  {
    super();
    fContent = new ULCGridBagLayoutPane();
    // The message area turns off its own validation, so it never validates or flags itself. It
    // shares this header's validator manager.
    fText = new ULCYTextArea("ignore-initial-text")
    {

      @Override
      public IValidatorManager getValidatorManager()
      {
        return ULCYErrorHeader.this.getValidatorManager();
      }
      
      @Override
      public void setValidation(String validationConfigName)
      {
      }

      @Override
      public String getValidation()
      {
        return null;
      }
    };
    // It is read-only, so the shown messages cannot be edited.
    fText.setEditable(false);

    // A single cell at 0,0 with weight 1.0 in both directions, so the text area takes all extra
    // space in the content pane.
    fContent.add(fText, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 15,
            1, null, 0, 0));

    // The messages live inside the content pane, which is what setBorder decorates.
    add(fContent);
  }

  public void setObservedContainer(ULCContainer observedContainer)
  {
    fObservedContainer = (ULCContainer) setStateUI("observedContainer", fObservedContainer, observedContainer);
  }

  public ULCContainer getObservedContainer()
  {
    return fObservedContainer;
  }

  protected void uploadStateUI()
  {
    super.uploadStateUI();
    // On upload, this resends all three settings so a new client proxy matches the server state.
    setStateUI("observedContainer", fObservedContainer);
    setStateUI("visibleMessages", fVisibleMessages);
    setStateUI("showMandatoryErrors", fShowMandatoryErrors);
  }

  protected String typeString()
  {
    return UIYErrorHeader.class.getName();
  }

  /**
   * The colour is applied to the pane, the text area and the content pane alike, so no different
   * colour shows through.
   */
  public void setBackground(Color c)
  {
    super.setBackground(c);
    fText.setBackground(c);
    fContent.setBackground(c);
  }

  /**
   * super.setBorder is not called, so the outer pane's own border is left unchanged.
   */
  public void setBorder(ULCAbstractBorder border)
  {
    // the border is set on the content pane
    fContent.setBorder(border);
  }

  /**
   * Also serves the internal text area, so subclasses must return a usable manager before that
   * area is used.
   */
  public abstract IValidatorManager getValidatorManager();
  
  /**
   * Returns the maximum visible messages of the message box. Default is -1 (which means all messages are visible)
   */
  public int getVisibleMessages()
  {
    return fVisibleMessages;
  }

  /**
   * Set the number of maximum messages for the box. Default is -1 (which means all messages are visible)
   */
  public void setVisibleMessages(int visibleMessages)
  {
    fVisibleMessages = setStateUI("visibleMessages", fVisibleMessages, visibleMessages);
  }

  /**
   * Should the component also show its error message for mandatory fields. Default is true;
   */
  public boolean isShowMandatoryErrors()
  {
    return fShowMandatoryErrors;
  }

  /**
   * Set showMandatory errors. Default is true
   */
  public void setShowMandatoryErrors(boolean showMandatoryErrors)
  {
    fShowMandatoryErrors = setStateUI("showMandatoryErrors", fShowMandatoryErrors, showMandatoryErrors);
  }

}

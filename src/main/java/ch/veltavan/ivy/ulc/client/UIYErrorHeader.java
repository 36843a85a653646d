/*
 * Shows the errors of a container's validator as text lines in a collapsible pane.
 * setObservedContainer takes the validator from an IYContainer's context and registers this pane
 * as its property listener, so each property change, like state initialization and the two
 * setters, reruns updateView. updateView copies the error list and then filters, sorts and trims
 * it, in that order. It writes one line per error into the text area nested in the content pane,
 * and collapses the pane exactly when no line remains.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.IValidator;
import ch.veltavan.ivy.ulc.client.validation.ObjectUtils;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UIContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class UIYErrorHeader extends UIYCollapsiblePane implements PropertyChangeListener
{
  private IValidator fValidator;
  private int fVisibleMessages;
  private boolean fShowMandatoryErrors;

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    updateView();
  }
  
  /**
   * Only an IYContainer supplies a validator. For any other container, the validator set earlier,
   * if any, stays in use and no listener is added.
   */
  public void setObservedContainer(UIContainer container)
  {
    if(container instanceof IYContainer)
    {
      fValidator = ((IYContainer)container).getContainerContext().getValidator();
      fValidator.addPropertyChangeListener(this);
    }
    updateView();
  }
  
  public void updateView()
  {
    if(fValidator == null)
    {
     // Until a validator is known, the displayed text and the collapsed state are left as they
     // are.
     return; 
    }
    StringBuilder message = new StringBuilder();
    List<IvyErrorObject> errors = fValidator.getErrors();
    errors = filter(errors);
    errors = sort(errors);
    errors = trimToVisible(errors);
    if (errors.size() > 0)
    {
      for (IvyErrorObject error : errors)
      {
        if (message.length() > 0)
        {
          message.append("\n");
        }          
        message.append(error.getMessage());
        if (error instanceof IvyTableErrorObject)
        {
          IvyTableErrorObject tableError = (IvyTableErrorObject)error;
          message.append(" Table Cell [");
          // Row and column are shown one-based, so an error at row 0, column 2 reads "Table Cell
          // [1, 3]".
          message.append(tableError.getRow() + 1);
          message.append(", ");
          message.append(tableError.getColumn() + 1);
          message.append("]");
        }
        UIComponent component = error.getUIComponent(getSession());
        // The label text is appended only when a sibling JLabel points at the component.
        String label = findLabelFor(component);
        if (label != null)
        {
          message.append(" (");
          message.append(label);
          message.append(")");
        }
      }
    }
    setTextToTextArea(message.toString());
    // Any error line expands the pane and no lines collapse it; setCollapsed is called only when
    // the state actually differs.
    boolean shouldBeCollapsed = message.length() <= 0;
    if (shouldBeCollapsed != getBasicCollapsiblePane().isCollapsed())
    {
      getBasicCollapsiblePane().setCollapsed(shouldBeCollapsed);
    }
  }

  /**
   * Collections.sort is stable and Boolean.compare orders false before true, so mandatory errors
   * move to the end and both groups keep their order. For example, [mandatory A, format B,
   * mandatory C] becomes [B, A, C].
   */
  private List<IvyErrorObject> sort(List<IvyErrorObject> errors)
  {
    List<IvyErrorObject> copy = new ArrayList<IvyErrorObject>(errors);
    // mandatory errors are placed after all other errors
    Collections.sort(copy, new Comparator<IvyErrorObject>(){
      @Override
      public int compare(IvyErrorObject o1, IvyErrorObject o2)
      {
        boolean mandatory1 = "IVY_ERROR_CODE.mandatory".equals(o1.getCode());
        boolean mandatory2 = "IVY_ERROR_CODE.mandatory".equals(o2.getCode());
        return Boolean.compare(mandatory1, mandatory2);
      }
    });
    return copy;
  }

  private List<IvyErrorObject> filter(List<IvyErrorObject> errors)    
  {
    // Works on a copy, so removing entries never alters the list the validator returned.
    List<IvyErrorObject> copy = new ArrayList<IvyErrorObject>(errors);
    if(!isShowMandatoryErrors())
    {
      Iterator<IvyErrorObject> iterator = copy.iterator();
      while(iterator.hasNext())
      {
        IvyErrorObject next = iterator.next();
        if("IVY_ERROR_CODE.mandatory".equals(next.getCode()))
        {
          iterator.remove();
        }
      }
    }
    return copy;
  }

  /**
   * A limit of zero or less means no limit, and a limit above the size returns the list unchanged.
   * Since it runs after sort, a limit of 2 on five errors keeps the first non-mandatory ones.
   */
  private List<IvyErrorObject> trimToVisible(List<IvyErrorObject> errors)
  {
    if((getVisibleMessages() <=0) || (getVisibleMessages() > errors.size()))
    {
      return errors;
    }
    List<IvyErrorObject> copy = new ArrayList<IvyErrorObject>(getVisibleMessages());
    for (int i = 0; i < getVisibleMessages(); i++)
    {
      copy.add(errors.get(i));
    }
    return copy;
  }

  /**
   * Looks only among the component's direct siblings and returns the text of the first JLabel
   * whose labelFor is that component. The result is null without a parent or a match.
   */
  private String findLabelFor(UIComponent component)
  {
    Component basicComponent = component.getBasicComponent();
    Container parent = basicComponent.getParent();
    if(parent!=null)
    {
      for (Component child : parent.getComponents())
      {
        if(child instanceof JLabel)
        {
           JLabel label = (JLabel)child;
           if (ObjectUtils.checkEqual(label.getLabelFor(), basicComponent))
           {
             return label.getText();
           }
        }
      }
      return null;
    }
    else
    {
      return null;
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    updateView();    
  }

  private void setTextToTextArea(String text)
  {
    // Expects the content pane's first child to be a JComponent whose own first child is the
    // JTextArea; with any other layout the text is silently not set.
    Container container = getBasicCollapsiblePane().getContentPane();
    Component[] components = container.getComponents();
    if((components!=null) && (components.length > 0) && (components[0] instanceof JComponent))
    {
      JComponent panel = (JComponent)components[0];
      components = panel.getComponents();
      if((components!=null) && (components.length > 0) && (components[0] instanceof JTextArea))
      {
        ((JTextArea)components[0]).setText(text);
        ((JTextArea)components[0]).scrollRectToVisible(new Rectangle());
      }
    }
  }
  
  @Override
  public boolean isEnabling()
  {
    // Reports enabling regardless of which errors are displayed.
    return true;
  }

  public int getVisibleMessages()
  {
    return fVisibleMessages;
  }

  public void setVisibleMessages(int visibleMessages)
  {
    // The new limit takes effect immediately through updateView.
    fVisibleMessages = visibleMessages;
    updateView();
  }

  public boolean isShowMandatoryErrors()
  {
    return fShowMandatoryErrors;
  }

  public void setShowMandatoryErrors(boolean showMandatoryErrors)
  {
    fShowMandatoryErrors = showMandatoryErrors;
    updateView();
  }
  
  /**
   * Enable or disable component
   */
  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    // The helper receives the same state after the pane itself is switched.
    UIYContainerHelper.setEnabled(this, state);
  }
  
}

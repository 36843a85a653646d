/*
 * Check box that carries a mandatory flag to the client and, when used as a cell component, counts
 * that flag and the font among the attributes it compares, copies and hashes.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.UIYCheckBox;
import ch.veltavan.ivy.ulc.server.validation.IMandatoryable;

import com.ulcjava.base.application.IAction;
import com.ulcjava.base.application.ULCCheckBox;
import com.ulcjava.base.application.util.ULCIcon;
import com.ulcjava.base.server.ICellComponent;

public class ULCYCheckBox extends ULCCheckBox implements IMandatoryable
{

  /**
   * Defaults to false; uploadStateUI resends the current value whenever the proxy is uploaded.
   */
  private boolean fMandatory = false;

  public ULCYCheckBox()
  {
    super();
  }

  public ULCYCheckBox(ULCIcon icon)
  {
    super(icon);
  }

  public ULCYCheckBox(ULCIcon icon, boolean selected)
  {
    super(icon, selected);
  }

  public ULCYCheckBox(String text)
  {
    super(text);
  }

  public ULCYCheckBox(String text, boolean selected)
  {
    super(text, selected);
  }

  public ULCYCheckBox(String text, ULCIcon icon)
  {
    super(text, icon);
  }

  public ULCYCheckBox(String text, ULCIcon icon, boolean selected)
  {
    super(text, icon, selected);
  }

  public ULCYCheckBox(IAction action)
  {
    super(action);
  }

  @Override
  public void setMandatory(boolean mandatory)
  {
    fMandatory = setStateUI("mandatory", fMandatory, mandatory);
  }

  @Override
  public boolean isMandatory()
  {
    return fMandatory;
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("mandatory", fMandatory);
  }

  protected String typeString()
  {
    return UIYCheckBox.class.getName();
  }
  
  @Override
  public boolean areAttributesEqual(ICellComponent component)
  {
    // Also covers null, since instanceof is false for it, so a plain check box never counts as
    // equal to this one.
    if (!(component instanceof ULCYCheckBox))
    {
      return false;
    }
    
    ULCYCheckBox other = (ULCYCheckBox)component;
    // All three checks must agree: the inherited attributes, the mandatory flag and the font.
    if (super.areAttributesEqual(component) &&
        equals(isMandatory(), other.isMandatory()) &&
        equals(getFont(), other.getFont()))
    {
      return true;
    }
    return false;
  }
  
  @Override
  public void copyAttributes(ICellComponent source)
  {
    super.copyAttributes(source);
    // Assumes the source is a ULCYCheckBox; any other type raises ClassCastException after the
    // superclass has already copied its attributes.
    ULCYCheckBox sourceCheckBox = (ULCYCheckBox)source;
    setMandatory(sourceCheckBox.isMandatory());
    setFont(sourceCheckBox.getFont());
  }
    
  @Override
  public int attributesHashCode()
  {
    int result = super.attributesHashCode();
    // With a super hash of 5 and mandatory set, this gives 37 * 5 + 1 = 186 before the font is
    // mixed in the same way.
    result = 37 * result + (isMandatory() ? 1 : 0);
    result = 37 * result + getFont().hashCode();
    return result;
  }

}

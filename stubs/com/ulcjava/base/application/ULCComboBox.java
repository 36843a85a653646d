// Stand-in for ULC's ULCComboBox (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A combo box; its items and editability go to its client half, a UIComboBox. */
public class ULCComboBox extends ULCComponent
{
  private IComboBoxModel fModel;
  private boolean fEditable;

  public ULCComboBox()
  {
  }

  public ULCComboBox(IComboBoxModel model)
  {
    fModel = model;
  }

  public ULCComboBox(List<?> items)
  {
    setStateUI("items", new ArrayList<Object>(items));
  }

  public ULCComboBox(Object[] items)
  {
    this(Arrays.asList(items));
  }

  public IComboBoxModel getModel()
  {
    return fModel;
  }

  public boolean isEditable()
  {
    return fEditable;
  }

  public void setEditable(boolean editable)
  {
    fEditable = setStateUI("editable", fEditable, editable);
  }

  /** The renderer of the items (on the client: the JComboBox's renderer). */
  public void setRenderer(IRendererComponent renderer)
  {
    setStateUI("renderer", renderer);
  }

  @Override
  protected String typeString()
  {
    return "com.ulcjava.base.client.UIComboBox";
  }
}

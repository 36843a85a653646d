// Stand-in for ULC's UIComboBox (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** The client half of a combo box: a JComboBox with the server's items. */
public class UIComboBox extends UIComponent
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JComboBox<Object>();
  }

  @SuppressWarnings("unchecked")
  public JComboBox<Object> getBasicComboBox()
  {
    return (JComboBox<Object>) getBasicObject();
  }

  public void setItems(List<?> items)
  {
    getBasicComboBox().setModel(new DefaultComboBoxModel<Object>(items.toArray()));
  }
}

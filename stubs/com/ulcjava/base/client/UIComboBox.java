// Stand-in for ULC's UIComboBox (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.util.IEnablingSource;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The client half of a combo box: a JComboBox with the server's items, none selected until the user picks one. As an
 * enabling source it enables its targets while it has a value.
 */
public class UIComboBox extends UIComponent implements IEnablingSource
{
  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new JComboBox<Object>();
  }

  @Override
  protected void postInitializeState()
  {
    super.postInitializeState();
    getBasicComboBox().addActionListener(e -> updateEnablingTargets());
  }

  @Override
  public boolean isEnabling()
  {
    return getBasicComboBox().getSelectedItem() != null;
  }

  @SuppressWarnings("unchecked")
  public JComboBox<Object> getBasicComboBox()
  {
    return (JComboBox<Object>) getBasicObject();
  }

  public void setItems(List<?> items)
  {
    DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(items.toArray());
    model.setSelectedItem(null);
    getBasicComboBox().setModel(model);
  }
}

// Stand-in for ULC's UILabel (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

import com.ulcjava.base.client.datatype.IDataType;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/** The client half of a label: a JLabel. As the renderer of a table or list it shows each value in its data type's format. */
public class UILabel extends UIComponent implements TableCellRenderer, ListCellRenderer<Object>
{
  protected IDataType fDataType;

  public static class BasicLabel extends JLabel implements IComponentTemplate
  {
    public BasicLabel(UILabel label)
    {
    }

    /** Nothing to do: Swing paints a renderer's label for each cell. */
    @Override
    public void setIsTemplate(boolean template)
    {
    }
  }

  @Override
  protected Object createBasicObject(Object[] arguments)
  {
    return new BasicLabel(this);
  }

  public BasicLabel getBasicLabel()
  {
    return (BasicLabel) getBasicObject();
  }

  public IDataType getDataType()
  {
    return fDataType;
  }

  public void setDataType(IDataType dataType)
  {
    fDataType = dataType;
  }

  public void setValue(Object value)
  {
    getBasicLabel().setText(fDataType != null ? fDataType.convertToString(value, false) : value == null ? "" : value.toString());
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row,
      int column)
  {
    return render(value, selected ? table.getSelectionBackground() : table.getBackground(),
        selected ? table.getSelectionForeground() : table.getForeground());
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused)
  {
    return render(value, selected ? list.getSelectionBackground() : list.getBackground(),
        selected ? list.getSelectionForeground() : list.getForeground());
  }

  private Component render(Object value, Color background, Color foreground)
  {
    setValue(value);
    getBasicLabel().setOpaque(true);
    getBasicLabel().setBackground(background);
    getBasicLabel().setForeground(foreground);
    return getBasicLabel();
  }
}

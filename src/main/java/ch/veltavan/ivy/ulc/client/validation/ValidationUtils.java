package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.client.IYContainer;
import ch.veltavan.ivy.ulc.client.UIYDefaultRichContainerContext;
import ch.veltavan.ivy.ulc.client.IYDataType;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.client.datatype.DataTypeConversionException;
import com.ulcjava.base.client.datatype.UIDataType;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Converts a widget's text with its data type; marks a component with a background and a tooltip, keeping its own to
 * restore them.
 */
public final class ValidationUtils
{
  private static final String BACKGROUND = "ivy.validation.original.background";
  private static final String WIDGET_BACKGROUND = "ivy.validation.widget.background.color";
  private static final String TOOLTIP = "ivy.validation.original.tooltip";

  private ValidationUtils()
  {
  }

  /** The value of the text; the data type's error manager marks the widget's error, or clears it when it converts. */
  public static Object doConvertToObject(IYDataType dataType, JComponent widget, String text, Object previousValue)
      throws DataTypeConversionException
  {
    ErrorObject error = null;
    try
    {
      return dataType.doStringToObjectConversion(text, previousValue);
    }
    catch (DataTypeConversionException ex)
    {
      error = ex.getErrorObject();
      throw ex;
    }
    finally
    {
      ((UIDataType) dataType).markError(widget, error);
    }
  }

  /** The client half whose Swing component this is, else null. */
  public static UIComponent lookUpUIComponentFor(Component component, UISession session)
  {
    Object client = session.getRegistry().findByBasicObject(component);
    return client instanceof UIComponent ? (UIComponent) client : null;
  }

  public static void decorateBackground(JComponent component, Color color)
  {
    if (component.getClientProperty(BACKGROUND) == null)
    {
      component.putClientProperty(BACKGROUND, component.getBackground());
    }
    component.setBackground(color);
  }

  /** The component's own background, or the one its widget asked for. */
  public static void restoreBackground(JComponent component)
  {
    Color original = (Color) component.getClientProperty(BACKGROUND);
    if (original != null)
    {
      component.putClientProperty(BACKGROUND, null);
      Color widgetBackground = (Color) component.getClientProperty(WIDGET_BACKGROUND);
      component.setBackground(widgetBackground == null ? original : widgetBackground);
    }
  }

  public static void decorateToolTip(JComponent component, String text)
  {
    if (component.getClientProperty(TOOLTIP) == null)
    {
      String toolTip = component.getToolTipText();
      component.putClientProperty(TOOLTIP, toolTip == null ? "" : toolTip);
    }
    component.setToolTipText(text);
  }

  /** The component's own tooltip: kept aside while a decoration shows. */
  public static void changeUserToolTip(JComponent component, String text)
  {
    if (component.getClientProperty(TOOLTIP) != null)
    {
      component.putClientProperty(TOOLTIP, text == null ? "" : text);
    }
    else
    {
      component.setToolTipText(text);
    }
  }

  /** The validator manager of the yellow container that holds the table, else null. */
  public static IValidatorManager getValidationManager(UISession session, JTable table)
  {
    for (Component component = table; component != null; component = component.getParent())
    {
      Object client = session.getRegistry().findByBasicObject(component);
      if (client instanceof IYContainer
          && ((IYContainer) client).getContainerContext() instanceof UIYDefaultRichContainerContext)
      {
        return ((UIYDefaultRichContainerContext) ((IYContainer) client).getContainerContext()).getRichDialogValidator();
      }
    }
    return null;
  }

  public static void restoreToolTip(JComponent component)
  {
    String toolTip = (String) component.getClientProperty(TOOLTIP);
    if (toolTip != null)
    {
      component.putClientProperty(TOOLTIP, null);
      component.setToolTipText(toolTip.isEmpty() ? null : toolTip);
    }
  }
}

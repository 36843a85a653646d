/*
 * Checks the chart widgets' bean infos through the java.beans API. It counts the properties each
 * bean info exposes, confirms that setter-only properties have no getter, and tests how their
 * property editors convert text and values, fire change events and write Java initialization
 * strings. One listener gathers the value of every editor into a single list, so the order of the
 * setAsText and setValue calls across editors fixes the expected list. A second test checks the
 * abbreviate helpers of two StringUtils classes.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.veltavan.ulc.vwidget.chart.client.utils.StringUtils;
import ch.veltavan.ulc.vwidget.chart.server.model.Boundaries;

import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ULCVChartBeanInfoTest
{
  /**
   * Keys the descriptors by property name; a later descriptor with the same name replaces an
   * earlier one, so the size checks below count distinct names.
   */
  private static Map<String, PropertyDescriptor> byName(PropertyDescriptor[] descriptors)
  {
    Map<String, PropertyDescriptor> map = new HashMap<>();
    for (PropertyDescriptor descriptor : descriptors)
    {
      map.put(descriptor.getName(), descriptor);
    }
    return map;
  }

  /**
   * Builds a fresh editor from the descriptor's editor class through its no-argument constructor;
   * a descriptor with no editor class gives null here, and the call on it throws a
   * NullPointerException.
   */
  private static PropertyEditor editor(PropertyDescriptor descriptor) throws Exception
  {
    return (PropertyEditor) descriptor.getPropertyEditorClass().getDeclaredConstructor().newInstance();
  }

  @Test
  void theVEPropertySettersAreWriteOnlyPropertiesWithTheirEditors() throws Exception
  {
    Map<String, PropertyDescriptor> chart = byName(new ULCVChartBeanInfo().getPropertyDescriptors());
    Map<String, PropertyDescriptor> bar = byName(new ULCVBarChartBeanInfo().getPropertyDescriptors());
    // These counts, 25 and 13, are what each bean info returns on its own, before the
    // introspection further down combines them.
    assertEquals(25, chart.size());
    assertEquals(13, bar.size());
    // No read method, so wallColor is a write-only property reached only through its setter.
    assertNull(bar.get("wallColor").getReadMethod());
    assertEquals("setWallColor", bar.get("wallColor").getWriteMethod().getName());

    List<Object> heard = new ArrayList<>();
    // The event source is the editor itself, so each entry is the value of whichever editor fired,
    // in firing order.
    PropertyChangeListener listener = e -> heard.add(((PropertyEditor) e.getSource()).getValue());
    PropertyEditor legend = editor(chart.get("legendPosition"));
    legend.addPropertyChangeListener(listener);
    legend.setAsText("TOP");
    assertEquals("\"TOP\"", legend.getJavaInitializationString());
    // MIDDLE is not a legend position, yet the editor stores BOTTOM and fires, which is why BOTTOM
    // is second in the expected list.
    legend.setAsText("MIDDLE");
    assertEquals("BOTTOM", legend.getValue());
    PropertyEditor alignment = editor(chart.get("subtitleAlignment"));
    alignment.addPropertyChangeListener(listener);
    // Display text and stored value differ here: the text CENTER is stored as titleCenterAlign.
    alignment.setAsText("CENTER");
    assertEquals("titleCenterAlign", alignment.getValue());
    PropertyEditor orientation = editor(bar.get("orientation"));
    orientation.addPropertyChangeListener(listener);
    orientation.setValue("LEFT");
    assertEquals("LEFT", orientation.getAsText());
    PropertyEditor labels = editor(bar.get("categoryLabelOrientation"));
    labels.addPropertyChangeListener(listener);
    labels.setValue("DIAGONAL_UP");
    assertEquals("\"DIAGONAL_UP\"", labels.getJavaInitializationString());
    labels.setAsText("VERTICAL_UP");
    orientation.setAsText("TOP");
    // Seven events, one for each setAsText or setValue call above; getJavaInitializationString and
    // getValue fire none.
    assertEquals(Arrays.asList("TOP", "BOTTOM", "titleCenterAlign", "LEFT", "DIAGONAL_UP", "VERTICAL_UP", "TOP"), heard);
    PropertyEditor boundaries = editor(bar.get("rangeAxisBoundaries"));
    boundaries.addPropertyChangeListener(listener);
    // The eighth event, at index 7, carries the very Boundaries instance the editor now holds.
    boundaries.setValue(new Boundaries(2.0, 5.5));
    // The initialization string rebuilds the value as a constructor call with both numbers, here
    // new <class name>(2.0, 5.5).
    assertEquals("new " + Boundaries.class.getName() + "(2.0, 5.5)", boundaries.getJavaInitializationString());
    assertSame(boundaries.getValue(), heard.get(7));

    // the bar chart's bean info brings the chart's as its additional info
    Map<String, PropertyDescriptor> all = byName(Introspector.getBeanInfo(ULCVBarChart.class).getPropertyDescriptors());
    // The merged descriptors keep the editor classes of both bean infos: a chart property and a
    // bar property are checked.
    assertEquals(chart.get("legendPosition").getPropertyEditorClass(), all.get("legendPosition").getPropertyEditorClass());
    assertEquals(bar.get("orientation").getPropertyEditorClass(), all.get("orientation").getPropertyEditorClass());
  }

  @Test
  void anAbbreviationIsNoLongerThanItsWidth()
  {
    // Width 6 keeps three characters plus three dots: abc...
    assertEquals("abc...", StringUtils.abbreviate("abcdefg", 6));
    // With offset 5 and width 10 both ends are cut: three dots, fghi from the middle, three dots,
    // ten characters in all.
    assertEquals("...fghi...", StringUtils.abbreviate("abcdefghijklmno", 5, 10));
    // Offset 12 is close to the end, so only the front is cut: three dots and the last seven
    // characters.
    assertEquals("...ijklmno", StringUtils.abbreviate("abcdefghijklmno", 12, 10));
    // The StringUtils of the other package gives the same result for the same input.
    assertEquals("abc...", ch.veltavan.ulc.vwidget.client.util.StringUtils.abbreviate("abcdefg", 6));
  }
}

/*
 * Supplies the bean metadata a visual editor uses to list and set the properties of ULCVBarChart.
 * getPropertyDescriptors reflects over the chart's own declared methods and turns each one
 * annotated with VEProperty into a write-only property. It attaches one of the nested editors to
 * the orientation, category label orientation and range boundaries properties.
 * getAdditionalBeanInfo adds the introspected properties of the superclass. Each nested editor
 * keeps its current value in its own field and fires a property change on every set.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import ch.veltavan.log.Logger;
import ch.veltavan.ulc.vwidget.chart.server.common.VEProperty;
import ch.veltavan.ulc.vwidget.chart.server.model.Boundaries;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ULCVBarChartBeanInfo extends SimpleBeanInfo
{
   private static final Logger LOGGER = Logger.getClassLogger(ULCVBarChartBeanInfo.class);

   @Override
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      final List<PropertyDescriptor> descriptorList = new ArrayList<PropertyDescriptor>();
      try
      {
         final Class<?> aClass = Class.forName(ULCVBarChart.class.getName());
         // getDeclaredMethods yields only methods declared in ULCVBarChart itself, in no fixed
         // order; inherited properties come from getAdditionalBeanInfo instead.
         for (Method method : aClass.getDeclaredMethods())
         {
            if (method.isAnnotationPresent(VEProperty.class))
            {
               // property name is the setter name without the "set" prefix
               final String propertyName = StringUtils.uncapitalize(method.getName().substring(3));
               // A null read method makes the property write-only. "setCategories" becomes
               // "categories". If the constructor throws, the loop ends, but descriptors added so
               // far are still returned.
               final PropertyDescriptor descriptor = new PropertyDescriptor(propertyName, null, method);
               // Only the Boundaries overload of setRangeAxisBoundaries carries the annotation, so
               // it is the only one that reaches the matching branch below.
               if (method.getName().equalsIgnoreCase("setCategoryLabelOrientation"))
               {
                  descriptor.setPropertyEditorClass(BarChartCategoryLabelOrientationEditor.class);
               }
               else if (method.getName().equalsIgnoreCase("setRangeAxisBoundaries"))
               {
                  descriptor.setPropertyEditorClass(BarChartRangeAxisBoundariesEdior.class);
               }
               else if (method.getName().equalsIgnoreCase("setOrientation"))
               {
                  descriptor.setPropertyEditorClass(BarChartOrientationEditor.class);
               }
               descriptorList.add(descriptor);
            }
         }
      }
      catch (ClassNotFoundException e1)
      {
         // Failures are only logged, so the caller gets an empty or partial array rather than an
         // exception.
         LOGGER.error(e1.getMessage());
      }
      catch (IntrospectionException e2)
      {
         LOGGER.error(e2.getMessage());
      }
      return descriptorList.toArray(new PropertyDescriptor[descriptorList.size()]);
   }

   @Override
   public BeanInfo[] getAdditionalBeanInfo()
   {
      try
      {
         // The superclass here is ULCVChart, so its properties are merged with the ones declared
         // above.
         return new BeanInfo[] {Introspector.getBeanInfo(ULCVBarChart.class.getSuperclass())};
      }
      catch (IntrospectionException e)
      {
         return new BeanInfo[0];
      }
   }

   /**
    * Edits a Boundaries value as an object only. A null getAsText tells the editor framework that
    * the value has no text form.
    */
   static class BarChartRangeAxisBoundariesEdior extends PropertyEditorSupport
   {
      private Boundaries fBoundaries = new Boundaries();

      @Override
      public String getAsText()
      {
         return null;
      }

      @Override
      public Object getValue()
      {
         return fBoundaries;
      }

      @Override
      public void setValue(Object value)
      {
         // A null value keeps the previous boundaries, but listeners are still notified.
         if (value != null)
         {
            fBoundaries = (Boundaries) value;
         }
         firePropertyChange();
      }

      @Override
      public String getJavaInitializationString()
      {
         // Emits constructor source for generated code. With bounds 0.0 and 10.0 this gives "new
         // ch.veltavan.ulc.vwidget.chart.server.model.Boundaries(0.0, 10.0)".
         return "new ch.veltavan.ulc.vwidget.chart.server.model.Boundaries(" + fBoundaries.getLowerBound() + ", "
            + fBoundaries.getUpperBound() + ")";
      }
   }

   static class BarChartCategoryLabelOrientationEditor extends PropertyEditorSupport
   {
      /**
       * These names are offered as tags in the editor's choice list, and selected indexes into
       * this array.
       */
      private String[] orientation = new String[] {
         "HORIZONTAL",
         "VERTICAL_UP",
         "VERTICAL_DOWN",
         "DIAGONAL_UP",
         "DIAGONAL_DOWN"};

      private int selected = 0;

      @Override
      public String getAsText()
      {
         return orientation[selected];
      }

      @Override
      public void setAsText(String text)
      {
         // Linear search for an exact, case-sensitive match. "DIAGONAL_UP" selects index 3.
         selected = 0;
         while (selected < orientation.length)
         {
            if (orientation[selected].equals(text))
            {
               break;
            }
            selected++;
         }

         // The loop ran past the end without a match, so unknown text falls back to "HORIZONTAL".
         if (selected == orientation.length)
         {
            selected = 0;
         }
         firePropertyChange();
      }

      @Override
      public Object getValue()
      {
         return orientation[selected];
      }

      @Override
      public void setValue(Object value)
      {
         // A null or unknown value also resets the selection to the first entry.
         selected = 0;
         if (value != null)
         {
            for (int i = 0; i < orientation.length; i++)
            {
               if (value.equals(orientation[i]))
               {
                  selected = i;
                  break;
               }
            }
         }
         firePropertyChange();
      }

      @Override
      public String getJavaInitializationString()
      {
         // Wraps the name in quotes so it is a Java string literal, e.g. "VERTICAL_UP" becomes
         // "\"VERTICAL_UP\"".
         return new StringBuilder("\"").append(orientation[selected]).append("\"").toString();
      }

      @Override
      public String[] getTags()
      {
         return orientation;
      }
   }

   static class BarChartOrientationEditor extends PropertyEditorSupport
   {
      /**
       * Works like the category label editor. Index 0, "BOTTOM", is the fallback and matches the
       * chart's default orientation.
       */
      private String[] orientation = new String[] {
         "BOTTOM", "LEFT",
         "RIGHT", "TOP"};
      private int selected = 0;

      @Override
      public String getAsText()
      {
         return orientation[selected];
      }

      @Override
      public void setAsText(String text)
      {
         selected = 0;
         while (selected < orientation.length)
         {
            if (orientation[selected].equals(text))
            {
               break;
            }
            selected++;
         }

         // No exact match was found, so the selection falls back to "BOTTOM".
         if (selected == orientation.length)
         {
            selected = 0;
         }
         firePropertyChange();
      }

      @Override
      public Object getValue()
      {
         return orientation[selected];
      }

      @Override
      public void setValue(Object value)
      {
         selected = 0;
         if (value != null)
         {
            for (int i = 0; i < orientation.length; i++)
            {
               if (value.equals(orientation[i]))
               {
                  selected = i;
                  break;
               }
            }
         }
         firePropertyChange();
      }

      @Override
      public String getJavaInitializationString()
      {
         return new StringBuilder("\"").append(orientation[selected]).append("\"").toString();
      }

      @Override
      public String[] getTags()
      {
         return orientation;
      }
   }
}

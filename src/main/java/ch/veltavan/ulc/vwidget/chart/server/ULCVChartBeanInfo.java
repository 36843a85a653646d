/*
 * Builds the JavaBeans property list for the chart by reflecting over ULCVChart's own methods that
 * carry the VEProperty annotation, turning each into a write-only property named after its setter.
 * The legend-position setter and the two alignment setters get drop-down editors. Properties of
 * the superclass are added through getAdditionalBeanInfo. Each editor keeps one selected index
 * into fixed arrays, and any unmatched input falls back to index 0.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import ch.veltavan.log.Logger;
import ch.veltavan.ulc.vwidget.chart.server.common.VEProperty;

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

/**
 * Support class to vwidget chart
 */
public class ULCVChartBeanInfo extends SimpleBeanInfo {
	private static final Logger LOGGER = Logger
			.getClassLogger(ULCVChartBeanInfo.class);

	/* (non-Javadoc)
	 * @see java.beans.BeanInfo#getPropertyDescriptors()
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		List<PropertyDescriptor> descriptorList = new ArrayList<PropertyDescriptor>();
		try {
			// Only methods declared directly on ULCVChart are scanned; inherited properties come
			// from getAdditionalBeanInfo instead.
			Class<?> aClass = Class.forName(ULCVChart.class.getName());
			Method[] declaredMethods = aClass.getDeclaredMethods();
			for (Method method : declaredMethods) {
				if (method.isAnnotationPresent(VEProperty.class)) {
					String methodName = method.getName();
					// Drops the first three letters and lowercases the next one, so
					// "setLegendPosition" becomes "legendPosition"; this assumes every annotated
					// method is named with a "set" prefix.
					String propertyName = StringUtils.uncapitalize(methodName.substring(3));
					
					// A null read method with the setter as write method gives a write-only
					// descriptor.
					PropertyDescriptor descriptor = new PropertyDescriptor(propertyName, null, method);
					
					if ( methodName.equalsIgnoreCase("setLegendPosition") ) {
						descriptor.setPropertyEditorClass(LegendPositionEditor.class);
					}
					
					if ( methodName.equalsIgnoreCase("setTitleAlignment") || methodName.equalsIgnoreCase("setSubtitleAlignment") ) {
						descriptor.setPropertyEditorClass(TitleAlignmentEditor.class);
					}
					
					descriptorList.add(descriptor);
				}
			}
		} catch (ClassNotFoundException e1) {
			// Both catches sit outside the loop, so a failure on one method stops the scan and
			// only the descriptors gathered before it are returned.
			LOGGER.error(e1.getMessage());
		} catch (IntrospectionException e2) {
			LOGGER.error(e2.getMessage());
		}

		return (descriptorList.toArray(new PropertyDescriptor[descriptorList.size()]));
	}
	

	/**
	 * Returns the bean information of the superclass of the chart.
	 * 
	 * @return the superclass bean information, or an empty array if introspection fails.
	 * @see BeanInfo#getAdditionalBeanInfo()
	 */
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {

		try
		{
			// Describes the superclass of ULCVChart, so its bean properties are listed alongside
			// the annotated ones.
			return new BeanInfo[] { Introspector.getBeanInfo(ULCVChart.class
					.getSuperclass()) };
		}
		catch (IntrospectionException ex)
		{
			return new BeanInfo[0];
		}

	}
	
	static class LegendPositionEditor extends PropertyEditorSupport {
		private String[] orientation = { "BOTTOM", "LEFT", "RIGHT", "TOP" };

		private int selected = 0;

		public LegendPositionEditor() {
		}

		@Override
		public String getAsText() {
			return orientation[selected];
		}

		@Override
		public void setAsText(final String text) {
			// Linear search by text: "LEFT" gives index 1, while unknown or null text runs off the
			// end and is reset to 0, which is "BOTTOM".
			selected = 0;

			while ((selected < orientation.length)
					&& !orientation[selected].equals(text)) {
				selected++;
			}

			if (selected == orientation.length) {
				selected = 0;
			}
			firePropertyChange();
		}

		@Override
		public Object getValue() {
			return orientation[selected];
		}

		@Override
		public void setValue(final Object value) {
			selected = 0;

			if (value != null) {
				for (int i = 0; i < orientation.length; i++) {
					if (value.equals(orientation[i])) {
						selected = i;
						break;
					}
				}
			}
			firePropertyChange();
		}

		@Override
		public String getJavaInitializationString() {
			// Produces a quoted Java string literal, for example "TOP" in quotes.
			return new StringBuilder("\"").append(orientation[selected] ).append(
					"\"").toString();
		}

		@Override
		public String[] getTags() {
			return orientation;
		}
	}
	
	static class TitleAlignmentEditor extends PropertyEditorSupport {
		/**
		 * Parallel to alignment: the name at index i is shown to the user and the string at the
		 * same index is the real value, so both arrays must keep the same length and order.
		 */
		private String[] alignmentName = { "LEFT", "CENTER", "RIGHT" };
		
		private String[] alignment = { "titleLeftAlign", "titleCenterAlign", "titleRightAlign" };

		private int selected = 0;

		public TitleAlignmentEditor() {
		}

		@Override
		public String getAsText() {
			return alignmentName[selected];
		}

		@Override
		public void setAsText(final String text) {
			selected = 0;

			while ((selected < alignmentName.length)
					&& !alignmentName[selected].equals(text)) {
				selected++;
			}

			if (selected == alignmentName.length) {
				selected = 0;
			}
			firePropertyChange();
		}

		@Override
		public Object getValue() {
			// Returns the internal string, not the shown name: setAsText("CENTER") makes this
			// "titleCenterAlign".
			return alignment[selected];
		}

		@Override
		public void setValue(final Object value) {
			// Values are matched against the internal strings, so a shown name such as "LEFT" is
			// not found and falls back to index 0.
			selected = 0;

			if (value != null) {
				for (int i = 0; i < alignment.length; i++) {
					if (value.equals(alignment[i])) {
						selected = i;
						break;
					}
				}
			}
			firePropertyChange();
		}

		@Override
		public String getJavaInitializationString() {
			return new StringBuilder("\"").append(alignment[selected]).append(
					"\"").toString();
		}

		@Override
		public String[] getTags() {
			return alignmentName;
		}
	}
}

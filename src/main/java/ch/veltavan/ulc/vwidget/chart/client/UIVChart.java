/*
 * Client half shared by the charts. When ULC asks for the basic object, it reads the server's
 * configuration map from the first argument, lets the subclass build the panel through a chart
 * builder, applies the common look and listens for clicks. A click is translated into chart
 * coordinates and matched against the subclass's entities from the last rendering. The first
 * supported hit goes to the server as a mouseEvent with its button, click count, entity and the
 * subclass's info.
 */
package ch.veltavan.ulc.vwidget.chart.client;

import ch.veltavan.ulc.vwidget.chart.client.builder.VChartBuilder;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;

import com.ulcjava.base.client.UIComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.entity.ChartEntity;

/**
 * The common client half of the charts: builds the chart panel from the server's configuration map and sends the
 * clicks on the chart's items to the server. The common state (title, subtitles, legend, paints, transparency) is
 * applied by the panel, the basic object.
 */
public abstract class UIVChart extends UIComponent
{
	private Map<String, Object> fConfig;
	private VChartBuilder fChartBuilder;

	@Override
	@SuppressWarnings("unchecked")
	protected Object createBasicObject(Object[] arguments)
	{
		// Stored before createChartPanel runs, because a subclass may call is3DChart while
		// building, and that reads this map; in the other order it would throw a
		// NullPointerException.
		fConfig = (Map<String, Object>) arguments[0];
		VChartPanel aChartPanel = createChartPanel();
		// A missing key hands null to the setter; for the Boolean keys, the unboxing into
		// setShadowVisible or setLegendVisible then throws a NullPointerException.
		setUIProperties(aChartPanel, fConfig);
		aChartPanel.getChartPanel().addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent event)
			{
				// Qualified because the listener's own mouseClicked takes one argument; an
				// unqualified two-argument call would not compile inside the anonymous class.
				UIVChart.this.mouseClicked(aChartPanel, event);
			}
		});
		return aChartPanel;
	}

	public VChartPanel getBasicChartPanel()
	{
		return (VChartPanel) getBasicObject();
	}

	public boolean is3DChart()
	{
		// Only Boolean.TRUE counts, so a missing key, null or any other value gives a 2D chart.
		return Boolean.TRUE.equals(fConfig.get("CHART_DIMENSION"));
	}

	protected VChartBuilder getChartBuilder()
	{
		return fChartBuilder;
	}

	protected void setChartBuilder(VChartBuilder chartBuilder)
	{
		fChartBuilder = chartBuilder;
	}

	protected abstract VChartPanel createChartPanel();

	/** The chart items of the last rendering that a click can hit. */
	protected abstract List<ChartEntity> getWidgetModelList();

	protected abstract Map<String, Object> getEntityInfo(ChartEntity chartEntity);

	protected abstract boolean isMouseListenerSupported(ChartEntity chartEntity);

	protected void setUIProperties(VChartPanel aChartPanel, Map<String, Object> aConfigMap)
	{
		aChartPanel.setTitle((String) aConfigMap.get("TITLE"));
		aChartPanel.setTitleAlignment((String) aConfigMap.get("TITLE_ALIGNMENT"));
		aChartPanel.setTitleFont((Font) aConfigMap.get("TITLE_FONT"));
		aChartPanel.setTitleForeground((Color) aConfigMap.get("TITLE_FOREGROUND"));
		aChartPanel.setSubtitleAlignment((String) aConfigMap.get("SUBTITLE_ALIGNMENT"));
		aChartPanel.setSubtitleFont((Font) aConfigMap.get("SUBTITLE_FONT"));
		aChartPanel.setSubtitleForeground((Color) aConfigMap.get("SUBTITLE_FOREGROUND"));
		aChartPanel.setNoDataMessage((String) aConfigMap.get("NO_DATA_MESSAGE"));
		aChartPanel.setNoDataMessageFont((Font) aConfigMap.get("NO_DATA_MESSAGE_FONT"));
		aChartPanel.setNoDataMessageForeground((Color) aConfigMap.get("NO_DATA_MESSAGE_COLOR"));
		aChartPanel.setShadowVisible((Boolean) aConfigMap.get("SHADOW_VISIBILITY"));
		aChartPanel.setChartInsets((Insets) aConfigMap.get("INSETS"));
		aChartPanel.setChartForeground((Color) aConfigMap.get("FOREGROUND"));
		aChartPanel.setLegendVisible((Boolean) aConfigMap.get("LEGEND_VISIBILITY"));
		aChartPanel.setLegendForeground((Color) aConfigMap.get("LEGEND_FOREGROUND"));
		aChartPanel.setLegendFont((Font) aConfigMap.get("LEGEND_FONT"));
	}

	/** Sends a click on a supported chart item as the server's "mouseEvent" with the item and its info. */
	private void mouseClicked(VChartPanel aChartPanel, MouseEvent event)
	{
		// Entity areas are recorded in Java2D space, so the screen point is mapped there first;
		// the two spaces differ when the panel scales the chart.
		Point2D point = aChartPanel.getChartPanel().translateScreenToJava2D(event.getPoint());
		// The walk stops at the first supported entity that contains the point, so overlapping
		// items fire one event, and a click on no item sends nothing.
		for (ChartEntity entity : getWidgetModelList())
		{
			if (entity.getArea().contains(point) && isMouseListenerSupported(entity))
			{
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("button", event.getButton());
				properties.put("clickCount", event.getClickCount());
				properties.put("value", entity);
				properties.put("entityInfo", getEntityInfo(entity));
				fireEventULC("mouseEvent", "mouseClicked", properties);
				return;
			}
		}
	}
}

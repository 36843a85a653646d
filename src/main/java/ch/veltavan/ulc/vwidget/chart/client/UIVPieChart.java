/*
 * Pie version of the chart client half. It picks a 2D or 3D builder from the configuration, adds
 * the pie settings on top of the common ones, and limits clicks to pie sections, reporting each
 * hit section's key and index.
 */
package ch.veltavan.ulc.vwidget.chart.client;

import ch.veltavan.ulc.vwidget.chart.client.builder.VPieChartBuilder;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;
import ch.veltavan.ulc.vwidget.chart.client.panel.VPieChartPanel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;

/**
 * The client half of the pie chart; a click on a slice names its label and index.
 */
public class UIVPieChart extends UIVChart
{
	@Override
	protected VChartPanel createChartPanel()
	{
		// is3DChart can be used here because the base class stores the configuration map before
		// calling createChartPanel; the builder is kept so that getChartBuilder returns it later.
		setChartBuilder(new VPieChartBuilder(is3DChart()));
		return getChartBuilder().createChartPanel();
	}

	@Override
	protected void setUIProperties(VChartPanel aChartPanel, Map<String, Object> aConfigMap)
	{
		super.setUIProperties(aChartPanel, aConfigMap);
		// The cast holds because createChartPanel builds the panel through VPieChartBuilder, which
		// returns a VPieChartPanel.
		VPieChartPanel aPieChartPanel = (VPieChartPanel) aChartPanel;
		aPieChartPanel.setEmptySlicesVisible((Boolean) aConfigMap.get("PIE_EMPTY_SLICE_VISIBLE"));
		aPieChartPanel.setLabelBackground((Color) aConfigMap.get("PIE_LABEL_BACKGROUND"));
		aPieChartPanel.setLabelForeground((Color) aConfigMap.get("PIE_LABEL_FOREGROUND"));
		aPieChartPanel.setLabelBackgroundTransparent((Boolean) aConfigMap.get("PIE_LABEL_BACKGROUND_TRANSPARENT"));
		aPieChartPanel.setLabelFormat((String) aConfigMap.get("PIE_LABEL_FORMAT"));
		aPieChartPanel.setTooltipFormat((String) aConfigMap.get("PIE_TOOLTIP_FORMAT"));
	}

	@Override
	protected List<ChartEntity> getWidgetModelList()
	{
		List<ChartEntity> sections = new ArrayList<ChartEntity>();
		// Reads the entity collection of the last rendering and keeps only the pie sections,
		// dropping titles, legend items and other entities.
		for (Object entity : getBasicChartPanel().getChartRenderingInfo().getEntityCollection().getEntities())
		{
			if (entity instanceof PieSectionEntity)
			{
				sections.add((ChartEntity) entity);
			}
		}
		return sections;
	}

	@Override
	protected Map<String, Object> getEntityInfo(ChartEntity chartEntity)
	{
		Map<String, Object> info = new HashMap<String, Object>();
		// The key is the dataset's section key, a String here because VPieChartBuilder builds a
		// String-keyed dataset.
		info.put("sectionLabel", ((PieSectionEntity) chartEntity).getSectionKey());
		info.put("sectionIndex", ((PieSectionEntity) chartEntity).getSectionIndex());
		return info;
	}

	@Override
	protected boolean isMouseListenerSupported(ChartEntity chartEntity)
	{
		return chartEntity instanceof PieSectionEntity;
	}
}

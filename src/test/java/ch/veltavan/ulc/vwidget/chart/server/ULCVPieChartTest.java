/*
 * Builds a pie chart widget with four slices, edits them, renders it in the client panel and
 * checks the JFreeChart pie plot: keys, values, paints, label format, and that zero values are
 * ignored. A simulated click on slice B then checks the tooltip and the mouse event sent back to
 * the server listener, which names the slice object and its index.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;
import ch.veltavan.ulc.vwidget.chart.server.event.PieEventEntity;
import ch.veltavan.ulc.vwidget.chart.server.event.PieMouseEvent;
import ch.veltavan.ulc.vwidget.chart.server.model.PieSlice;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.GradientPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.plot.PiePlot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVPieChartTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @Test
  void slicesShowWithTheirFormatsAndColoursAndAClickNamesTheSlice() throws Exception
  {
    // Filled by the chart's mouse listener; the click below puts its event first.
    List<PieMouseEvent> events = new ArrayList<>();
    ULCVPieChart pie = Edt.call(() -> {
      fSession = new UISession();
      ULCVPieChart chart = new ULCVPieChart();
      chart.addPieSlice(new PieSlice("A", 50, Color.red));
      chart.addPieSlice(new PieSlice("B", 30, new GradientPaint(Color.white, Color.black,
          GradientPaint.Orientation.VERTICAL)));
      // C has the value zero: with empty slices hidden the plot ignores zero values, yet C stays a
      // dataset key.
      chart.addPieSlice(new PieSlice("C", 0, Color.black));
      chart.addPieSlice(new PieSlice("D", 5, Color.black));
      chart.setLabelFormat(" {0}={1} ");
      chart.setLabelForeground(new Color(0, 0, 255));
      chart.setEmptySlicesVisible(false);
      chart.addMouseListener(events::add);
      return chart;
    });
    Edt.run(() -> {
      // Adding a slice under the existing name B replaces its value and paint in place, so B stays
      // second.
      pie.addPieSlice(new PieSlice("B", 25, Color.white));
      pie.removePieSlice(pie.getPieSlice("D"));
      // After D is removed, A, B and C remain, and setting the slice list to itself keeps that
      // order.
      pie.setPieSlices(pie.getPieSlices());
    });
    VChartPanel panel = ULCVBarChartTest.render(fSession, pie);
    @SuppressWarnings("unchecked")
    PiePlot<String> plot = (PiePlot<String>) panel.getChart().getPlot();
    assertEquals(Arrays.asList("A", "B", "C"), plot.getDataset().getKeys());
    assertEquals(25, plot.getDataset().getValue("B"));
    assertEquals(java.awt.Color.white, plot.getSectionPaint("B"));
    assertEquals(java.awt.Color.blue, plot.getLabelPaint());
    // {0} and {1} give the name and the value; the spaces around the format do not appear in the
    // label.
    assertEquals("A=50", plot.getLabelGenerator().generateSectionLabel(plot.getDataset(), "A"));
    assertTrue(plot.getIgnoreZeroValues());

    PieSectionEntity slice = (PieSectionEntity) ULCVBarChartTest.click(panel,
        e -> e instanceof PieSectionEntity && "B".equals(((PieSectionEntity) e).getSectionKey()));
    // The percentage is 25 out of a total of 50 + 25 + 0 = 75, which is 33%.
    assertEquals("B: 25, 33%", slice.getToolTipText());
    PieEventEntity entity = events.get(0).getEventEntity();
    assertSame(pie.getPieSlice("B"), entity.getPieSlice());
    // Index 1 is B's place among A, B and C.
    assertEquals(1, entity.getPieSliceIndex());
  }
}

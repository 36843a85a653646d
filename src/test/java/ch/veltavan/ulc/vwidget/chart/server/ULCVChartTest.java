/*
 * Drives server-side chart widgets on the event dispatch thread and checks the JFreeChart that the
 * client panel renders. Each test creates its UISession in its first Edt call, and tearDown stops
 * it. The first test applies the shared look to a bar chart and to a pie chart and reads each
 * change back from the rendered chart. That includes how transparency of the whole chart switches
 * the part backgrounds off and later restores them. The second test checks that values outside the
 * allowed lists are refused and leave the defaults in place.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.GradientPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.RectangleInsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVChartTest
{
  /**
   * Set in each test's first Edt call and stopped after each test.
   */
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @Test
  void theCommonLookAppliesToEitherChart() throws Exception
  {
    // The session has to exist before the widgets, so both are created in one call on the event
    // thread.
    List<ULCVChart<?>> charts = Edt.call(() -> {
      fSession = new UISession();
      return Arrays.asList(new ULCVBarChart(), new ULCVPieChart(true));
    });
    for (ULCVChart<?> chart : charts)
    {
      // The rendered chart object is kept and read again after each batch of setters, so it must
      // reflect later changes.
      JFreeChart jfree = ULCVBarChartTest.render(fSession, chart).getChart();
      // Before any setter runs, the title shows its default text.
      assertEquals("title", jfree.getTitle().getText());
      Edt.run(() -> {
        chart.setTitle("Sales");
        chart.setTitleFont(new Font("Serif", Font.BOLD, 20));
        chart.setTitleAlignment("titleRightAlign");
        chart.addSubtitle("one");
        chart.addSubtitle("two");
        // Of the two subtitles only two remains; the check below keeps only text titles, because
        // JFreeChart also lists the legend among its subtitles.
        chart.removeSubtitle("one");
        chart.setSubtitleForeground(Color.red);
        chart.setLegendPosition("LEFT");
        chart.setLegendForeground(Color.red);
        chart.setLegendBackground(Color.white);
        chart.setNoDataMessage("Nothing");
        chart.setInsets(new Insets(1, 2, 3, 4));
        chart.setBackgroundPaint(new GradientPaint(Color.white, Color.black, GradientPaint.Orientation.VERTICAL));
        // As the check below shows, the plot background reads back as a gradient whose first
        // colour is red, not as a plain colour.
        chart.setPlotBackground(Color.red);
        chart.setShadowVisible(true);
        // With the chart background transparent, the chart's own paint reads null, while the
        // gradient set above is kept, as the switch back later shows.
        chart.setChartBackgroundTransparency(true);
      });
      assertEquals("Sales", jfree.getTitle().getText());
      assertEquals(new java.awt.Font("Serif", Font.BOLD, 20), jfree.getTitle().getFont());
      assertEquals(HorizontalAlignment.RIGHT, jfree.getTitle().getHorizontalAlignment());
      List<String> subtitles = new ArrayList<>();
      jfree.getSubtitles().stream().filter(t -> t instanceof TextTitle).forEach(t -> {
        subtitles.add(((TextTitle) t).getText());
        assertEquals(java.awt.Color.red, ((TextTitle) t).getPaint());
      });
      assertEquals(Arrays.asList("two"), subtitles);
      assertEquals(RectangleEdge.LEFT, jfree.getLegend().getPosition());
      assertEquals(java.awt.Color.red, jfree.getLegend().getItemPaint());
      assertEquals("Nothing", jfree.getPlot().getNoDataMessage());
      assertEquals(new RectangleInsets(1, 2, 3, 4), jfree.getPadding());
      assertEquals(java.awt.Color.red, ((java.awt.GradientPaint) jfree.getPlot().getBackgroundPaint()).getColor1());
      // Shadows are checked per plot kind: a flag on the bar renderer, or a non-null shadow paint
      // on the pie plot.
      assertTrue(jfree.getPlot() instanceof CategoryPlot
          ? ((org.jfree.chart.renderer.category.BarRenderer) ((CategoryPlot) jfree.getPlot()).getRenderer())
              .getShadowsVisible()
          : ((PiePlot<?>) jfree.getPlot()).getShadowPaint() != null);
      assertNull(jfree.getBackgroundPaint());

      // the whole chart transparent clears the part flags: switched off again, the background is back
      Edt.run(() -> {
        chart.setLegendVisible(false);
        // Transparency of the whole chart also zeroes the plot alpha and clears the legend
        // background.
        chart.setTransparency(true);
      });
      assertFalse(jfree.getLegend().isVisible());
      assertEquals(0f, jfree.getPlot().getBackgroundAlpha());
      assertNull(jfree.getLegend().getBackgroundPaint());
      // Switching it off brings back the gradient background, full plot alpha and a legend
      // background that reads as a gradient ending in white.
      Edt.run(() -> chart.setTransparency(false));
      assertEquals(java.awt.Color.black, ((java.awt.GradientPaint) jfree.getBackgroundPaint()).getColor2());
      assertEquals(1f, jfree.getPlot().getBackgroundAlpha());
      assertEquals(java.awt.Color.white, ((java.awt.GradientPaint) jfree.getLegend().getBackgroundPaint()).getColor2());
    }
  }

  @Test
  void valuesOutsideTheListsAreRefusedAndChangeNothing() throws Exception
  {
    // Only creation runs on the event thread; the setters below are called from the test thread.
    ULCVBarChart chart = Edt.call(() -> {
      fSession = new UISession();
      return new ULCVBarChart();
    });
    // Unknown names and null both throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> chart.setLegendPosition("MIDDLE"));
    assertThrows(IllegalArgumentException.class, () -> chart.setLegendPosition(null));
    assertThrows(IllegalArgumentException.class, () -> chart.setOrientation("UP"));
    assertThrows(IllegalArgumentException.class, () -> chart.setCategoryLabelOrientation("SIDEWAYS"));
    // After the refused calls the defaults remain: BOTTOM for the legend, BOTTOM for orientation,
    // HORIZONTAL for labels.
    assertEquals("BOTTOM", chart.getLegendPosition());
    assertEquals("BOTTOM", chart.getOrientation());
    assertEquals("HORIZONTAL", chart.getCategoryLabelOrientation());
  }
}

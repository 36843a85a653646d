/*
 * Exercises ULCVBarChart through its client half. Each test builds a chart in a new session,
 * changes its series on the server, and renders the client panel at 800x600 into an offscreen
 * image so that JFreeChart records the entity of each bar. The tests then check the plot, renderer
 * and axes, and click bar entities to check the BarMouseEvent the server listener receives,
 * including its value index when paging shows only part of the categories.
 */
package ch.veltavan.ulc.vwidget.chart.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.chart.client.UIVChart;
import ch.veltavan.ulc.vwidget.chart.client.panel.VChartPanel;
import ch.veltavan.ulc.vwidget.chart.server.event.BarEventEntity;
import ch.veltavan.ulc.vwidget.chart.server.event.BarMouseEvent;
import ch.veltavan.ulc.vwidget.chart.server.model.DataSeries;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.client.UISession;
import com.ulcjava.base.server.GradientPaint;

import java.awt.Container;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.Range;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ULCVBarChartTest
{
  private UISession fSession;
  /**
   * Filled by the chart's mouse listener; assertClick clears it before each click.
   */
  private final List<BarMouseEvent> fEvents = new ArrayList<>();

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  /** The chart's panel, laid out and painted at 800x600 (which fills its rendering info). */
  static VChartPanel render(UISession session, ULCVChart<?> chart) throws Exception
  {
    return Edt.call(() -> {
      // The client half is found in the session's registry by the chart's id.
      VChartPanel panel = ((UIVChart) session.getRegistry().find(chart.getId())).getBasicChartPanel();
      panel.setSize(800, 600);
      // Laying the panel out before painting gives it the size that the painting and the entity
      // areas use.
      panel.doLayout();
      panel.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics());
      return panel;
    });
  }

  /** Clicks the middle of the first chart item that matches, as Swing delivers a click. */
  static ChartEntity click(VChartPanel panel, Predicate<ChartEntity> item) throws Exception
  {
    // Goes through the entities in collection order and clicks only the first one that matches.
    for (Object entity : panel.getChartRenderingInfo().getEntityCollection().getEntities())
    {
      if (item.test((ChartEntity) entity))
      {
        Rectangle2D bounds = ((ChartEntity) entity).getArea().getBounds2D();
        // Entity areas are in Java2D space, so the centre is translated into the panel's
        // coordinates before the mouse event is built from it.
        Point point = panel.getChartPanel().translateJava2DToScreen(new Point2D.Double(bounds.getCenterX(),
            bounds.getCenterY()));
        // Edt syncs after dispatching, so the resulting event has reached the server listener when
        // this returns.
        Edt.run(() -> panel.getChartPanel().dispatchEvent(new MouseEvent(panel.getChartPanel(),
            MouseEvent.MOUSE_CLICKED, 0, 0, point.x, point.y, 1, false, MouseEvent.BUTTON1)));
        return (ChartEntity) entity;
      }
    }
    // fail throws; its generic return only satisfies the method's return type.
    return fail("no such chart item");
  }

  private static Predicate<ChartEntity> bar(String series, String category)
  {
    return e -> e instanceof CategoryItemEntity && ((CategoryItemEntity) e).getRowKey().equals(series)
        && ((CategoryItemEntity) e).getColumnKey().equals(category);
  }

  private static List<Number> values(Number... values)
  {
    // Answers a modifiable ArrayList rather than the fixed-size view that Arrays.asList gives.
    return new ArrayList<>(Arrays.asList(values));
  }

  private ULCVBarChart create(String... categories) throws Exception
  {
    return Edt.call(() -> {
      // A new session for each chart; tearDown stops it.
      fSession = new UISession();
      ULCVBarChart chart = new ULCVBarChart();
      chart.setCategories(Arrays.asList(categories));
      chart.addMouseListener(fEvents::add);
      return chart;
    });
  }

  private void assertClick(VChartPanel panel, String series, String category, Number value, int index)
      throws Exception
  {
    fEvents.clear();
    click(panel, bar(series, category));
    // Only the first event is checked, and it must name the series, category, value and index
    // given.
    BarEventEntity entity = fEvents.get(0).getEventEntity();
    assertEquals(series, entity.getDataSeries().getTitle());
    assertEquals(category, entity.getCategory());
    assertEquals(value, entity.getValue());
    assertEquals(index, entity.getValueIndex());
  }

  @Test
  void seriesShowAsBarsWithLabelsTooltipsAndAxesAndAClickReachesTheListener() throws Exception
  {
    ULCVBarChart chart = create("Q1", "Q2", "Q3");
    Edt.run(() -> {
      chart.addDataSeries(new DataSeries("A", values(1, 2, 1), Color.red));
      chart.addDataSeries(new DataSeries("B", values(0.5, 1.5, 2), new GradientPaint(Color.white, Color.black,
          GradientPaint.Orientation.VERTICAL)));
      chart.addDataSeries(new DataSeries("C", values(1, 1, 1), Color.black));
      // "LEFT" gives a horizontal plot, as the assertion on orientation shows.
      chart.setOrientation("LEFT");
      chart.setDomainAxisTitle("Quarter");
      chart.setRangeAxisTitle("Sales");
      chart.setRangeAxisBoundaries(0.0, 3.0);
      chart.setRangeAxisIntervalAsInteger(true);
    });
    Edt.run(() -> {
      // Sets index 1 of A (Q2) to 2.5, replaces B's values and paint with a white series of the
      // same title, and removes C, leaving rows A and B.
      chart.updateValue(chart.getDataSeries(0), 1, 2.5);
      chart.updateDataSeries(new DataSeries("B", values(0.5, 1.75, 2), Color.white));
      chart.removeDataSeries(chart.getDataSeries(2));
    });
    VChartPanel panel = render(fSession, chart);
    CategoryPlot plot = panel.getChart().getCategoryPlot();
    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    assertEquals(PlotOrientation.HORIZONTAL, plot.getOrientation());
    assertEquals(Arrays.asList("A", "B"), plot.getDataset().getRowKeys());
    assertEquals(2.5, plot.getDataset().getValue("A", "Q2"));
    assertEquals(java.awt.Color.red, renderer.getSeriesPaint(0));
    assertEquals(java.awt.Color.white, renderer.getSeriesPaint(1));
    assertTrue(renderer.getDefaultItemLabelsVisible());
    assertEquals("Quarter", plot.getDomainAxis().getLabel());
    assertEquals("Sales", plot.getRangeAxis().getLabel());
    assertEquals(new Range(0, 3), plot.getRangeAxis().getRange());
    // With integer intervals and a range from 0 to 3, the tick unit is 1.
    assertEquals(1.0, ((org.jfree.chart.axis.NumberAxis) plot.getRangeAxis()).getTickUnit().getSize());

    // The tooltip reads "(category, series) : value", so B at Q2 gives "(Q2, B) : 1.75".
    assertEquals("(Q2, B) : 1.75", click(panel, bar("B", "Q2")).getToolTipText());
    assertClick(panel, "B", "Q2", 1.75, 1);
  }

  @Test
  void aClickOnTheSecondPageNamesTheSeriesValueAndIndexOfTheWholeSeries() throws Exception
  {
    ULCVBarChart chart = create("c1", "c2", "c3", "c4", "c5");
    Edt.run(() -> {
      // Two categories per page, so the first page shows c1 and c2.
      chart.setNumberOfItemsPerPage(2);
      chart.addDataSeries(new DataSeries("A", values(1, 2, 3, 4, 5)));
      chart.addDataSeries(new DataSeries("B", values(10, 20, 30, 40, 50)));
    });
    VChartPanel panel = render(fSession, chart);
    CategoryPlot plot = panel.getChart().getCategoryPlot();
    assertEquals(Arrays.asList("c1", "c2"), plot.getDataset().getColumnKeys());
    // Kept so the next page can be checked to paint B the same way.
    Paint paint = plot.getRenderer().getSeriesPaint(1);
    // The third component of the panel's second child is clicked; as the next assertion shows,
    // this moves the chart on to c3 and c4.
    Edt.run(() -> ((AbstractButton) ((Container) panel.getComponent(1)).getComponent(2)).doClick());
    render(fSession, chart);
    assertEquals(Arrays.asList("c3", "c4"), plot.getDataset().getColumnKeys());
    assertEquals(paint, plot.getRenderer().getSeriesPaint(1));
    // The index counts across the whole series, not the page: c4 is index 3 even though it is the
    // second bar shown.
    assertClick(panel, "B", "c4", 40, 3);
    assertClick(panel, "A", "c3", 3, 2);

    // With paging off, the panel's second child is hidden and all five categories are plotted, so
    // c5 reports index 4.
    Edt.run(() -> chart.setPagingEnabled(false));
    render(fSession, chart);
    assertFalse(panel.getComponent(1).isVisible());
    assertEquals(5, panel.getChart().getCategoryPlot().getDataset().getColumnCount());
    assertClick(panel, "B", "c5", 50, 4);
  }

  @Test
  void aSeriesAddedAgainReplacesItsNamesakeAndANewOneIsAppendedInTheServersOrder() throws Exception
  {
    ULCVBarChart chart = create("c1", "c2");
    Edt.run(() -> {
      chart.addDataSeries(new DataSeries("A", values(1, 2)));
      chart.addDataSeries(new DataSeries("B", values(3, 4)));
      chart.addDataSeries(new DataSeries("C", values(5, 6)));
    });
    Edt.run(() -> {
      // A title that differs from B only by a leading space replaces B at its place and is
      // reported as "B", with value 8 at c2. D is a new title and is appended after C.
      chart.addDataSeries(new DataSeries(" B", values(7, 8)));
      chart.addDataSeries(new DataSeries("D", values(9, 9)));
    });
    VChartPanel panel = render(fSession, chart);
    assertEquals(Arrays.asList("A", "B", "C", "D"), panel.getChart().getCategoryPlot().getDataset().getRowKeys());
    assertClick(panel, "B", "c2", 8, 1);
    assertClick(panel, "D", "c1", 9, 0);

    // After removeAllDataSeries the client's dataset has no rows.
    Edt.run(() -> chart.removeAllDataSeries());
    assertEquals(0, render(fSession, chart).getChart().getCategoryPlot().getDataset().getRowCount());
  }
}

/*
 * Wraps a JFreeChart in a ChartPanel and keeps the chart-wide settings that several calls combine.
 * The chart and legend background paints are kept in fields, so that updateBackgrounds can replace
 * them with null while a part is transparent and put them back afterwards. The subtitle font,
 * paint and alignment are stored as well, and reapplied to every text subtitle when one changes or
 * a subtitle is added. fit turns a GradientPaint into a FittedPaint, which spreads the gradient
 * over the bounds of each shape it fills.
 */
package ch.veltavan.ulc.vwidget.chart.client.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.Arrays;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;
import org.jfree.chart.ui.HorizontalAlignment;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.RectangleInsets;

/**
 * The basic object of a chart's client half: a JFreeChart in a ChartPanel. Its setters take the common state the
 * server sends (title, subtitles, legend, no-data message, paints, transparency).
 */
public abstract class VChartPanel extends JPanel
{
	private final ChartPanel fChartPanel;
	private Paint fBackgroundPaint;
	private Paint fLegendPaint;
	/**
	 * When set, this makes chart, plot and legend transparent whatever the three part flags below
	 * say.
	 */
	private boolean fTransparent;
	private boolean fChartTransparent;
	private boolean fPlotTransparent;
	private boolean fLegendTransparent;
	/**
	 * Defaults for subtitles until the server sends its own; each added subtitle is restyled with
	 * the stored values.
	 */
	private Font fSubtitleFont = TextTitle.DEFAULT_FONT;
	private Paint fSubtitlePaint = Color.BLACK;
	private HorizontalAlignment fSubtitleAlignment = HorizontalAlignment.LEFT;

	protected VChartPanel(JFreeChart chart)
	{
		super(new BorderLayout());
		fChartPanel = new ChartPanel(chart);
		add(fChartPanel);
		// The chart's first paints are kept so that turning transparency off restores them; the
		// chart must have a legend, or getLegend returns null and this line throws.
		fBackgroundPaint = chart.getBackgroundPaint();
		fLegendPaint = chart.getLegend().getBackgroundPaint();
	}

	public ChartPanel getChartPanel()
	{
		return fChartPanel;
	}

	public JFreeChart getChart()
	{
		return fChartPanel.getChart();
	}

	public ChartRenderingInfo getChartRenderingInfo()
	{
		return fChartPanel.getChartRenderingInfo();
	}

	/** A GradientPaint as a vertical gradient over whatever it fills; other paints as they are. */
	public static Paint fit(Paint paint)
	{
		// Only a GradientPaint is rewritten: its two colours go to fractions 0 and 1 and its
		// points are dropped, because FittedPaint takes its ends from the shape it fills.
		return paint instanceof GradientPaint ? new FittedPaint(new float[] {0, 1},
				new Color[] {((GradientPaint) paint).getColor1(), ((GradientPaint) paint).getColor2()}) : paint;
	}

	public abstract void setShadowVisible(boolean visible);

	public void setTitle(String title)
	{
		getChart().getTitle().setText(title);
	}

	public void setTitleAlignment(String alignment)
	{
		getChart().getTitle().setHorizontalAlignment(alignment(alignment));
	}

	public void setTitleFont(Font font)
	{
		getChart().getTitle().setFont(font);
	}

	public void setTitleForeground(Color color)
	{
		getChart().getTitle().setPaint(color);
	}

	public void addSubtitle(String subtitle)
	{
		// The new subtitle starts with TextTitle's defaults, so all text subtitles are restyled
		// with the stored font, paint and alignment.
		getChart().addSubtitle(new TextTitle(subtitle));
		updateSubtitles();
	}

	public void removeSubtitle(String subtitle)
	{
		// Only the first text subtitle with exactly this text is removed; with no match the chart
		// stays unchanged.
		for (Title title : getChart().getSubtitles())
		{
			if (title instanceof TextTitle && subtitle.equals(((TextTitle) title).getText()))
			{
				getChart().removeSubtitle(title);
				return;
			}
		}
	}

	public void setSubtitleAlignment(String alignment)
	{
		fSubtitleAlignment = alignment(alignment);
		updateSubtitles();
	}

	public void setSubtitleFont(Font font)
	{
		fSubtitleFont = font;
		updateSubtitles();
	}

	public void setSubtitleForeground(Color color)
	{
		fSubtitlePaint = color;
		updateSubtitles();
	}

	private void updateSubtitles()
	{
		for (Title title : getChart().getSubtitles())
		{
			if (title instanceof TextTitle)
			{
				((TextTitle) title).setFont(fSubtitleFont);
				((TextTitle) title).setPaint(fSubtitlePaint);
				title.setHorizontalAlignment(fSubtitleAlignment);
			}
		}
	}

	private static HorizontalAlignment alignment(String alignment)
	{
		// Any other string, null included, gives LEFT.
		return "titleCenterAlign".equals(alignment) ? HorizontalAlignment.CENTER
				: "titleRightAlign".equals(alignment) ? HorizontalAlignment.RIGHT : HorizontalAlignment.LEFT;
	}

	public void setLegendVisible(boolean visible)
	{
		getChart().getLegend().setVisible(visible);
	}

	public void setLegendPosition(String position)
	{
		getChart().getLegend().setPosition("TOP".equals(position) ? RectangleEdge.TOP : "LEFT".equals(position)
				? RectangleEdge.LEFT : "RIGHT".equals(position) ? RectangleEdge.RIGHT : RectangleEdge.BOTTOM);
	}

	public void setLegendFont(Font font)
	{
		getChart().getLegend().setItemFont(font);
	}

	public void setLegendForeground(Color color)
	{
		getChart().getLegend().setItemPaint(color);
	}

	/** The colours arrive as an Object[] of java.awt.Color. */
	public void setLegendBackgroundPaint(float[] fractions, Object[] colors)
	{
		// The Object[] is copied into a Color[], and an element that is not a Color makes
		// Arrays.copyOf throw ArrayStoreException; an empty array fails in FittedPaint's
		// constructor, and fractions that do not rise strictly or differ in count from the colours
		// fail when the legend is painted.
		fLegendPaint = new FittedPaint(fractions, Arrays.copyOf(colors, colors.length, Color[].class));
		updateBackgrounds();
	}

	public void setNoDataMessage(String message)
	{
		getChart().getPlot().setNoDataMessage(message);
	}

	public void setNoDataMessageFont(Font font)
	{
		getChart().getPlot().setNoDataMessageFont(font);
	}

	public void setNoDataMessageForeground(Color color)
	{
		getChart().getPlot().setNoDataMessagePaint(color);
	}

	public void setChartInsets(Insets insets)
	{
		// RectangleInsets takes top, left, bottom, right, so the AWT fields are passed in that
		// order.
		getChart().setPadding(new RectangleInsets(insets.top, insets.left, insets.bottom, insets.right));
	}

	public void setChartForeground(Color color)
	{
		getChart().getPlot().setOutlinePaint(color);
	}

	public void setBackgroundPaint(Paint paint)
	{
		// Only stored here; updateBackgrounds applies it unless the chart is transparent, and
		// applies it again when transparency is switched off.
		fBackgroundPaint = fit(paint);
		updateBackgrounds();
	}

	public void setPlotBackgroundPaint(Paint paint)
	{
		getChart().getPlot().setBackgroundPaint(fit(paint));
	}

	/** The whole chart transparent; switching it on clears the three part flags, as on the server. */
	public void setTransparency(boolean transparent)
	{
		fTransparent = transparent;
		if (transparent)
		{
			fChartTransparent = false;
			fPlotTransparent = false;
			fLegendTransparent = false;
		}
		updateBackgrounds();
	}

	public void setChartBackgroundTransparency(boolean transparent)
	{
		fChartTransparent = transparent;
		updateBackgrounds();
	}

	public void setPlotBackgroundTransparency(boolean transparent)
	{
		fPlotTransparent = transparent;
		updateBackgrounds();
	}

	public void setLegendBackgroundTransparency(boolean transparent)
	{
		fLegendTransparent = transparent;
		updateBackgrounds();
	}

	private void updateBackgrounds()
	{
		Plot plot = getChart().getPlot();
		// Chart and legend become transparent through a null paint, the plot through alpha 0,
		// which keeps its paint for later. With the whole chart opaque and only the plot flag set,
		// chart and legend get their stored paints and the plot is fully transparent.
		getChart().setBackgroundPaint(fTransparent || fChartTransparent ? null : fBackgroundPaint);
		plot.setBackgroundAlpha(fTransparent || fPlotTransparent ? 0f : 1f);
		getChart().getLegend().setBackgroundPaint(fTransparent || fLegendTransparent ? null : fLegendPaint);
	}

	/**
	 * A vertical gradient spread over the bounds of the shape it fills. It is a GradientPaint of its first and last
	 * colour, so JFreeChart's bar painters and plot backgrounds, which fit gradients themselves, take it as one.
	 */
	private static class FittedPaint extends GradientPaint
	{
		private final float[] fFractions;
		private final Color[] fColors;

		FittedPaint(float[] fractions, Color[] colors)
		{
			// To the superclass this is a two-colour gradient from (0,0) to (0,1) with the first
			// and last colours, so code that reads GradientPaint's colours sees the right ends.
			super(0, 0, colors[0], 0, 1, colors[colors.length - 1]);
			fFractions = fractions;
			fColors = colors;
		}

		@Override
		public PaintContext createContext(ColorModel model, Rectangle deviceBounds, Rectangle2D userBounds,
				AffineTransform transform, RenderingHints hints)
		{
			// Built anew for each fill from the shape's own bounds. The end is one unit past the
			// bottom, so the start and end points differ even for a shape of zero height. A bar
			// from y 40 to 100 gets the first colour at 40 and the last at 101.
			return new LinearGradientPaint(0, (float) userBounds.getMinY(), 0, (float) userBounds.getMaxY() + 1,
					fFractions, fColors).createContext(model, deviceBounds, userBounds, transform, hints);
		}
	}
}

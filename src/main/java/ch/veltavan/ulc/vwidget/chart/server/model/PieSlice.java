/*
 * One pie slice: a label, a numeric value and exactly one fill, either a solid Color or a
 * GradientPaint. The constructors reject nulls and the setters ignore them, so the value and one
 * fill are never null. Equality and hash use only the label, which is compared untrimmed and has
 * no setter.
 */
package ch.veltavan.ulc.vwidget.chart.server.model;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.server.GradientPaint;

import java.io.Serializable;

public class PieSlice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fLabel;
	private Number fValue;
	private Color fSolidColor;
	private GradientPaint fGradientPaint;
	
	public PieSlice(String label, Number value, Color solidColor) {
		// A null label, value or color throws IllegalArgumentException. A slice therefore never
		// starts without a label or a fill.
		if (label==null ||value==null ||solidColor==null) {
			throw new IllegalArgumentException("Null value is not effective");
		}
		this.fLabel = label;
		this.fValue = value;
		this.fSolidColor = solidColor;
		this.fGradientPaint = null;
	}
	
	public PieSlice(String label, Number value, GradientPaint gradientPaint) {
		if (label==null ||value==null ||gradientPaint==null) {
			throw new IllegalArgumentException("Null value is not effective");
		}
		this.fLabel = label;
		this.fValue = value;
		this.fSolidColor = null;
		this.fGradientPaint = gradientPaint;
	}
	
	/**
	 * The label cannot change after construction, so the label-based hash code stays stable while
	 * a slice sits in a hash-based collection.
	 */
	public String getLabel() {
		return fLabel;
	}
	
	public Number getValue() {
		return fValue;
	}
	
	/**
	 * A null value is silently ignored, which keeps the value non-null.
	 */
	public void setValue(Number value) {
		if(value != null) {
			this.fValue = value;
		} 
	}
	
	public Color getColor() {
		return fSolidColor;
	}
	
	/**
	 * Setting a solid color clears the gradient. Exactly one of getColor and getGradientPaint
	 * stays non-null.
	 */
	public void setColor(Color solidColor) {
		if (solidColor != null) {
			this.fSolidColor = solidColor;
			this.fGradientPaint = null;//Remove gradientPaint when solidColor is set
		} 
	}
	
	public GradientPaint getGradientPaint() {
		return fGradientPaint;
	}
	
	public void setGradientPaint(GradientPaint gradientPaint) {
		if (gradientPaint  != null) {
			this.fGradientPaint = gradientPaint ;
			this.fSolidColor = null;//Remove solidColor when gradientPaint is set
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the label counts, and it is not trimmed: "Pie" and "Pie " are different slices,
		// while two slices with the same label but different values are equal.
		result = prime * result + ((fLabel == null) ? 0 : fLabel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof PieSlice))
			return false;
		PieSlice other = (PieSlice) obj;
		if (fLabel == null) {
			if (other.getLabel() != null)
				return false;
		} else if (!fLabel.equals(other.getLabel()))
			return false;
		return true;
	}
}

/*
 * A titled list of numeric values with at most one fill, either a solid Color or a GradientPaint.
 * The one-fill constructors and both setters keep the two exclusive. Equality and hash code depend
 * only on the trimmed title, so values and fill never affect them.
 */
package ch.veltavan.ulc.vwidget.chart.server.model;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.server.GradientPaint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataSeries implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fTitle;
	private List<Number> fValues;
	private Color fColor;
	private GradientPaint fGradientPaint;
	
	/**
	 * The title stays null here, so setTitle must be called before getTitle, which would otherwise
	 * throw a NullPointerException on trim.
	 */
	public DataSeries(){
		fValues = new ArrayList<>();
	}
	
	public DataSeries(String title, List<Number> values) {
		fTitle = title;
		// The list is kept by reference and not copied, so later changes by the caller show up in
		// this series.
		fValues = values;
	}
	
	public DataSeries(String title, List<Number> values, Color color) {
		fTitle = title;
		fValues = values;
		fColor = color;
		fGradientPaint = null; 
	}
	
	public DataSeries(String title, List<Number> values, GradientPaint gradientPaint) {
		fTitle = title;
		fValues = values;
		fGradientPaint = gradientPaint;
		fColor = null;
	}
	
	public void setTitle(String title){
		fTitle = title;
	}
	
	public String getTitle(){
		// Trimmed on read, so a title set as " Sales " is returned as "Sales".
		return fTitle.trim();
	}
	
	public void setValues(List<Number> values){
		fValues = values;
	}
	
	public List<Number> getValues(){
		return fValues;
	}
	
	public int getValuesCount() {
		return fValues.size();
	}
	
	public void setColor(Color color){
		// A null color is ignored and the current fill is kept. A non-null one replaces the
		// gradient.
		if (color != null) {
			fColor = color;
			fGradientPaint = null;//Remove gradientPaint when color is set
		}
	}
	
	public Color getColor(){
		return fColor;
	}
	
	public void setGradientPaint(GradientPaint gradientPaint){
		if (gradientPaint != null) {
			fGradientPaint = gradientPaint;
			fColor = null; //Remove color when gradientPaint is set
		}
	}
	
	public GradientPaint getGradientPaint(){
		return fGradientPaint;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses the trimmed title to match equals, so " A" and "A" give the same hash and
		// compare equal.
		result = prime * result + ((fTitle == null) ? 0 : fTitle.trim().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof DataSeries))
			return false;
		DataSeries other = (DataSeries) obj;
		if (fTitle == null) {
			if (other.fTitle != null)
				return false;
		} else if (other.fTitle == null || !fTitle.trim().equals(other.fTitle.trim()))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "DataSeries [title=" + fTitle + ", values=" + fValues
				+ ", color=" + fColor + ", gradientPaint=" + fGradientPaint
				+ "]";
	}
}

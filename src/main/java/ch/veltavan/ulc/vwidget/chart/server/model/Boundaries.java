/*
 * A mutable pair of Double lower and upper bounds; the no-arg constructor gives 0.0 and 1.0.
 * Nothing checks that the lower bound stays below the upper one, and either bound may be set to
 * null.
 */
package ch.veltavan.ulc.vwidget.chart.server.model;

import java.io.Serializable;

public class Boundaries implements Serializable {
	private static final long serialVersionUID = 1L;
	private Double fLowerBound;
	private Double fUpperBound;
	
	public Boundaries(){
		this(0.0d,1.0d);
	}
	
	public Boundaries(Double lowerBound, Double upperBound) {
		fLowerBound = lowerBound;
		fUpperBound = upperBound;
	}
	
	public Double getLowerBound() {
		return fLowerBound;
	}
	
	public void setLowerBound(Double lowerBound) {
		this.fLowerBound = lowerBound;
	}
	
	public Double getUpperBound() {
		return fUpperBound;
	}
	
	public void setUpperBound(Double upperBound) {
		this.fUpperBound = upperBound;
	}
	
	
}
